/*
 * Opens the IM.db SQLite database through ORMLite and hands out one cached DAO per entity type.
 * Each getter creates its DAO on first use and reuses it until close clears the cache. onCreate
 * builds the tables and seeds five radio rows. onUpgrade reruns onCreate and then applies
 * version-gated schema changes. For example, upgrading from 6 to 9 runs both gated branches, while
 * upgrading from 7 to 9 runs only the second.
 */
package com.dorbedor.radio.models.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dorbedor.radio.models.inner.NCache;
import com.dorbedor.radio.models.model.NComment;
import com.dorbedor.radio.models.model.NMessage;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.models.model.NTopic;

import java.sql.SQLException;

public class IMDBHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "IM.db";
	/**
	 * Raising this number makes Android call onUpgrade with the old and new versions on the next
	 * open.
	 */
	private static final int DATABASE_VERSION = 9;

	/**
	 * These fields start null and are filled lazily by the getters; close resets them to null.
	 */
	private Dao<NRadio, Integer> radioDao = null;
	private Dao<NMusic, Integer> musicDao = null;
	private Dao<DRadioMusic, Integer> radioMusicDao = null;
	private Dao<NTopic, Integer> topicListDao = null;
	private Dao<NComment, Integer> commentListDao = null;
	private Dao<NMessage, Integer> messageListDao = null;
	private Dao<NCache, Integer> cacheDao = null;

	public IMDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Every DAO getter follows the same pattern: it builds the DAO on the first call and returns
	 * the same instance afterwards until close.
	 */
	public Dao<NRadio, Integer> getRadioDao() throws SQLException {
		if (radioDao == null) {
			radioDao = getDao(NRadio.class);
		}
		return radioDao;
	}

	public Dao<NMusic, Integer> getMusicDao() throws SQLException {
		if (musicDao == null) {
			musicDao = getDao(NMusic.class);
		}
		return musicDao;
	}

	public Dao<DRadioMusic, Integer> getRadioMusicDao() throws SQLException {
		if (radioMusicDao == null) {
			radioMusicDao = getDao(DRadioMusic.class);
		}
		return radioMusicDao;
	}

	public Dao<NTopic, Integer> getTopicListDao() throws SQLException {
		if (topicListDao == null) {
			topicListDao = getDao(NTopic.class);
		}
		return topicListDao;
	}

	public Dao<NComment, Integer> getCommentListDao() throws SQLException {
		if (commentListDao == null) {
			commentListDao = getDao(NComment.class);
		}
		return commentListDao;
	}

	public Dao<NMessage, Integer> getMessageListDao() throws SQLException {
		if (messageListDao == null) {
			messageListDao = getDao(NMessage.class);
		}
		return messageListDao;
	}

	public Dao<NCache, Integer> getCacheDao() throws SQLException {
		if (cacheDao == null) {
			cacheDao = getDao(NCache.class);
		}
		return cacheDao;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// createTableIfNotExists leaves existing tables untouched, which lets onUpgrade reuse
			// this method.
			TableUtils.createTableIfNotExists(connectionSource, NRadio.class);
			TableUtils.createTableIfNotExists(connectionSource, NMusic.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DRadioMusic.class);
			TableUtils
					.createTableIfNotExists(connectionSource, NTopic.class);
			TableUtils.createTableIfNotExists(connectionSource,
					NComment.class);
			TableUtils.createTableIfNotExists(connectionSource, NCache.class);
			// createIfNotExists skips a row whose id already exists, so running this again on
			// upgrade adds no duplicate radios.
			Dao<NRadio, Integer> dao = getRadioDao();
			dao.createIfNotExists(new NRadio(NRadio.RadioGENE));
			dao.createIfNotExists(new NRadio(NRadio.RadioLIKE));
			dao.createIfNotExists(new NRadio(NRadio.RadioNOW));
			dao.createIfNotExists(new NRadio(NRadio.RadioFM));
			dao.createIfNotExists(new NRadio(NRadio.RadioING));
		} catch (SQLException e) {
			Log.e(IMDBHelper.class.getName(), "Can't create database", e);
			// A failure here is rethrown unchecked, so the database open fails instead of
			// continuing with a partial schema.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			Log.i(IMDBHelper.class.getName(), "onUpgrade");
			// This runs first so that tables added in newer versions exist before the
			// version-specific changes below.
			onCreate(db, connectionSource);
			// Databases from version 6 and older get the genre_text column, which their music table
			// lacks.
			if (oldVersion <= 6) {
				Dao<NMusic, Integer> dao = getMusicDao();
				dao.executeRaw("ALTER TABLE `music` ADD COLUMN genre_text STRING;");
			}
			// Every version below 9 resets refresh_time for the FM radio to 0 and drops the message
			// table. Errors from the drop are ignored, so a missing table does not fail the
			// upgrade.
			if (oldVersion < 9) {
				Dao<NRadio, Integer> dao = getRadioDao();
				UpdateBuilder<NRadio, Integer> updateBuilder = dao.updateBuilder();
				updateBuilder.updateColumnValue("refresh_time", 0).where()
						.eq("rid", NRadio.RadioFM);
				updateBuilder.update();
				TableUtils.dropTable(connectionSource, NMessage.class, true);
			}
		} catch (SQLException e) {
			Log.e(IMDBHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The DAO cache is cleared after the connection closes, so later getters build new DAOs
	 * instead of reusing ones tied to the old connection.
	 */
	@Override
	public void close() {
		super.close();
		musicDao = null;
		radioDao = null;
		radioMusicDao = null;
		topicListDao = null;
		commentListDao = null;
		messageListDao = null;
		cacheDao = null;
	}
}
