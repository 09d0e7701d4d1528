/*
 * Static wrappers over the Record DAO from RecordSqlHelper that read, add and delete event rows.
 * Each one logs any SQLException through DataCollectionLog instead of throwing it.
 */
package com.dorbedor.radio.models.datacollection.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dorbedor.radio.models.datacollection.util.DataCollectionLog;

import java.sql.SQLException;
import java.util.List;

public class RecordHelper {
	/**
	 * Returns up to count rows, lowest ids first, or null if the query fails.
	 */
	public static List<Record> fetchRecords(long count) {
		try {
			Dao<Record, Integer> dao = RecordSqlHelper.getRecordDao();
			QueryBuilder<Record, Integer> builder = dao.queryBuilder();
			builder.orderBy("id", true);
			builder.limit(count);
			return dao.query(builder.prepare());
		} catch (SQLException e) {
			DataCollectionLog
					.log("fetchDataBefore: " + e.getLocalizedMessage());
		}

		return null;
	}

	public static boolean insertRecord(Record record) {
		try {
			Dao<Record, Integer> dao = RecordSqlHelper.getRecordDao();
			dao.create(record);
			return true;
		} catch (SQLException e) {
			DataCollectionLog.log("insertDataWithTime: "
					+ e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * Deletes every row whose id is at most the given id, inclusive. For example, after fetching
	 * rows with ids 101 to 150, passing 150 removes that batch and any older rows.
	 */
	public static boolean removeRecordsBeforeRowId(int id) {
		try {
			Dao<Record, Integer> dao = RecordSqlHelper.getRecordDao();
			DeleteBuilder<Record, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().le("id", id);
			dao.delete(deleteBuilder.prepare());
			return true;
		} catch (SQLException e) {
			DataCollectionLog.log("removeDataBeforeRowId: "
					+ e.getLocalizedMessage());
		}
		return false;
	}
}
