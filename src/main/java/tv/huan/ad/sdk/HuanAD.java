/*
 * Serves as the single entry point of an ad SDK. A lazily created singleton keeps the Context
 * given to init, and its chained setters write each device and placement setting into static
 * Constants fields and into ShareConfig storage. Request methods check the Context and the
 * network, then build a '#'-separated UA string from the stored settings, the screen size and the
 * MAC. They pass it to HuanAdsManager or to new AdCornerView, AdView or AdWelcomeView objects.
 * Boot ad material is found on disk by the type of the first stored AdBootInfo row, and its
 * exposure URLs are reported at once or queued in the database and replayed later.
 */
package tv.huan.ad.sdk;

import a.b_2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.huan.ad.bean.AdBootInfo;
import tv.huan.ad.bean.AdUploadInfo;
import tv.huan.ad.bean.Constants;
import tv.huan.ad.boot.download.BootDownloadRunnable;
import tv.huan.ad.db.manager.AdDBManagerImpl;
import tv.huan.ad.net.AdsCallBack;
import tv.huan.ad.net.HuanAdsManager;
import tv.huan.ad.util.AppUtils;
import tv.huan.ad.util.FileUtils;
import tv.huan.ad.util.Futils;
import tv.huan.ad.util.Log;
import tv.huan.ad.util.NetworkUtil;
import tv.huan.ad.util.ShareConfig;
import tv.huan.ad.util.StorageUtils;
import tv.huan.ad.util.StringUtils;
import tv.huan.ad.view.AdCornerView;
import tv.huan.ad.view.AdView;
import tv.huan.ad.view.AdWelcomeView;
import tv.huan.ad.view.AppStartADListener;
import tv.huan.ad.view.CornerADListener;
import tv.huan.ad.view.ViewListener;

public class HuanAD {
	/**
	 * Created once by getInstance and shared by every caller, so mContext and all settings are
	 * process-wide.
	 */
	private static HuanAD instance = null;
	/**
	 * Set only by init. Every setter and combinationUA checks it, so nothing is stored or built
	 * until init has run.
	 */
	private Context mContext;

	private HuanAD() {
	}

	/**
	 * Builds the instance on first use and checks again inside the class lock, so two threads that
	 * both pass the outer null check still end up with one object.
	 */
	public static HuanAD getInstance() {
		if (instance == null) {
			synchronized (HuanAD.class) {
				if (instance == null) {
					instance = new HuanAD();
				}
			}
		}
		return instance;
	}

	private final static String TAG = HuanAD.class.getSimpleName();

	/**
	 * 取消日志输出
	 */
	public void closeLog() {
		// Log.DEBUG is a static flag, so this switches output off for every Log call in the SDK,
		// not just this class.
		Log.DEBUG = false;
	}

	/**
	 * 开启日志输出
	 */
	public void openLog() {
		Log.DEBUG = true;
	}

	/**
	 * @param brand
	 * 
	 * @param model
	 * 
	 * @param did
	 *            注意：3个参数必须传入，不能为空
	 */
	public void init(String brand, String model, String did, Context context) {
		// This check only logs. Execution goes on and stores whatever values were passed.
		if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model) || TextUtils.isEmpty(did) || context == null) {
			Log.d(TAG, "the Parameter or the context can not be empty ");
		}

		Log.d(TAG, "vendor sdk the init before brand:" + brand + ",model:" + model);
		// Brand and model are normalized before they are stored, so Constants, ShareConfig and the
		// UA all see the same parsed form. setBrand and setModel apply the same parsing.
		brand = StringUtils.parseStringBrand(brand);
		model = StringUtils.parseStringModel(model);
		Log.d(TAG, "vendor sdk the init after brand:" + brand + ",model:" + model);

		Constants.BRAND = brand;
		Constants.MODEL = model;
		ShareConfig.getInstance(context).setBrand(brand);
		ShareConfig.getInstance(context).setModel(model);

		Constants.DID = did;
		ShareConfig.getInstance(context).setDid(did);

		// The Context is assigned last. Until this line runs, every setter returns without storing
		// anything.
		mContext = context;
	}

	/**
	 * Reports failure through the callback when init has not run or the network is down. Otherwise
	 * the request goes out with the caller's key, this app's package name, the current C1, C2 and
	 * CT values and the fixed kind "App".
	 */
	public void getAdvertisingContent(String key, AdsCallBack callback) {
		if (null == mContext) {
			Log.e("vendorad", "the context is null when get ad content");
			callback.requestFail(new Exception("context is null"));
		} else if (!NetworkUtil.isNetworkAvailable(mContext)) {
			callback.requestFail(new Exception("network is unavailable"));
		} else {
			String name = combinationUA(mContext);
			String pn = AppUtils.getPackageName(mContext);
			HuanAdsManager.getInstance(mContext, name).loadThirdAd(key, pn, Constants.C1, Constants.C2, Constants.CT, "App", callback);
		}
	}

	/**
	 * 返回开机广告的类型
	 * 
	 * @param context
	 * @return
	 */
	public String getBootAdType(Context context) {
		// Uses the ad type of the first stored boot ad row. The result is an empty string when the
		// context is null, no rows exist, the type is null, or the database read throws.
		String adType = "";
		try {
			if (null != context) {
				adType = "";
				List<AdBootInfo> list = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
				if (list != null && list.size() > 0) {
					adType = list.get(0).getAd_type();
				}
				if (adType != null) {
					return adType;
				} else {
					return "";
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		return adType;
	}

	/**
	 * 获取开机广告物料的文件路径集合
	 * 
	 * @param context
	 * @return 物料文件的绝对路径
	 */
	public String[] getBootAdPath(Context context, boolean flag) {

		try {
			Log.d(TAG, "读取开机广告物料的位置");
			// Finds the material directory for the current boot ad type and lists its files.
			String dirpath = getDir(getBootAdType(context), context);
			String[] strs = getBootFileNames(dirpath);
			// Only a non-empty listing triggers reporting. With flag true the exposures are sent
			// now, or queued when offline. With flag false they are queued in the database for a
			// later getUploadBootAdInfo or upLoadHistoryAdInfo call.
			if (strs != null && strs.length > 0) {
				// 立即上报
				if (flag) {
					getUploadBootAdInfo(context);
				} else {
					// 暂时缓存相关的上报信息到db
					saveAdUploadInfo(context);
				}
				return strs;
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取内部开机广告物料的文件路径集合
	 * 
	 * @param context
	 * @return 物料文件的绝对路径
	 */
	public String[] getInnerPath(Context context) {
		// Does the same directory lookup as getBootAdPath but never reports or queues exposures.
		// It returns null when there are no files or on error.
		try {
			Log.d(TAG, "内部开机广告物料的位置");
			String dirpath = getDir(getBootAdType(context), context);
			String[] strs = getBootFileNames(dirpath);
			if (strs != null && strs.length > 0) {
				return strs;
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 设置appId---> 开机广告AppId
	 * 
	 * @param appId
	 */
	public HuanAD setAppId(String appId) {
		// Like the other setters, this stores nothing when init has not supplied a Context and
		// still returns the singleton so calls can chain. Otherwise it updates both the static
		// field read by the request builders and the persisted value read by the getter.
		if (mContext==null) {
			return getInstance();
		}
		Constants.APP = appId;
		ShareConfig.getInstance(mContext).setAppId(appId);
		return getInstance();
	}

	public String getAppId() {
		// Reads the persisted value, not Constants.APP. getFixedClickAd and the view builders
		// overwrite Constants.APP without touching this stored copy.
		return ShareConfig.getInstance(mContext).getAppId();
	}

	/**
	 * 设置媒体编号
	 * 
	 * @param mediaid
	 */
	public HuanAD setMediaNum(String mediaid) {
		if (mContext==null) {
			return getInstance();
		}
		Constants.MN = mediaid;
		ShareConfig.getInstance(mContext).setMediaN(mediaid);
		return getInstance();
	}

	public String getMediaNum() {
		return ShareConfig.getInstance(mContext).getMediaN();
	}

	/**
	 * 设置一级分类id
	 * 
	 * @param classid
	 */
	public HuanAD setClassificationID(String classid) {
		if (mContext == null) {
			return getInstance();
		}
		Constants.C1 = classid;
		ShareConfig.getInstance(mContext).setClassificationID(classid);
		return getInstance();
	}

	public String getClassificationID() {
		return ShareConfig.getInstance(mContext).getClassFicationId();
	}

	/**
	 * 设置内容id
	 * 
	 * @param contentid
	 */
	public HuanAD setContentID(String contentid) {

		if (mContext==null) {
			return getInstance();
		}
		Constants.C2 = contentid;
		ShareConfig.getInstance(mContext).setContentID(contentid);
		return getInstance();
	}

	public String getContentId() {
		return ShareConfig.getInstance(mContext).getContentId();
	}

	
	public HuanAD setADT(String adt) {
		if (mContext == null) {
			return getInstance();
		}
		Constants.ADT = adt;
		ShareConfig.getInstance(mContext).setAdt(adt);
		return getInstance();
	}

	public String getADT() {
		return ShareConfig.getInstance(mContext).getAdt();
	}

	/**
	 * 是否使用正式服务器
	 * 
	 * @param server
	 *            true：正式; false：测试
	 */
	public HuanAD setFormalServer(boolean server) {
		// Returns null, not the singleton, when no Context is stored.
		if (mContext==null) {
			return null;
		}
		// Only a true value replaces Constants.API_URl. The boolean itself is persisted in both
		// cases.
		if (server) {
			Constants.API_URl = "http://ads.adserver.example/a.gif";
		}
		ShareConfig.getInstance(mContext).setServerState(server);
		return getInstance();
	}

	public boolean isFormalServer() {
		return ShareConfig.getInstance(mContext).isFormalServer();
	}

	/**
	 * 获取当前此开机广告的PID
	 * 
	 * @param context
	 */
	public String getBootAdPid(Context context) {
		// Uses the title of the first stored boot ad row as the PID. It returns an empty string
		// when there are no rows, the title is null, or the read throws.
		String title = "";
		try {
			List<AdBootInfo> list = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
			if (list != null && list.size() > 0 && list.get(0).getAd_title()!=null) {
				title = list.get(0).getAd_title();
			}
			return title;
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		return "";
	}

	/**
	 * 刷新调用开机广告
	 * 
	 * @param context
	 */
	public void refreshBootAd(Context context) {
		try {

			// The boot request takes model, app id, class id, content id and media number from
			// ShareConfig through the getters, not from Constants, and adds CT and the fixed kind
			// "Boot".
			if (AppUtils.isNetworkAvailable(context)) {
				Log.d(TAG, "开机广告检测开始!!!");
				HuanAdsManager.getInstance(context, combinationUA(context))
						.loadBootAd(getModel(), getAppId(), getClassificationID(), getContentId(), Constants.CT, "Boot", getMediaNum());
			} else {
				Log.d(TAG, "can't load boot ad because the network is unavailable");
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	public HuanAD setDnum(String dnum) {
		if (mContext == null) {
			return getInstance();
		}
		// Both DNUM and the did token are written into the UA's parenthesised id group on every
		// request, through the ShareConfig getter for dnum.
		Constants.DNUM = dnum;
		ShareConfig.getInstance(mContext).setDnum(dnum);
		return getInstance();
	}

	public String getDnum() {
		return ShareConfig.getInstance(mContext).getDnum();
	}

	public HuanAD setDidtoken(String tok) {

		if (mContext == null) {
			return getInstance();
		}
		Constants.DIDTOKEN = tok;
		ShareConfig.getInstance(mContext).setDidToken(tok);
		return getInstance();
	}

	public String getDidtoken() {
		return ShareConfig.getInstance(mContext).getDidToken();
	}

	/**
	 * Sets Constants.TOKEN and saves the token in ShareConfig, where getToken and the UA read it.
	 */
	public HuanAD setToken(String token) {
		if (mContext==null) {
			return getInstance();
		}
		Constants.TOKEN = token;
		ShareConfig.getInstance(mContext).setToken(token);
		return getInstance();
	}

	public String getToken() {
		return ShareConfig.getInstance(mContext).getToken();
	}

	/**
	 * 设置huanid
	 * 
	 * @param huanid
	 */
	public HuanAD setHuanID(String huanid) {
		if (mContext==null) {
			return getInstance();
		}
		Constants.HUANID = huanid;
		ShareConfig.getInstance(mContext).setHuanId(huanid);
		return getInstance();
	}

	public String getHuanId() {
		return ShareConfig.getInstance(mContext).getHuanId();
	}

	public HuanAD setBrand(String brand) {
		if (mContext == null) {
			return getInstance();
		}
		// Applies the same normalization as init, so a later brand change matches what init would
		// have stored.
		brand = StringUtils.parseStringBrand(brand);

		Constants.BRAND = brand;
		ShareConfig.getInstance(mContext).setBrand(brand);
		return getInstance();
	}

	public String getBrand() {
		return ShareConfig.getInstance(mContext).getBrand();
	}

	public HuanAD setModel(String model) {
		if (mContext == null) {
			return getInstance();
		}
		model = StringUtils.parseStringModel(model);
		Constants.MODEL = model;
		ShareConfig.getInstance(mContext).setModel(model);
		return getInstance();
	}

	public String getModel() {
		return ShareConfig.getInstance(mContext).getModel();
	}

	public HuanAD setDid(String did) {
		if (mContext == null) {
			return getInstance();
		}
		Constants.DID = did;
		ShareConfig.getInstance(mContext).setDid(did);
		return getInstance();
	}

	public String getDid() {
		return ShareConfig.getInstance(mContext).getDid();
	}

	/**
	 * Stored as an int in both Constants.Fr and ShareConfig.
	 */
	public HuanAD setFr(int fr) {
		if (mContext==null) {
			return getInstance();
		}
		Constants.Fr = fr;
		ShareConfig.getInstance(mContext).setFr(fr);
		return getInstance();
	}

	public int getFr() {
		return ShareConfig.getInstance(mContext).getFr();
	}

	/**
	 * 获取固定点击广告
	 * 
	 * @param lid
	 * @param app
	 * @param context
	 */
	public void getFixedClickAd(final String lid, final String app, final Context context, AdsCallBack callback) {
		// Failures go only through the callback. On success, LID and APP are written to Constants
		// before the request, so later requests that read Constants see these values too.
		if (context == null) {
			callback.requestFail(new Exception("Context is null"));
		} else if (!NetworkUtil.isNetworkAvailable(context)) {
			callback.requestFail(new Exception("network is unavailable"));
		} else {
			Constants.LID = lid;
			Constants.APP = app;
			String name = combinationUA(context);
			Log.e("tag", " *******ua is built");
			HuanAdsManager.getInstance(context, name).loadFixedClickAd(lid, app, Constants.C1, Constants.C2, Constants.CT, "App", callback);
		}
	}

	/**
	 * 获取剧前广告
	 * 
	 * @param context
	 * @param callback
	 */
	public void getPreDramaAd(Context context, AdsCallBack callback) {
		if (context == null) {
			callback.requestFail(new Exception("Context is null"));
		} else if (!NetworkUtil.isNetworkAvailable(context)) {
			callback.requestFail(new Exception("network is unavailable"));
		} else {
			String name = combinationUA(context);
			String pn = AppUtils.getPackageName(context);
			String brand = ShareConfig.getInstance(context).getBrand();
			// The key comes from the stored brand in upper case. A brand "abc" gives "LEXUE-ABC",
			// and an empty or null brand gives "LEXUE-QITA".
			String key = "LEXUE-" + (TextUtils.isEmpty(brand) ? "QITA" : brand).toUpperCase();
			HuanAdsManager.getInstance(context, name).loadThirdAd(key, pn, Constants.C1, Constants.C2, Constants.CT, "App", callback);
		}
	}

	/**
	 * 获取角标对象的方法
	 * 
	 * @param lid
	 *            推荐位标识
	 * @param app
	 *            应用对应的标识
	 * @param listener
	 *            角标广告的回调监听
	 * @param closable
	 *            true 为带关闭按钮角标广告，false为不带关闭按钮的角标
	 * @return AdCornerView 角标对象
	 */
	public AdCornerView getCornerView(final String lid, final String app, CornerADListener listener, final boolean closable) {
		// Uses the Context from init, not a parameter. Both failure paths notify the listener, if
		// one is given, and return null.
		if (mContext == null) {
			if (listener != null) {
				listener.onLoadFailure();
			}
			return null;
		} else if (!NetworkUtil.isNetworkAvailable(mContext)) {
			if (listener != null) {
				listener.onLoadFailure();
			}
			return null;
		}

		Constants.LID = lid;
		Constants.APP = app;

		String ua = combinationUA(mContext);
		Log.e(TAG, " *******ua is built");
		// 1010 取窗口宽度，1020 取窗口高度
		int w = (int) AppUtils.getWindowInfo(mContext, 1010);
		int h = (int) AppUtils.getWindowInfo(mContext, 1020);
		// The view gets the full window size as its bounds.
		final AdCornerView mAdCornerView = new AdCornerView(ua, lid, app, Constants.C1, Constants.C2, Constants.CT, "App", "", mContext, w, h, closable);
		if (listener != null) {
			// The listener is attached before startLoad, so callbacks raised during the load can
			// reach it.
			mAdCornerView.setCornerViewListener(listener);
		}
		mAdCornerView.startLoad(ua, lid, app, Constants.C1, Constants.C2, Constants.CT, Constants.ADT, "");
		return mAdCornerView;
	}

	/**
	 * 加载推广广告视图
	 * 
	 * @param lid
	 * @param app
	 * @param context
	 * @return
	 */
	public AdView getAddView(final String lid, final String app, Context context, int w, int h, ViewListener listener) {
		// Same flow as the corner view, but the Context and the size come from the caller instead
		// of the window.
		if (context == null) {
			if (listener != null) {
				listener.onLoadFailure();
			}
			return null;
		} else if (!NetworkUtil.isNetworkAvailable(context)) {
			if (listener != null) {
				listener.onLoadFailure();
			}
			return null;
		}
		Constants.LID = lid;
		Constants.APP = app;

		String ua = combinationUA(context);
		Log.e(TAG, " *******ua is built");
		final AdView mAdView = new AdView(ua, lid, app, Constants.C1, Constants.C2, Constants.CT, Constants.ADT, "", context, w, h);
		if (listener != null) {
			mAdView.setViewListener(listener);
		}
		mAdView.startLoad(ua, lid, app, Constants.C1, Constants.C2, Constants.CT, Constants.ADT, "");
		return mAdView;
	}

	public AdView getAddView(final String lid, final String app, Context context, ViewListener listener) {
		if (context == null) {
			if (listener != null) {
				listener.onLoadFailure();
			}
			return null;
		} else if (!NetworkUtil.isNetworkAvailable(context)) {
			if (listener != null) {
				listener.onLoadFailure();
			}
			return null;
		}
		Constants.LID = lid;
		Constants.APP = app;

		String ua = combinationUA(context);
		Log.e("tag", " *******ua is built");
		// Passes 0 for both width and height. How the view treats a zero size depends on AdView.
		final AdView mAdView = new AdView(ua, lid, app, Constants.C1, Constants.C2, Constants.CT, Constants.ADT, "", context, 0, 0);
		if (listener != null) {
			mAdView.setViewListener(listener);
		}
		mAdView.startLoad(ua, lid, app, Constants.C1, Constants.C2, Constants.CT, Constants.ADT, "");
		return mAdView;
	}

	/**
	 * 设置lid
	 * 
	 * @param lid
	 */
	public HuanAD setLid(String lid) {
		// Unlike the request methods, which only set Constants.LID, this also persists the lid so
		// getLid returns it.
		if (mContext == null) {
			return getInstance();
		}
		Constants.LID = lid;
		ShareConfig.getInstance(mContext).setLid(lid);
		return getInstance();
	}

	/**
	 * 获取用户设置的角标lid
	 * 
	 * @return
	 */
	public String getLid() {
		return ShareConfig.getInstance(mContext).getLid();
	}

	/**
	 * 设置推广广告窗口的大小
	 * 
	 * @param h
	 */
	public HuanAD setViewH(int h) {
		// Each view size setter persists its value in ShareConfig along with the static field.
		if (mContext==null) {
			return getInstance();
		}
		Constants.H = h;
		ShareConfig.getInstance(mContext).setViewH(h);
		return getInstance();
	}

	public int getViewH() {
		return ShareConfig.getInstance(mContext).getViewH();
	}

	/**
	 * 设置推广广告窗口的大小
	 * 
	 * @param w
	 */
	public HuanAD setViewW(int w) {
		if (mContext == null) {
			return getInstance();
		}
		Constants.W = w;
		ShareConfig.getInstance(mContext).setViewW(w);
		return getInstance();
	}

	public int getViewW() {
		return ShareConfig.getInstance(mContext).getViewW();
	}

	/**
	 * 设置应用启动广告的显示时间
	 */
	public HuanAD setAppStartADTime(int millsec) {
		// The stored time controls getAppStartADView: a positive value keeps the view, zero
		// deletes the cached material, and a negative value drops the view but keeps the files.
		if (mContext == null) {
			return getInstance();
		}
		ShareConfig.getInstance(mContext).setAppStartTime(millsec);
		return getInstance();
	}

	public int getAppStartADTime() {
		// Returns 0 when no Context is stored. getAppStartADView never calls this without a
		// Context, because it returns early in that case.
		if (mContext == null) {
			return 0;
		}
		return ShareConfig.getInstance(mContext).getAppStartTime();
	}

	/**
	 * 应用启动广告物料的类型标识
	 * 
	 * @return
	 */
	public String getAppStartAdType() {
		// "I" is the material type handed to StorageUtils to find the app-start ad directory. An
		// empty string is returned only before init.
		if (mContext == null) {
			return "";
		}
		return "I";
	}

	/**
	 * 获取应用启动广告视图
	 */
	public AdWelcomeView getAppStartADView(final String lid, final String app, AppStartADListener listener, final boolean forceOnline) {
		if (mContext == null) {
			if (listener != null) {
				listener.onLoadFailure();
			}
			return null;
		}
		AdWelcomeView view = null;
		Constants.LID = lid;
		Constants.APP = app;

		String ADPath = getAppStartAdType();
		// Local files are listed before any online load starts, so the view is built from whatever
		// material is already cached.
		String[] srcList = StorageUtils.getAdFiles(mContext, ADPath);
		Log.e(TAG, " *****vendor——APPstart-ulistsrc ===" + srcList);
		String ua = combinationUA(mContext);
		Log.e(TAG, " *******ua is built");
		// 1010 取窗口宽度，1020 取窗口高度
		int w = (int) AppUtils.getWindowInfo(mContext, 1010);
		int h = (int) AppUtils.getWindowInfo(mContext, 1020);
		view = new AdWelcomeView(ua, lid, app, Constants.C1, Constants.C2, Constants.CT, "App", "", mContext, w, h, ADPath, srcList, forceOnline);
		try {
			// The online load runs only when the network is up. Its exceptions are logged so the
			// local-material decision below still runs.
			if (NetworkUtil.isNetworkAvailable(mContext)) {
				view.startLoad(ua, lid, app, Constants.C1, Constants.C2, Constants.CT, "App", "");
			}
		} catch (Exception e) {
			Log.d(TAG, "see the density ===" + e.toString());
		}
		// The return value depends on cached material and the display time. With material and time
		// 5000, the view is returned and the listener is attached if non-null. With time 0, the
		// material directory is deleted and null is returned. Without material, the result is null
		// whatever the time.
		if (!StorageUtils.hasADLocalmaterial(mContext, ADPath)) {
			Log.e(TAG, " *******see the hasADLocalmaterial is ==本地没有物料=");
			view = null;
		} else {
			Log.e(TAG, " *******see the getAppStartADTime() is ===" + getAppStartADTime());
			if (getAppStartADTime() > 0) {
				if (listener != null) {
					view.setAppStartADListener(listener);
				}
			} else {
				// 显示时间为0时删除本地物料
				Log.e(TAG, " *******see the delete 1.0==");
				if (getAppStartADTime() == 0) {
					Log.e(TAG, " *******see the delete 1.1==");
					FileUtils.deleteDirectory(StorageUtils.getDir(mContext, getAppStartAdType()));
				}
				view = null;
			}
		}
		return view;
	}

	/**
	 * Returns the absolute path of every entry in the directory, subdirectories included. It
	 * returns null when the path does not exist, is not a directory, is empty, or listing throws.
	 */
	private String[] getBootFileNames(String src) {
		// 检测路径下是否有文件
		String[] filenames = null;
		Log.d(TAG, "see the getBootFileNames=src=" + src);
		try {
			File pFile = new File(src);
			if (pFile.exists() && pFile.isDirectory()) {
				Log.d(TAG, "see the getBootFileNames=is files length==" + pFile.listFiles().length);
				if (pFile.listFiles().length > 0) {
					filenames = new String[pFile.listFiles().length];
					int i = 0;
					for (File f : pFile.listFiles()) {
						filenames[i] = f.getAbsolutePath();
						Log.d(TAG, "see the filenames=src==i=" + i + "==" + filenames[i]);
						i++;
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		return filenames;
	}

	/**
	 * 获取开机广告物料的存储路径
	 * 
	 * @param type
	 * @param context
	 * @return
	 */
	private String getDir(String type, Context context) {
		// Appends "/huan_ad/" to the SDK base directory, then the subpath for the given type. Any
		// type that matches none of the three known constants, the empty string included, maps to
		// the "other" subpath. On an exception the result is an empty string.
		String filedir = "";
		try {
			filedir = FileUtils.getDir(context) + "/huan_ad/";
			if (type.equals(BootDownloadRunnable.AD_IMAGE)) {
				filedir = filedir + BootDownloadRunnable.path_image;
			} else if (type.equals(BootDownloadRunnable.AD_SOUND)) {
				filedir = filedir + BootDownloadRunnable.path_sound;
			} else if (type.equals(BootDownloadRunnable.AD_VIDEO)) {
				filedir = filedir + BootDownloadRunnable.path_video;
			} else {
				filedir = filedir + BootDownloadRunnable.path_other;
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			filedir = "";
		}
		return filedir;
	}

	@SuppressLint("DefaultLocale")
	public String getMac() {
		// Tries the eth0 interface first, then AppUtils, then a fixed fallback, and returns the
		// result without colons and in lower case. For example, "00:1A:2B:3C:4D:5E" becomes
		// "001a2b3c4d5e".
		if (null==mContext) {
			return "";
		}
		String mac = getMACAddress("eth0");
		if(null == mac || "".equals(mac)){
			mac=AppUtils.getMacAddress(mContext);
		}
		if(null == mac){
			mac="fffffffffff0";
		}
		return mac.replace(":", "").toLowerCase();
	}
	
	/**
	 * Matches interface names without regard to case and skips the others. A matching interface
	 * with no hardware address returns "" at once. With a null name every interface is read and
	 * the last one's address wins. An exception returns whatever was found so far.
	 */
	private String getMACAddress(String interfaceName) {
		String mac = "";
		try {
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (interfaceName != null) {
					if (!intf.getName().equalsIgnoreCase(interfaceName))
						continue;
				}
				byte[] buf = intf.getHardwareAddress();
				if (buf == null) {
					return "";
				}
				StringBuilder buff = new StringBuilder();
				for (int i = 0; i < buf.length; i++) {
					// Each byte becomes two upper-case hex digits and a colon. The trailing colon
					// is removed below, so bytes 0x0A and 0xFF give "0A:FF".
					buff.append(String.format("%02X:", buf[i]));
				}
				if (buff.length() > 0) {
					buff.deleteCharAt(buff.length() - 1);
				}
				mac = buff.toString();
			}
		} catch (Exception e) {
			return mac;
		}
		return mac;
	}
	
	private String combinationUA(Context context) {
		// Returns an empty UA if either the given context or the stored one is missing.
		if(null==context || null==mContext){
			return "";
		}
		// The layout is package#3.0#brand/model/package+VER_NAME_ADAP_package/chwebkit1.02/WxH,
		// then (dnum,token;did,huanid,token), then a MAC group. Brand, model and ids come from
		// ShareConfig on the init Context, while package and screen size come from the given
		// context.
		StringBuilder sb = new StringBuilder();
		sb.append(AppUtils.getPackageName(context));
		sb.append("#");
		sb.append("3.0");
		sb.append("#");
		String packageName=AppUtils.getPackageName(context);
		sb.append(ShareConfig.getInstance(mContext).getBrand() + "/" + ShareConfig.getInstance(mContext).getModel()
				+ "/" +packageName+ Futils.VER_NAME + "_ADAP_" + packageName + "/" + "chwebkit1.02" + "/" + getDisplayScreenResolution(context));
		// 设备id/token，token2
		sb.append("(" + ShareConfig.getInstance(mContext).getDnum() + "," + ShareConfig.getInstance(mContext).getToken() + ";" + ShareConfig.getInstance(mContext).getDid() + "," + ShareConfig.getInstance(mContext).getHuanId() + "," + ShareConfig.getInstance(mContext).getToken() + ")");
		
		//加上mac地址
		String mac=ShareConfig.getInstance(context).getClientMac();
		// The MAC is worked out once and then cached in ShareConfig, so later UAs reuse the stored
		// value instead of reading the network interfaces again.
		if (TextUtils.isEmpty(mac)) {
			mac=getMac();
			ShareConfig.getInstance(context).saveClientMac(mac);
		}
		try {
			// The cached MAC is passed to b_2.a with a key string and 16, and the result is
			// wrapped with two trailing commas as the last group. If UnsupportedEncodingException
			// is thrown, the group is left out and the UA is still returned.
			sb.append("("+b_2.a(mac, "REPLACE_WITH_KEY", 16)+",,)");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.e(TAG, "dev ************the ua is built");
		return sb.toString();
	}

	public String getDisplayScreenResolution(Context cx) {
		// Reads the default display's pixel size and returns it as width*height, for example
		// "1920*1080". The context must be non-null.
		WindowManager wm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;// 宽度（PX）
		int hegiht = metrics.heightPixels;// 高度 (PX)

		return String.valueOf(width) + "*" + String.valueOf(hegiht);
	}

	/**
	 * 开机广告物料上报
	 * 
	 * @param context
	 */
	public void getUploadBootAdInfo(Context context) {
		try {
			// When online, the pvtpm URLs of the current boot rows are sent first, then their pvm
			// URLs, then any queued history. When offline, the current rows are queued instead.
			if (AppUtils.isNetworkAvailable(context)) {
				Log.d(TAG, "see 上报当次信息");
				expourePvtpm(context);
				expourePvm(context);
				upLoadHistoryAdInfo(context);
			} else {
				Log.d(TAG, "由于网络原因，此次上报需要先存储到本地数据库中，当下次网络连接好后再上报！！！！");
				saveAdUploadInfo(context);
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}

	}

	private void saveAdUploadInfo(Context context) {
		// Copies pvm, pvtpm, title and cookie key from each stored boot row into an upload row.
		// The database is written only when at least one row exists.
		List<AdUploadInfo> uploadlist = new ArrayList<AdUploadInfo>();
		List<AdBootInfo> list = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
		if (list != null && list.size() > 0) {
			AdUploadInfo mdUploadInfo = null;

			for (int i = 0; i < list.size(); i++) {
				mdUploadInfo = new AdUploadInfo();
				mdUploadInfo.setPvm(list.get(i).getPvm());
				mdUploadInfo.setPvtpm(list.get(i).getPvtpm());
				mdUploadInfo.setAd_title(list.get(i).getAd_title());
				mdUploadInfo.setAd_cookie(list.get(i).getCookie_key());
				uploadlist.add(mdUploadInfo);
			}
		}
		if (uploadlist != null && uploadlist.size() > 0) {
			AdDBManagerImpl.getInstance(context).saveListAdUploadInfo(uploadlist);
		}
	}

	/**
	 * 上报历史信息
	 * 
	 * @param context
	 */
	public void upLoadHistoryAdInfo(Context context) {
		try {
			if (AppUtils.isNetworkAvailable(context)) {
				List<AdUploadInfo> list = AdDBManagerImpl.getInstance(context).getListAdUploadInfo();
				if (list != null && list.size() > 0) {
					Log.d(TAG, "see 上报历史信息");
					// For each queued row, the pvm URL is sent first, then each ';'-separated
					// pvtpm URL, so a pvtpm of "u1;u2" gives two exposures.
					for (int i = 0; i < list.size(); i++) {
						Log.d(TAG, "see the history list.get(i).getPvm() ==" + list.get(i).getPvm());
						String cookie = list.get(i).getAd_cookie();
						exposureAd(cookie, list.get(i).getPvm());
						String[] pvtpmurl = list.get(i).getPvtpm().split(";");
						for (int j = 0; j < pvtpmurl.length; j++) {
							Log.d(TAG, "see the history list.get(i).getPvtpm() ==" + pvtpmurl[j]);
							exposureAd(cookie, pvtpmurl[j]);
						}
					}
					// The queue is cleared only after every row has been sent. If any step throws,
					// for example on a null pvtpm, this line is skipped and the rows remain for
					// the next call.
					AdDBManagerImpl.getInstance(context).removeAllAdUploadInfo();
				} else {
					Log.d(TAG, "see 无历史信息上报");
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	/**
	 * 上报上次启动的历史错误信息
	 * 
	 * @param context
	 */
	public void upLoadErrorAdInfo(Context context) {
		try {
			if (AppUtils.isNetworkAvailable(context)) {
				// Each error row holds the "cookiekey" and "url" values that are resent. This
				// method does not clear those rows.
				List<ContentValues> listErors = AdDBManagerImpl.getInstance(context).getListAdUploadErrorInfo();
				if (listErors != null && listErors.size() > 0) {
					Log.d(TAG, "see 上报历史失败信息");
					for (int i = 0; i < listErors.size(); i++) {
						String cookie = listErors.get(i).getAsString("cookiekey");
						String errorurl = listErors.get(i).getAsString("url");
						Log.d(TAG, "see  the history error uploadinfo cookie==" + cookie + ", url=" + errorurl);
						exposureAdError(cookie, errorurl);
					}

				} else {
					Log.d(TAG, "see 暂无失败的上报信息");
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	/**
	 * 上报开机广告Url
	 * 
	 * @param context
	 */
	private void expourePvm(Context context) {
		// Sends each stored boot row's pvm URL with that row's cookie key.
		try {
			List<AdBootInfo> list = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
			if (list != null && list.size() > 0) {
				int count = list.size();
				String[] pvmArray = new String[count];
				for (int i = 0; i < count; i++) {
					pvmArray[i] = list.get(i).getPvm();
					Log.d(TAG, "%%%%%%%%see the getPvm=pvm=i=" + i + "==" + pvmArray[i] + ", the cookiekey=" + list.get(i).getCookie_key());
					exposureAd(list.get(i).getCookie_key(), pvmArray[i]);
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	/**
	 * 上报开机广告的pvtpm地址
	 * 
	 * @param context
	 */
	private void expourePvtpm(Context context) {
		// Splits each row's pvtpm on ';' and sends every piece with the row's cookie key. An
		// exception stops the remaining rows and is logged.
		try {
			List<AdBootInfo> list = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					String[] pvtpmArray = list.get(i).getPvtpm().split(";");
					for (int j = 0; j < pvtpmArray.length; j++) {
						Log.d(TAG, "%%%%%%%曝光pvtpm====j=" + j + ", url=" + pvtpmArray[j] + ", cookiekey==" + list.get(i).getCookie_key());
						exposureAd(list.get(i).getCookie_key(), pvtpmArray[j]);
					}

				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	/**
	 * 获取开机广告的pvm地址
	 * 
	 * @param context
	 * @return
	 */
	private String[] getPvm(Context context) {
		// Collects the pvm URL of each boot row in stored order. It returns null when there are no
		// rows or on error.
		try {
			List<AdBootInfo> list = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
			if (list != null && list.size() > 0) {
				int count = list.size();
				String[] pvmArray = new String[count];
				for (int i = 0; i < count; i++) {
					pvmArray[i] = list.get(i).getPvm();
					Log.d(TAG, "see the getPvm=pvm=i=" + i + "==" + pvmArray[i]);
				}
				return pvmArray;
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 此方法已无效，始终返回null
	 * 
	 * @param context
	 * @return
	 */
	private List<ContentValues> getPvtpm(Context context) {
		try {
			List<AdBootInfo> list = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
			if (list != null && list.size() > 0) {
				new ArrayList<ContentValues>();
				for (int i = 0; i < list.size(); i++) {
					String[] pvtpmArray = list.get(i).getPvtpm().split(";");
					for (int j = 0; j < pvtpmArray.length; j++) {
						ContentValues expourceValues = new ContentValues();
						expourceValues.put("cookiekey", list.get(i).getCookie_key());
						expourceValues.put("url", pvtpmArray[j]);
					}
				}
				return null;
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 曝光上报
	 * 
	 * @param cookieKey
	 *            ---上报标识
	 * @param url
	 *            ---上报的地址
	 */
	public void exposureAd(String cookieKey, String url) {
		// Rebuilds the UA on each call. The URL gets "^$mz^d=15^r=" and the package name appended,
		// so "u" in package "p" becomes "u^$mz^d=15^r=p".
		if (AppUtils.isNetworkAvailable(mContext)) {
			String name = combinationUA(mContext);
			url = url + "^$mz^d=15" + "^r=" + AppUtils.getPackageName(mContext);
			HuanAdsManager.getInstance(mContext, name).adsExposure(url, cookieKey);
		}
	}

	/**
	 * 失败的补报
	 * 
	 * @param cookieKey
	 *            ----补报标识
	 * @param url
	 *            --补报地址
	 */
	private void exposureAdError(String cookieKey, String url) {
		// Resends the URL unchanged. The manager's error call takes the cookie key first, while
		// adsExposure takes the URL first.
		if (AppUtils.isNetworkAvailable(mContext)) {
			String name = combinationUA(mContext);
			HuanAdsManager.getInstance(mContext, name).adsErrorExposure(cookieKey, url);
		}
	}

	/**
	 * 点击上报:
	 * 
	 * @param cookieKey---上报标识
	 * @param url--上报地址
	 */
	public void exclickAd(String cookieKey, String url) {
		// Click reports go through the same adsExposure call as exposures, but only "^$mz^r=" and
		// the package name are appended, without the d field.
		if (AppUtils.isNetworkAvailable(mContext)) {
			String name = combinationUA(mContext);
			url = url + "^$mz^r=" + AppUtils.getPackageName(mContext);
			HuanAdsManager.getInstance(mContext, name).adsExposure(url, cookieKey);
		}
	}

	/**
	 * 固定点击广告上报
	 * 
	 * @param cookie
	 *            上报cookie
	 */
	public void fixedClickReport(String cookie) {
		// Looks up the click URLs stored under this cookie. Each non-empty one is sent through
		// exclickAd, and if neither is stored nothing is sent.
		String urlM = ShareConfig.getInstance(mContext).getClickM(cookie);
		String urlTPM = ShareConfig.getInstance(mContext).getClickTPM(cookie);
		if (!TextUtils.isEmpty(urlM)) {
			exclickAd(cookie, urlM);
		}
		if (!TextUtils.isEmpty(urlTPM)) {
			exclickAd(cookie, urlTPM);
		}
	}

}
