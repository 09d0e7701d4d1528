/*
 * Counts the downloads of one boot-ad asset group and, once all finish without error, renames the
 * temp folder into place and replaces the stored boot-ad rows. All state is static and shared.
 * addTask counts each submitted runnable into thread_size, the runnables report to mHandler, and
 * each report raises thread_end_num until the two match. The ad and paths come from setAD and
 * setAD_Pid and are read when the last report arrives. getInstance supplies the context those
 * paths and the database calls use.
 */
package tv.huan.ad.boot.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.huan.ad.bean.Ad;
import tv.huan.ad.bean.AdBootInfo;
import tv.huan.ad.bean.Content;
import tv.huan.ad.bean.Pvtpm;
import tv.huan.ad.db.manager.AdDBManagerImpl;
import tv.huan.ad.util.FileUtils;
import tv.huan.ad.util.Log;

/**
 * 开机广告素材下载管理
 * 
 */
public class BootDownloadManager {

	/**
	 * Runs at most three asset downloads at once.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);
	private static BootDownloadManager bootDownloadManager; //开机广告包下载管理
	public static int thread_end_num = 0; //一组广告包下线完成知道此变量与thread_size相等后即表示一组广告包已经全部下载完
	public static int thread_size = 0; //一组广告包中 素材的数量
	public static String file_temp_path = ""; //广告包下载放置的临时路径
	public static String file_standard_path = ""; //广告下载成功后更改文件路径为 此形式
	public static final int THREAD_END = 111; //此常量对应的是发送广告包中一个广告素材下载成功 即当thread_end_num == thread_size时 表示广告包全部素材下载成功
	public static final int THREAD_END_ERROR = 112;//此常量对应的是发送广告包中一个广告素材下载失败时
	private static Ad ad; //此变量是用来保存下载的广告数据  当下载完成后 用于保存进数据库
	private static Context mContext; //应用的上下文
	private static String TAG = "BootDownloadManager"; //此类录的标记
	private static boolean DownloadError = false; //广告包中的素材下载失败时添加此标记

	/**
	 * 创建开机广告素材下载管理类
	 * 
	 * @param context 当前上下文
	 * 
	 * @return 返回开机广告素材下载的对象
	 */
	public static BootDownloadManager getInstance(Context context){
		// The context is replaced on every call, even when the instance already exists.
		mContext = context;
		if(bootDownloadManager == null){
			bootDownloadManager = new BootDownloadManager();
		}
		return bootDownloadManager;
	}
	
	/**
	 * 广告包素材线程通讯
	 * 
	 */
	public static Handler mHandler = new Handler(Looper.myLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case THREAD_END:
				String mCookieKey = (String) msg.obj;
				thread_end_num ++;
				Log.d(TAG, "see the receive ==thread_end_num==" + thread_end_num+ "=thread_size="+thread_size + "=DownloadError="+DownloadError);
				// Example: with three tasks added, the third report makes 3 == 3, the counters
				// reset, and the group is saved only if no error was reported.
				if(thread_end_num == thread_size){
					thread_end_num = 0;
					thread_size = 0;
					// The error flag is not cleared here; it stays set until addTask starts a new
					// group or shutdownNow runs.
					if(!DownloadError){
						FileUtils.renameToNewFile(file_temp_path, file_standard_path);
						Log.d(TAG, "开机广告物料下载完成!!!");
						saveAdInfo(ad,mCookieKey);
					}
					else{
						Log.d(TAG, "开机广告物料未下载完成!!!");
					}
				}
				break;
			case THREAD_END_ERROR:
				DownloadError = true;	
				thread_end_num ++;
				Log.d(TAG, "see the receive ==thread_end_num=error=" + thread_end_num + "=thread_size="+thread_size + "=DownloadError="+DownloadError);
				// When the last report of a failed group arrives, everything resets and nothing is
				// renamed or saved.
				if(thread_end_num == thread_size){
					DownloadError = false;	
					thread_end_num = 0;
					thread_size = 0;
					Log.d(TAG, "开机广告物料需要重新下载!!!");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 
	 * 
	 * @param mAd 新获取的广告实体 用于保存到数据库中
	 */
	@SuppressWarnings("static-access")
	public void setAD(Ad mAd){
		this.ad = mAd;
	}
	
	/**
	 * 开机广告的保存路径和保存名称传入
	 * 
	 * @param fileName 广告的名称
	 * 
	 */
	public void setAD_Pid(String fileName){
		 Log.d("", "-----ad_file_getdir_BootDownloadManager_setAD_Pid()----");
		 // Both paths are under the FileUtils app directory; the temp one has a _temp suffix and
		 // is renamed to the other on success.
		 file_temp_path = FileUtils.getDir(mContext) + "/" + fileName + "_temp";
		 file_standard_path = FileUtils.getDir(mContext) + "/" + fileName;
	}
	
	
	/**
	 * 停止开机广告素材下载线程
	 *  
	 */
	public void shutdownNow(){
		// Interrupts running downloads and discards queued ones.
		executorService.shutdownNow();
		// A stopped pool takes no task: later downloads get a new one.
		executorService = Executors.newFixedThreadPool(3);
		thread_size=0;
		thread_end_num=0;
		ad=null;
		DownloadError = false;
	}

	/**
	 * 添加开机广告下载任务
	 * 
	 * @param runnable 开机广告内容中的一个素材的下载任务
	 * @param reset 重置指定
	 * 
	 */
	public void addTask(Runnable runnable, boolean reset){
		if(null != runnable){
			// reset starts a new group, discarding the previous counts and error.
			if(reset){
				thread_size =0;
				thread_end_num = 0;
				DownloadError = false;
			}
			// A count of zero also means a new group, so a stale error flag from a finished group
			// is cleared.
			if(thread_size==0)
				DownloadError = false;
			Log.d(TAG, "see the add task===" + runnable+"=="+thread_size+"="+thread_end_num+"="+DownloadError);
			thread_size++;
			Log.d(TAG, "see the add task===" + runnable);
			executorService.submit(runnable);
		}
	}
	
	
	/**
	 * 通过广告内容 组装成保存广告内容的格式
	 * 
	 * @param listpvtpm 广告内容的各种监测链接
	 * @return 返回格式化后的广告监测字符串
	 */
	private static String arraysToString(List<Pvtpm> listpvtpm){
		//监测格式  pvtpm1;pvtpm2;pvtpm3;
		String pvtpms = "";
		// Example: pvtpm values a and b give "a;b;", while a null or empty list gives an empty
		// string.
		if(listpvtpm !=null && listpvtpm.size()>0){
			for (int i = 0; i < listpvtpm.size(); i++) {
				pvtpms += listpvtpm.get(i).getPvtpm()+";";
			}
			return pvtpms;
		}else{
			return pvtpms;
		}
	}
	
	/**
	 * 保存广告内容到数据库中
	 * 
	 * @param ad 广告内容
	 * @param mCookieKey 广告保存在数据库中的key
	 * @return 成功true 失败false
	 */
	@SuppressWarnings("static-access")
	private static boolean saveAdInfo(Ad ad, String mCookieKey) {
		// Returns false without touching the database when there is no ad or it has no contents.
		if(ad == null)
			return false;
		List<Content> mListContents = ad.getContent();
		if(mListContents == null || mListContents.size() <=0)
			return false;
		List<AdBootInfo> listMediaSrc = new ArrayList<AdBootInfo>();
		for(int i=0; i< mListContents.size(); i++){
			AdBootInfo adinfo = new AdBootInfo();
			adinfo.setAd_url(mListContents.get(i).getSrc());
			adinfo.setPvm(mListContents.get(i).getPvm());
			adinfo.setPvtpm(arraysToString(mListContents.get(i).getPvtpm()));
			// The file name is the part of src after its last slash.
			adinfo.setFile_name(mListContents.get(i).getSrc().substring(mListContents.get(i).getSrc().lastIndexOf('/')+1));
			adinfo.setAd_type(mListContents.get(i).getType());
			// Every row gets the ad's pid as title and the group's cookie key.
			adinfo.setAd_title(ad.getPid());
			adinfo.setCookie_key(mCookieKey);
			listMediaSrc.add(adinfo);
		}
		return saveInfoToDB(listMediaSrc);
	}

	/**
	 * 保存信息到数据库中 保存新的素材替换原来的素材
	 * 
	 * @param listMediaSrc 广告素材的信息
	 * @return 保存到数据库中的结果
	 */
	@SuppressWarnings("static-access")
	private static boolean saveInfoToDB(List<AdBootInfo> listMediaSrc) {

		if (listMediaSrc != null) {
			// All existing boot-ad rows are removed before the new list is saved, so only the
			// latest group remains.
			AdDBManagerImpl.getInstance(mContext).removeAllBootAdInfo();
			AdDBManagerImpl.getInstance(mContext).saveListBootAdInfo(
					listMediaSrc);
			Log.d(TAG, "更新数据库数据 == ！" + TAG);

		}
		// Returns true whenever reached, whatever the database calls did.
		return true;

	}

}
