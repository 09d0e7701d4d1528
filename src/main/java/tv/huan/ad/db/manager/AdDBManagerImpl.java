/*
 * Reads and writes ad_boot rows, upload entries and failed upload URLs through a shared BaseDbEx,
 * addressing each set by a content URI from AdBootInfoBase, AdUploadInfoBase or
 * AdUploadErrorInfoBase. Private helpers turn cursor rows into AdBootInfo, AdUploadInfo or
 * ContentValues and back, using the column names that AdDataBaseHelper creates. Callers go through
 * getInstance, which creates both the single instance and the static BaseDbEx that every query and
 * write uses. Most public methods are synchronized on the instance, and the data methods catch
 * exceptions, log them and return null, -1 or a boolean instead of throwing.
 */
package tv.huan.ad.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import tv.huan.ad.bean.AdBootInfo;
import tv.huan.ad.bean.AdUploadInfo;
import tv.huan.ad.db.AdBootInfoBase;
import tv.huan.ad.db.AdUploadErrorInfoBase;
import tv.huan.ad.db.AdUploadInfoBase;
import tv.huan.ad.db.BaseDbEx;
import tv.huan.ad.util.Log;

public class AdDBManagerImpl implements AdDBManager {

	/**
	 * Static and assigned only in getInstance, so building the class through its constructor
	 * leaves it null; getInstance must run first, or each query and write throws inside its method
	 * and is caught there.
	 */
	private static BaseDbEx mDbEx;

	private static AdDBManagerImpl mInstance = null;

	private Context mContext = null;

	private String TAG = "AdDBManagerImpl";
	
	public AdDBManagerImpl(final Context mContext) {
		super();
		this.mContext = mContext;
	}

	private synchronized AdBootInfo getADBootInfo(final Cursor c) {
		final AdBootInfo ad = new AdBootInfo();
		ad.setFile_name(c.getString(c.getColumnIndex("file_name")));
		ad.setPvm(c.getString(c.getColumnIndex("pvm")));
		ad.setPvtpm(c.getString(c.getColumnIndex("pvtpm")));
		ad.setAd_url(c.getString(c.getColumnIndex("ad_url")));
		ad.setAd_md5(c.getString(c.getColumnIndex("ad_md5")));
		ad.setAd_type(c.getString(c.getColumnIndex("ad_type")));
		ad.setAd_title(c.getString(c.getColumnIndex("ad_title")));
		ad.setCookie_key(c.getString(c.getColumnIndex("ad_cookie_key")));
		return ad;
	}
	
	private synchronized ContentValues getADUploadErrorInfo(final Cursor c) {
		final ContentValues values = new ContentValues();
		// The cookie goes under the key cookiekey, not the column name ad_cookie_key, so callers
		// of getListAdUploadErrorInfo read the keys cookiekey and url.
		values.put("cookiekey", c.getString(c.getColumnIndex("ad_cookie_key")));
		values.put("url", c.getString(c.getColumnIndex("url")));
		return values;
	}
	
	private synchronized AdUploadInfo getADUploadInfo(final Cursor c) {
		final AdUploadInfo ad = new AdUploadInfo();
		ad.setPvm(c.getString(c.getColumnIndex("pvm")));
		ad.setPvtpm(c.getString(c.getColumnIndex("pvtpm")));
		ad.setAd_title(c.getString(c.getColumnIndex("title")));
		ad.setAd_cookie(c.getString(c.getColumnIndex("ad_cookie_key")));
		return ad;
	}
	/**
	 * Returns the smallest _id whose url equals param, because rows come sorted by _id ascending;
	 * with rows 3 and 7 holding the same URL it returns 3. Returns -1 when nothing matches, the
	 * cursor is null or the query throws.
	 */
	private int getFirstIdFromErrorInfo(final String param) {
		Cursor c = null;
		try {
			int _id = -1;
			c = mDbEx.query(AdUploadErrorInfoBase.CONTENT_URI, null, "url=?",
					new String[] { param }, "_id ASC");
			if (c != null) {
				if (c.moveToFirst()) {
					_id = c.getInt(c.getColumnIndex("_id"));
				}
			}
			return _id;
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return -1;
	}

	/**
	 * Only the first call builds anything; the Context passed on later calls is ignored, and the
	 * static BaseDbEx keeps the first one.
	 */
	public synchronized static AdDBManagerImpl getInstance(final Context mContext) {
		if (mInstance == null) {
			mInstance = new AdDBManagerImpl(mContext);
			mDbEx = new BaseDbEx(mContext);
		}
		return mInstance;
	}

	
	private synchronized ContentValues putInfoToContentValues(final AdBootInfo ad) {
		if (ad == null) {
			return null;
		}
		final ContentValues values = new ContentValues();
		values.put("file_name", ad.getFile_name());
		values.put("pvm", ad.getPvm());
		values.put("pvtpm", ad.getPvtpm());
		values.put("ad_url", ad.getAd_url());
		values.put("ad_md5", ad.getAd_md5());
		values.put("ad_type", ad.getAd_type());
		values.put("ad_title", ad.getAd_title());
		values.put("ad_cookie_key", ad.getCookie_key());
		Log.d(TAG, "see the AD.getAd_type()==" + ad.getAd_type());
		return values;
	}

	private synchronized ContentValues putUploadErrorInfoToContentValues(final String url,final String cookiekey) {
		if (url == null || url.equals("")) {
			return null;
		}
		final ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("ad_cookie_key", cookiekey);
		return values;
	}
	
	private synchronized ContentValues putUploadInfoToContentValues(final AdUploadInfo ad) {
		if (ad == null) {
			return null;
		}
		final ContentValues values = new ContentValues();
		values.put("pvm", ad.getPvm());
		values.put("pvtpm", ad.getPvtpm());
		values.put("title", ad.getAd_title());
		values.put("ad_cookie_key", ad.getAd_cookie());
		return values;
	}

	@Override
	public synchronized AdBootInfo getBootAdInfo(final String fileName) {
		Cursor c = null;
		AdBootInfo bootAd = null;
		try {
			c = mDbEx.query(AdBootInfoBase.CONTENT_URI, null,
					"file_name=?", new String[] { fileName },
					"_id ASC");
			// When several rows share the file name, only the one with the lowest _id is returned;
			// a null cursor, no match or an exception yields null.
			if (c != null) {
				if (c.moveToFirst()) {
					bootAd = getADBootInfo(c);
				} else {
					bootAd = null;
				}
			}
			return bootAd;
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	@Override
	public List<ContentValues> getListAdUploadErrorInfo() {
		Cursor c = null;
		// Starts as an empty list, so a table with no rows returns an empty list, while a null
		// cursor, a failed moveToFirst or an exception returns null; callers must handle both.
		List<ContentValues> adList = new ArrayList<ContentValues>();
		try {
			c = mDbEx.query(AdUploadErrorInfoBase.CONTENT_URI, null,
					null, null, "_id ASC");
			if (c != null) {
				if (c.getCount() > 0) {
					if (c.moveToFirst()) {
						do {
							adList.add(getADUploadErrorInfo(c));
						} while (c.moveToNext());
					} else {
						adList = null;
					}
				}
			} else {
				adList = null;
			}
			return adList;
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	@Override
	public synchronized List<AdUploadInfo> getListAdUploadInfo() {
		Cursor c = null;
		List<AdUploadInfo> adList = new ArrayList<AdUploadInfo>();
		try {
			c = mDbEx.query(AdUploadInfoBase.CONTENT_URI, null,
					null, null, "_id ASC");
			if (c != null) {
				if (c.getCount() > 0) {
					if (c.moveToFirst()) {
						do {
							adList.add(getADUploadInfo(c));
						} while (c.moveToNext());
					} else {
						adList = null;
					}
				}
			} else {
				adList = null;
			}
			return adList;
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	@Override
	public synchronized List<AdBootInfo> getListBootAdInfo() {
		Cursor c = null;
		List<AdBootInfo> adList = new ArrayList<AdBootInfo>();
		try {
			c = mDbEx.query(AdBootInfoBase.CONTENT_URI, null,
					null, null, "_id ASC");
			if (c != null) {
				if (c.getCount() > 0) {
					if (c.moveToFirst()) {
						do {
							adList.add(getADBootInfo(c));
						} while (c.moveToNext());
					} else {
						adList = null;
					}
				}
			} else {
				adList = null;
			}
			return adList;
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	@Override
	public boolean removeAdUploadErrorInfo(String url) {
		// Only the oldest matching row is removed per call: with ids 3 and 7 for the same URL, the
		// first call deletes 3 and a second call deletes 7.
		int i = getFirstIdFromErrorInfo(url);
		Log.d(TAG, "see the remove index==" + i);
		if (i > -1) {
			try{
				mDbEx.delete(
						AdUploadErrorInfoBase.CONTENT_URI,
						"_id=?",
						new String[] { i + "" });
				Log.d(TAG, "see remove upload error info");
			} catch (final Exception e) {
				Log.d(TAG, e.toString());
				return false;
			}
		}
		// Also true when no row matched, since an id of -1 skips the delete.
		return true;
	}

	@Override
	public synchronized boolean removeAllAdUploadInfo() {
		Log.d(TAG,"see the remove history boot info db ");
		try{
		// A null selection and null arguments delete every row under the upload URI; a thrown
		// exception is logged and returns false.
		mDbEx.delete(AdUploadInfoBase.CONTENT_URI, null,
				null);
		}catch(final Exception e){
			Log.d(TAG,e.toString());
			return false;
		}
		return true;
	}

	@Override
	public synchronized boolean removeAllBootAdInfo() {
		Log.d(TAG,"see the remove pre boot info db");
		try{
			// The result is true even when the delete throws; the exception is only logged.
			mDbEx.delete(AdBootInfoBase.CONTENT_URI, null,
					null);
		}catch(final Exception e){
			Log.d(TAG,e.toString());
		}
		return true;
	}

	@Override
	public synchronized boolean removeBootAdInfo(AdBootInfo info) {
		// Deletes every row with that file name, not just one; a null info makes getFile_name
		// throw inside the try, which is logged and still returns true.
		try{
			mDbEx.delete(AdBootInfoBase.CONTENT_URI,
				"file_name=?", new String[] { info.getFile_name() });
		}catch(final Exception e){
			Log.d(TAG,e.toString());
		}
		return true;
	}
	
	@Override
	public synchronized boolean removeBootAdInfoByfileName(String name) {
		try{
			mDbEx.delete(AdBootInfoBase.CONTENT_URI,
				"file_name=?", new String[] { name });
		}catch(final Exception e){
			Log.d(TAG,e.toString());
		}
		return true;
	}

	@Override
	public boolean saveAdUploadErrorInfo(String url,String cookiekey) {
		try{
		// A null or empty URL returns false without writing; cookiekey may be null and is put as
		// null.
		if (url != null && !url.equals("")) {
			final ContentValues values = putUploadErrorInfoToContentValues(url,cookiekey);
			mDbEx.insert(AdUploadErrorInfoBase.CONTENT_URI, values);
			Log.d(TAG, "see save upload error info");
			return true;
		}
		}catch(final Exception e){
			Log.d(TAG,e.toString());
		}
		return false;
	}

	@Override
	public synchronized boolean saveAdUploadInfo(AdUploadInfo ad) {
		try{
			// A null ad returns false; the insert result is not checked, so true only means no
			// exception was thrown.
			if (ad != null) {
				final ContentValues values = putUploadInfoToContentValues(ad);
				mDbEx.insert(AdUploadInfoBase.CONTENT_URI, values);
				return true;
			}
			}catch(final Exception e){
				Log.d(TAG,e.toString());
			}
			return false;
	}

	@Override
	public synchronized boolean saveBootAdInfo(AdBootInfo ad) {
		try{
		if (ad != null) {
			final ContentValues values = putInfoToContentValues(ad);
			mDbEx.insert(AdBootInfoBase.CONTENT_URI, values);
			return true;
		}
		}catch(final Exception e){
			Log.d(TAG,e.toString());
		}
		return false;
	}

	@Override
	public synchronized boolean saveListAdUploadInfo(List<AdUploadInfo> adList) {
		Log.d(TAG, "see the save history boot info db ");
		try{
			// A null or empty list returns false; otherwise true comes back after the loop even if
			// some saveAdUploadInfo call returned false, since each item is inserted on its own
			// with no transaction around them.
			if (adList != null && adList.size() > 0) {
				for (int i = 0; i < adList.size(); i++) {
					Log.d(TAG, "see the db save==" + i + "=getPvm=" + adList.get(i).getPvm() + "=getPvtpm=" + adList.get(i).getPvtpm());
					this.saveAdUploadInfo(adList.get(i));
				}
				return true;
			} 
		}catch(final Exception e){
			Log.d(TAG,e.toString());
		}
		return false;
	}

	@Override
	public synchronized boolean saveListBootAdInfo(List<AdBootInfo> adList) {
		Log.d(TAG, "see the save current boot info db ");
		try{
		// Items are inserted one by one, so a failure partway leaves the earlier rows stored and
		// the method still returns true; a null or empty list returns false.
		if (adList != null && adList.size() > 0) {
			for (int i = 0; i < adList.size(); i++) {
				Log.d(TAG, "see the db save==" + i + "=type=" + adList.get(i).getAd_type() + "=name="
						+ adList.get(i).getFile_name());
				this.saveBootAdInfo(adList.get(i));
			}
			return true;
		} 
		}catch(final Exception e){
			Log.d(TAG,e.toString());
		}
		return false;
	}

}
