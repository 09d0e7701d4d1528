/*
 * Downloads one boot-ad asset into a type-specific temp folder and reports the outcome to a
 * handler. run opens an HTTP connection and streams the body into a file named by the asset's md5
 * and extension. It then sends THREAD_END carrying the group's cookie key or, on any exception,
 * THREAD_END_ERROR. The manager counts these messages to know when the whole group is done.
 */
package tv.huan.ad.boot.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import tv.huan.ad.util.FileUtils;
import tv.huan.ad.util.Log;

/**
 * 开机广告下载管理中 广告素材下载任务
 * 
 */
public class BootDownloadRunnable implements Runnable {

	/**
	 * Type codes compared with the info's download type; any other code goes to path_other.
	 */
	public static String AD_IMAGE = "I"; // 图片类型的广告标识
	public static String AD_VIDEO = "V"; //视频 类型广告
	public static String AD_SOUND = "A"; //音频 类型广告
	public static String path_video = "ad_video"; //视频素材保存到此目录下
	public static String path_image = "ad_image"; //图片素材保存到此目录下
	public static String path_sound = "ad_sound"; //音频素材保存到此目录下
	public static String path_other = "ad_other"; //其他类型素材保存到此目录下
	
	private String TAG = "BootDownloadRunnable"; //打印广告加载中的log
	private BootDownloadInfo bootDownloadInfo; //开机广告包中 一个素材的详细内容
	private Handler mHandler; //向开机下载管理类发消息使用的 hanlder
	private Context mContext; // 程序的上下文 为了获取程序留存资源的路径
	private String mCookieKey; //广告包的唯一标识 为了保存 对应广告的信息到数据库时
	private String address; //下载的素材保存的路径
	private FileOutputStream fos = null; //写文件的对象
	private InputStream is = null; //读取文件流

	/**
	 * 开机广告素材下载内容初始化
	 *
	 * @param context 当前上下文内容
	 * @param list_info 开机广告素材包的素材信息
	 * @param handler 发送消息的通信 此类接收后 进行后续操作
	 * @param mCookieKey 此广告素材包的唯一标识
	 */
	public BootDownloadRunnable(Context context, BootDownloadInfo list_info,
			Handler handler, String mCookieKey) {
		// Context and info are kept only when both are non-null, and the handler only when
		// non-null.
		if (context != null && list_info != null) {
			this.bootDownloadInfo = list_info;
			this.mContext = context;
		}
		if (handler != null)
			mHandler = handler;
		this.mCookieKey = mCookieKey;
	}

	/**
	 * 根据素材类型和此素材包的唯一标识来确定此素材的路径
	 * 
	 * @return 返回此素材的保存路径
	 */
	private String getDir() {
		Log.d("", "-----ad_file_getdir_BootDownloadRunnable_getDir()----");
		// Example: with the fixed pid and type V this gives the app directory plus
		// /huan_ad_temp/ad_video, which lies under the manager's temp path when setAD_Pid was
		// given the same pid.
		String dir = FileUtils.getDir(mContext) + "/" + bootDownloadInfo.getAd_pid() + "_temp/";
		if (bootDownloadInfo.getDownloadtype().equals(AD_IMAGE)) {
			dir = dir + path_image;
		} else if (bootDownloadInfo.getDownloadtype().equals(AD_SOUND)) {
			dir = dir + path_sound;
		} else if (bootDownloadInfo.getDownloadtype().equals(AD_VIDEO)) {
			dir = dir + path_video;
		} else {
			dir = dir + path_other;
		}
		return dir;
	}

	@Override
	public void run() {
		Log.d(TAG, "see the down load start=="
				+ bootDownloadInfo.getDownloadUrl());
		try {
			URL url = new URL(bootDownloadInfo.getDownloadUrl());
            Log.d(TAG,"开机广告下载中");
            Log.d(TAG, "see the down load =ing="
                    + bootDownloadInfo.getDownloadUrl());
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            // Asks for an uncompressed body so the reported content length matches the bytes
            // written.
            conn.setRequestProperty("Accept-Encoding", "identity");  
            conn.connect();
            /* 获取文件大小 */
            int contentLength = conn.getContentLength();
            // The length and response code are only logged.
            Log.d(TAG, "see the download file length:" + contentLength);
            Log.d(TAG, "see the download file ResponseCode():" + conn.getResponseCode());
            
				is = conn.getInputStream();

				// Creates the folder and sets address before the file is opened.
				setDir(getDir());
				Log.d(TAG, "see the download file address:" + address);
				File file = new File(address);
				fos = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int len = 0;
				int numread = 0;
				while (true) {
					len = is.read(buf);
					numread += len;
					Log.d(TAG, "see the download file numread:" + len);
					// read returns -1 at end of stream. The success message is sent only here,
					// after every byte is written, and carries the cookie key the manager stores
					// with the rows.
					if (len <= 0) {
						Log.d(TAG, "see the down finish ==" + len);
						// 发送消息 服务器下载完毕
						Message m_msg = mHandler.obtainMessage();
						m_msg.what = BootDownloadManager.THREAD_END;
						m_msg.obj = mCookieKey;
						mHandler.sendMessage(m_msg);
						break;
					}
					fos.write(buf, 0, len);
				}
			} catch (MalformedURLException e) {
				Log.d(TAG, "see the error send =1="+e.toString());
				// Error messages carry no cookie key; the manager only counts them.
				mHandler.sendEmptyMessage(BootDownloadManager.THREAD_END_ERROR);
				e.printStackTrace();
			} catch (Exception e) {
				Log.d(TAG, "see the error send =2="+e.toString());
				mHandler.sendEmptyMessage(BootDownloadManager.THREAD_END_ERROR);
				e.printStackTrace();
			} finally {
				// Streams are closed on every path, including after the success message was sent.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	}
	
	
	/**
	 * 广告的路径和素材名重新设置
	 * 
	 * @param dir 广告素材存放的路径
	 */
	public void setDir(String dir) {
		
		// A null dir leaves address unchanged.
		if (dir != null) {
			File d_dir = new File(dir);
			if (!d_dir.exists()) {
				d_dir.mkdirs();
			}
			
			// Sets the folder to mode 755 through FileUtils.
			FileUtils.chmodPath("755", dir);
			// The file name comes from getName, so each asset is saved as its md5 plus the URL's
			// extension.
			this.address = dir + "/" + bootDownloadInfo.getName();
		}

	}

}
