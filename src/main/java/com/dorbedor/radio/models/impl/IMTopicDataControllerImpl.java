/*
 * Serves topic and comment lists, reading from the API client when NetUtils reports a connection
 * and from an ORMLite cache otherwise. Each fetched list passes through saveToDB as a side effect.
 * An API error is replaced by the cached copy from getFromDB, which can be null. Saving a topic
 * list also pushes its cover URL into a BehaviorSubject that getTopicUpdateObservable exposes on
 * the Android main thread. Adding, lauding and deleting comments and loading topic details go
 * straight to the API client with no caching.
 */
package com.dorbedor.radio.models.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dorbedor.radio.models.config.SPConstants;
import com.dorbedor.radio.models.core.IMTopicDataController;
import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.model.NComment;
import com.dorbedor.radio.models.model.NCommentList;
import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NTopic;
import com.dorbedor.radio.models.model.NTopicDetail;
import com.dorbedor.radio.models.model.NTopicList;
import com.dorbedor.radio.models.utils.NetUtils;
import com.dorbedor.radio.models.utils.SPUtil;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class IMTopicDataControllerImpl implements IMTopicDataController {

	/**
	 * Selectors for saveToDB and getFromDB; any other value makes saveToDB do nothing and
	 * getFromDB return null.
	 */
	private static final int TOPIC = 0;
	private static final int COMMENT = 1;

	/**
	 * Holds the latest cover URL, so a new subscriber immediately gets the last one pushed by
	 * saveToDB.
	 */
	private final BehaviorSubject<String> topicCoverSubject = BehaviorSubject
			.create();

	@Override
	public Observable<NTopicList> getTopicList() {
		
		// The flag is read when this method is called, not on subscription, so a held Observable
		// keeps the branch chosen here.
		if(NetUtils.isNetAvalible){
			return IMModelImpl.getAPIClient()
					.getTopicList()
					.doOnNext(new Action1<NTopicList>() {
						@Override
						public void call(NTopicList nTopicList) {
							saveToDB(IMModelImpl.getContext(), nTopicList, TOPIC, 0);
						}
					}).onErrorReturn(new Func1<Throwable, NTopicList>() {
						@Override
						public NTopicList call(Throwable throwable) {
							return (NTopicList) getFromDB(IMModelImpl.getContext(), TOPIC, 0);
						}
					});
		}else{
			// Offline, the database is read only when a subscriber subscribes, on that
			// subscriber's thread.
			return Observable.create(new Observable.OnSubscribe<NTopicList>() {
				@Override
				public void call(Subscriber<? super NTopicList> subscriber) {
					NTopicList nTopicList = (NTopicList) getFromDB(
							IMModelImpl.getContext(), TOPIC, 0);
					subscriber.onNext(nTopicList);
					subscriber.onCompleted();
				}
			});
		}
	}

	@Override
	public Observable<NCommentList> getCommentList(final int tid, int page) {
		
		if(NetUtils.isNetAvalible){
			return IMModelImpl
					.getAPIClient()
					.getCommentList(tid, page)
					.doOnNext(new Action1<NCommentList>() {
						@Override
						public void call(NCommentList nCommentList) {
							saveToDB(IMModelImpl.getContext(), nCommentList, COMMENT, tid);
						}
					}).onErrorReturn(new Func1<Throwable, NCommentList>() {
						@Override
						public NCommentList call(Throwable throwable) {
							return (NCommentList) getFromDB(IMModelImpl.getContext(), COMMENT, tid);
						}
					});
		}else{
			// just() runs getFromDB here on the calling thread, before any subscription;
			// subscribeOn only moves the emission to a new thread.
			return Observable.just((NCommentList) getFromDB(IMModelImpl.getContext(), COMMENT, tid)).subscribeOn(Schedulers.newThread());
		}
	}

	@Override
	public Observable<NObject> addComment(int tid, String content) {
		return IMModelImpl.getAPIClient().addComment(tid, content);
	}

	@Override
	public Observable<NObject> laudComment(int tid, int cid) {
		return IMModelImpl.getAPIClient().laudComment(tid, cid);
	}

	@Override
	public Observable<NTopicDetail> getTopicDetail(int tid) {
		return IMModelImpl.getAPIClient().getTopicDetail(tid);
	}

	@Override
	public Observable<NObject> deleteComment(int cid) {
		return IMModelImpl.getAPIClient().deleteComment(cid);
	}

	private void saveToDB(Context context, Object object, int which, int tid) {
		if (which == TOPIC) {
			try {
				// The cover URL is emitted before any database work, so subscribers get it even if
				// the save then fails.
				setCoverUrl(((NTopicList) object).topic_cover);
				Dao<NTopic, Integer> dao = new IMDBHelper(context)
						.getTopicListDao();
				
				long dbTopicCnt = dao.countOf();
				// For example, 10 cached rows against 12 fetched topics stores the cover URL in
				// shared preferences; equal counts skip this even if the topics differ.
				if (dbTopicCnt != ((NTopicList)object).topic_list.size()) {
					SPUtil.put(SPConstants.TOPIC_COVER_URL, ((NTopicList) object).topic_cover);
				}
				// Rows are upserted and none are deleted, so topics missing from the new list stay
				// in the cache.
				for (NTopic topic : ((NTopicList) object).topic_list) {
					dao.createOrUpdate(topic);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (which == COMMENT) {
					// Only the first page replaces the cached comments of the topic
					if(((NCommentList)object).page == 1){
						Dao<NComment, Integer> dao = new IMDBHelper(context)
						.getCommentListDao();
						// Every cached comment of this tid is removed first, so comments that are
						// no longer on page 1 do not survive the refresh.
						DeleteBuilder<NComment,Integer> deleteBuilder =  dao.deleteBuilder();
						deleteBuilder.where().eq("tid", tid);
						dao.delete(deleteBuilder.prepare());
						
						for (NComment nComment : ((NCommentList)object).comment_list) {
							dao.createOrUpdate(nComment);
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	private NObject getFromDB(Context context, int which, int tid) {
		if (which == TOPIC) {
			try {
				Dao<NTopic, Integer> dao = new IMDBHelper(context)
						.getTopicListDao();
				List<NTopic> nTopics = dao.queryForAll();
				// No ordering is requested, so the reversal applies to whatever order the database
				// returns.
				Collections.reverse(nTopics);
				// The rebuilt list fills only topic_list; topic_cover and any other fields keep
				// their defaults.
				NTopicList nTopicList = new NTopicList();
				nTopicList.topic_list = nTopics;
				return nTopicList;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else if (which == COMMENT) {
			try {
				Dao<NComment, Integer> dao = new IMDBHelper(context)
						.getCommentListDao();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("tid", tid);
				// Matches rows whose tid column equals the requested topic id.
				List<NComment> nComments = dao.queryForFieldValues(map);
				Collections.reverse(nComments);
				NCommentList nCommentList = new NCommentList();
				nCommentList.comment_list = nComments;
				return nCommentList;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Reached after a caught SQLException or when which matches neither selector.
		return null;
	}

	private void setCoverUrl(String url) {
		topicCoverSubject.onNext(url);
	}

	@Override
	public Observable<String> getTopicUpdateObservable() {
		// distinctUntilChanged stops the same cover URL from re-emitting on every refresh.
		return topicCoverSubject.asObservable().distinctUntilChanged()
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void sync() {
		// The fetch runs only for its side effects of caching and pushing the cover URL; the
		// emitted list is discarded.
		getTopicList().subscribe();
	}

	
}
