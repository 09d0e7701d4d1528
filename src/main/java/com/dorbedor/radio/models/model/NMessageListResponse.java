/*
 * Message-list response that also acts as a local cache. getFromDB loads the messages stored under
 * one display type, newest pub_time first, together with the total receive and send counts.
 * saveToDB replaces the stored messages of one type with this response's list. Rows share the
 * NMessage table, and message_type (DISPLAY_RECEIVE, DISPLAY_SEND or DISPLAY_SUBSCRIBE) tells the
 * lists apart.
 */
package com.dorbedor.radio.models.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.impl.IMModelImpl;

import java.sql.SQLException;
import java.util.List;

public class NMessageListResponse extends NObject {
	public static final int DISPLAY_RECEIVE = 0;
	public static final int DISPLAY_SEND = 1;
	public static final int DISPLAY_SUBSCRIBE = 2;

	/**
	 * 表示收到消息和发送消息列表。 【int】 type , 0=接收到，1=发送出去
	 */
	public final int status;
	public final NMessageList comment_list_detail;
	public final String sid;
	
	/**
	 * Stays 0 after the list constructor and is set to -1 by the no-arg one.
	 */
	public int type;

	/**
	 * Non-static inner class, so each instance needs an enclosing NMessageListResponse, which the
	 * list constructor supplies.
	 */
	public class NMessageList extends NObject {
		public final List<NMessage> comment_list;
		public final int total_comment_count;
		public final int page_count;
		public final int page;
		public final int total_page;
		public final int all_rec_count;
		public final int all_send_count;

		/**
		 * A local list is a single page: page 1 of 1, with page_count 50, whose total is the list's
		 * size. Counts above Integer.MAX_VALUE wrap when cast to int.
		 */
		public NMessageList(List<NMessage> message_list,
				long all_rec_count, long all_send_count) {
			this.comment_list = message_list;
			this.total_comment_count = message_list.size();
			this.page_count = 50;
			this.page = 1;
			this.total_page = 1;
			this.all_rec_count = (int) all_rec_count;
			this.all_send_count = (int) all_send_count;
		}

		public NMessageList() {
			this.comment_list = null;
			this.total_comment_count = 0;
			this.page_count = 0;
			this.page = 0;
			this.total_page = 0;
			this.all_rec_count = 0;
			this.all_send_count = 0;
		}

	}
	
	public NMessageListResponse(List<NMessage> message_list,
			long all_rec_count, long all_send_count) {
		super();
		this.status = 0;
		this.comment_list_detail = new NMessageList(message_list, all_rec_count, all_send_count);
		this.sid = null;
	}
	
	public NMessageListResponse() {
		this.status = 0;
		this.comment_list_detail = null;
		this.sid = null;
		this.type = -1;
	}
	
	/**
	 * Runs three queries on one DAO. The first fetches the requested type's rows by pub_time
	 * descending; the other two count receive and send rows whatever type was asked for. A
	 * SQLException is printed and returns null, so callers must handle a null result.
	 */
	public static NMessageListResponse getFromDB(final int type) {
		try {
			Dao<NMessage, Integer> mDao = new IMDBHelper(IMModelImpl
					.getContext()).getMessageListDao();
			QueryBuilder<NMessage, Integer> qb0 = mDao.queryBuilder();
			qb0.orderBy("pub_time", false);
			Where<NMessage, Integer> where0 = qb0.where();
			where0.eq("message_type", type);

			QueryBuilder<NMessage, Integer> qb1 = mDao.queryBuilder();
			qb1.setCountOf(true);
			Where<NMessage, Integer> where1 = qb1.where();
			where1.eq("message_type", DISPLAY_RECEIVE);

			QueryBuilder<NMessage, Integer> qb2 = mDao.queryBuilder();
			qb2.setCountOf(true);
			Where<NMessage, Integer> where2 = qb2.where();
			where2.eq("message_type", DISPLAY_SEND);

			return new NMessageListResponse(mDao.query(qb0.prepare()),
					mDao.countOf(qb1.prepare()), mDao.countOf(qb2.prepare()));

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Deleting every row of the type before inserting keeps messages that are absent from the new
	 * list from lingering. For example, three stored send messages and a new list of two leave
	 * exactly those two. setType stamps each message so that getFromDB finds it under the same
	 * type. SQL errors are printed and swallowed.
	 */
	public void saveToDB(int type) {
		try {
			Dao<NMessage, Integer> mDao = new IMDBHelper(IMModelImpl
					.getContext()).getMessageListDao();

			DeleteBuilder<NMessage, Integer> deleteBuilder = mDao
					.deleteBuilder();

			deleteBuilder.where().eq("message_type", type);

			mDao.delete(deleteBuilder.prepare());

			for (NMessage d : comment_list_detail.comment_list) {
				mDao.createOrUpdate(d.setType(type));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
