/*
 * Defines the SQLite file ad_huan.db at schema version 5 with three tables: ad_boot for rows keyed
 * by file_name, ad_upload for pvm, pvtpm and title entries, and ad_upload_error for URLs. The
 * three getCreate methods build the CREATE TABLE statements that onCreate runs, and the table-name
 * getters expose the same names to other code. onUpgrade leaves the existing tables as they are
 * and only switches on write-ahead logging.
 */
package tv.huan.ad.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import tv.huan.ad.util.Log;

public class AdDataBaseHelper extends SQLiteOpenHelper {

	/**
	 * 数据库名
	 */
	private static final String AD_DB_NAME = "ad_huan.db";
	/** ap 广告数据库版本 */
	private static final int APP_DB_VERSION = 5;
	/**
	 * 上报URL表
	 */
	private static final String AD_UPLOAD_TABLE_NAME = "ad_upload";
	
	private static final String AD_UPLOAD_ERROR_TABLE_NAME = "ad_upload_error";
	
	private static final String AD_BOOT_TABLE_NAME = "ad_boot";
	
	private static final String TAG = "AppDataBaseHelper";

	/** db context */
	Context mContext;

	/**
	 * Passes a null CursorFactory so default cursors are used; SQLiteOpenHelper opens or creates
	 * the file lazily, on the first getReadableDatabase or getWritableDatabase call.
	 */
	public AdDataBaseHelper(final Context context) {
		super(context, AdDataBaseHelper.AD_DB_NAME, null, APP_DB_VERSION);
		this.mContext = context;
	}

	public String getADTableName() {
		return AD_BOOT_TABLE_NAME;
	}
	
	public String getADUPLOADErrorTableName() {
		return AD_UPLOAD_ERROR_TABLE_NAME;
	}

	public String getADUPLOADTableName() {
		return AD_UPLOAD_TABLE_NAME;
	}

	/**
	 * Every column except the integer key _id is TEXT, including ad_md5 and ad_type, giving CREATE
	 * TABLE ad_boot (_id INTEGER PRIMARY KEY,file_name TEXT,...,ad_cookie_key TEXT); with no
	 * spaces after the commas.
	 */
	public String getCreateADTableString() {
		final StringBuffer sb = new StringBuffer("CREATE TABLE ");
		sb.append(AD_BOOT_TABLE_NAME)
		.append(" (")
		.append("_id")
		.append(" INTEGER PRIMARY KEY,")
		.append("file_name")
		.append(" TEXT,")
		.append("pvm")
		.append(" TEXT,")
		.append("pvtpm")
		.append(" TEXT,")
		.append("ad_url")
		.append(" TEXT,")
		.append("ad_md5")
		.append(" TEXT,")
		.append("ad_title")
		.append(" TEXT,")
		.append("ad_type")
		.append(" TEXT,")
		.append("ad_cookie_key")
		.append(" TEXT").append(");");
		return sb.toString();
	}
	
	public String getCreateADUPLOADErrorTableString() {
		final StringBuffer sb = new StringBuffer("CREATE TABLE ");
		sb.append(AD_UPLOAD_ERROR_TABLE_NAME).append(" (")
		.append("_id").append(" INTEGER PRIMARY KEY,")
		.append("url").append(" TEXT,")
		.append("ad_cookie_key").append(" TEXT")
		.append(");");
		return sb.toString();
	}
	
	/**
	 * The title column here is named title rather than ad_title as in ad_boot, so code reading
	 * this table must use that name.
	 */
	public String getCreateADUPLOADTableString() {
		final StringBuffer sb = new StringBuffer("CREATE TABLE ");
		sb.append(AD_UPLOAD_TABLE_NAME)
		.append(" (")
		.append("_id").append(" INTEGER PRIMARY KEY,")
		.append("pvm").append(" TEXT,")
		.append("title").append(" TEXT,")
		.append("pvtpm").append(" TEXT,")
		.append("ad_cookie_key").append(" TEXT")
		.append(");");
		return sb.toString();
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// All three tables are created in one try block, so if one statement throws, the
		// statements after it are skipped and the failure is only logged, not rethrown.
		try {
			db.execSQL(getCreateADTableString());
			db.execSQL(getCreateADUPLOADTableString());
			db.execSQL(getCreateADUPLOADErrorTableString());
		} catch (final Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Create Database/Table failed!");
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		Log.e(TAG, "AppDataBaseHelper onUpgrade");

		// The upgrade runs inside a transaction, where the journal mode cannot change: the helper
		// turns write-ahead logging on when it next opens the database.
		if (Build.VERSION.SDK_INT >= 5) {
			setWriteAheadLoggingEnabled(true);
		}
	}
}
