/*
 * Holds one process-wide ORMLite helper for IMDataCollection.db and a cached Record DAO, both in
 * static fields. init must run before getRecordDao, because getRecordDao otherwise calls getDao on
 * a null helper. close clears both fields, so a later init builds a fresh helper and DAO.
 */
package com.dorbedor.radio.models.datacollection.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class RecordSqlHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "IMDataCollection.db";
	private static Dao<Record, Integer> sRecordDao = null;
	private static RecordSqlHelper sRecordSqlHelper = null;

	public RecordSqlHelper(Context context, int databaseVersion) {
		super(context, DATABASE_NAME, null, databaseVersion);
	}

	public static Dao<Record, Integer> getRecordDao() throws SQLException {
		if (sRecordDao == null) {
			sRecordDao = sRecordSqlHelper.getDao(Record.class);
		}
		return sRecordDao;
	}

	public static void init(Context context, int databaseVersion) {
		if (sRecordSqlHelper == null) {
			sRecordSqlHelper = new RecordSqlHelper(context, databaseVersion);
		}
	}

	@Override
	public void close() {
		super.close();
		sRecordSqlHelper = null;
		sRecordDao = null;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Record.class);
		} catch (SQLException e) {
			Log.e(RecordSqlHelper.class.getName(),
					"Can't create database", e);
			// onCreate cannot declare SQLException, so the failure is rethrown unchecked and
			// reaches whoever opened the database.
			throw new RuntimeException(e);
		}
	}

	/**
	 * SQLiteOpenHelper calls this when databaseVersion is higher than the stored version. The
	 * Record table is dropped and recreated, so every stored event row is discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(RecordSqlHelper.class.getName(), "onUpgrade");
			TableUtils.dropTable(connectionSource, Record.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(RecordSqlHelper.class.getName(),
					"Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}
}
