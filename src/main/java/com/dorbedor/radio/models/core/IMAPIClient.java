/*
 * Declares the HTTP API as a Retrofit 1 interface whose methods return RxJava Observables;
 * Retrofit generates the implementation. Each method maps to one endpoint: @Path values fill the
 * {type} placeholder, @Query values go into the URL, and @Field values go into a form-encoded
 * body, which is why each @Field method also carries @FormUrlEncoded. Responses are converted into
 * the N* model types, except the subscribe, unsubscribe and delete-music-comment calls, which
 * return the raw Response so callers read the status themselves.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.inner.NLike;
import com.dorbedor.radio.models.inner.NRadioStatus;
import com.dorbedor.radio.models.inner.NUserLogin;
import com.dorbedor.radio.models.inner.NUserStatus;
import com.dorbedor.radio.models.model.NCommentList;
import com.dorbedor.radio.models.model.NFanList;
import com.dorbedor.radio.models.model.NGene;
import com.dorbedor.radio.models.model.NMessageListResponse;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NMusicCommentList;
import com.dorbedor.radio.models.model.NMusician;
import com.dorbedor.radio.models.model.NNewMessageCount;
import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NRDetailListResp;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.models.model.NRadioDetail;
import com.dorbedor.radio.models.model.NSearch;
import com.dorbedor.radio.models.model.NSubscriptionList;
import com.dorbedor.radio.models.model.NTodayMusic;
import com.dorbedor.radio.models.model.NTopicDetail;
import com.dorbedor.radio.models.model.NTopicList;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface IMAPIClient {

    /**
     * The type string is placed into the path, so "ing" would request /radio/ing/topic/last.
     */
    @GET("/radio/{type}/topic/last")
    Observable<NRadioDetail> getNewestRadioDetail(
            @Path("type") String type
    );

    @GET("/radio/{type}/topic/info")
    Observable<NRadioDetail> getRadioDetail(
            @Path("type") String type,
            @Query("topic") int topic
    );

    /**
     * Paging uses page and page_count; the same pair appears in search, subscription, fan,
     * music-comment and message-list calls.
     */
    @GET("/radio/{type}/topic/list")
    Observable<NRDetailListResp> getRadioDetailList(
            @Path("type") String type,
            @Query("page") int page,
            @Query("page_count") int pageCount
    );

    @GET("/im/get_banner")
    Observable<NTodayMusic> getTodayMusic();

    /**
     * Password login; it shares its method name with the third-party login below and is told apart
     * only by its two-string parameter list.
     */
    @FormUrlEncoded
    @POST("/auth/login")
    Observable<NUserLogin> login(
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * Third-party login sends five form fields in the order username, openID, login_from,
     * accessToken, expireTime; IMUserDataController.login takes login_from before openID, so its
     * implementation has to swap them when it calls here.
     */
    @FormUrlEncoded
    @POST("/auth/third_party")
    Observable<NUserLogin> login(
            @Field("username") String username,
            @Field("openID") String openID,
            @Field("login_from") String loginFrom,
            @Field("accessToken") String accessToken,
            @Field("expireTime") String expireTime
    );

    /**
     * Logout is a GET with no parameters; the session it ends is identified by whatever the client
     * attaches to every request.
     */
    @GET("/auth/logout")
    Observable<NObject> logout();

    @GET("/im/topic/list")
    Observable<NTopicList> getTopicList();

    @GET("/im/topic/detail")
    Observable<NTopicDetail> getTopicDetail(
            @Query("tid") int tid
    );

    /**
     * Liking a topic comment needs both the topic id and the comment id, while deleting a comment
     * needs only the comment id.
     */
    @FormUrlEncoded
    @POST("/im/topic/comment/laud")
    Observable<NObject> laudComment(
            @Field("tid") int tid,
            @Field("cid") int cid
    );

    @FormUrlEncoded
    @POST("/im/topic/comment/add")
    Observable<NObject> addComment(
            @Field("tid") int tid,
            @Field("content") String content
    );

    @FormUrlEncoded
    @POST("/im/topic/comment/delete")
    Observable<NObject> deleteComment(
            @Field("cid") int cid
    );

    /**
     * Comment paging takes only a page number, with no page_count, unlike the other paged calls.
     */
    @GET("/im/topic/comment/list")
    Observable<NCommentList> getCommentList(
            @Query("tid") int tid,
            @Query("page") int page
    );

    /**
     * The varargs are sent as one repeated field: for example, gids {3, 7} gives genre=3&genre=7.
     * Note that the field name is "genre", not "gids".
     */
    @FormUrlEncoded
    @POST("/gene/prefer/set")
    Observable<NGene> setPreferGene(
            @Field("genre") int... gids
    );

    /**
     * Both the path type and the email are required; the type picks the endpoint, for example
     * /gene/like/set for type "like".
     */
    @FormUrlEncoded
    @POST("/gene/{type}/set")
    Observable<NGene> setGene(
            @Path("type") String type,
            @Field("email") String email
    );

    @GET("/radio/{type}")
    Observable<NRadio> getRadio(
            @Path("type") String type
    );

    /**
     * Same response type as getRadio, but served from a separate TV path.
     */
    @GET("/im/tv_radio/{type}")
    Observable<NRadio> getTVRadio(
            @Path("type") String type
    );

    @GET("/radio/all/status")
    Observable<NRadioStatus> getRadiosStatus();

    @GET("/music/info")
    Observable<NMusic> getMusic(
            @Query("mid") int mid
    );

    @GET("/user/musician/page")
    Observable<NMusician> getMusician(
            @Query("uid") int uid
    );

    /**
     * The varargs become a repeated query parameter: mids {5, 9} give ?mid=5&mid=9, and the type
     * path segment chooses the action.
     */
    @GET("/music/{type}")
    Observable<NLike> likeMusic(
            @Path("type") String type,
            @Query("mid") int... mid
    );


    /**
     * Search is a GET, so the keyword travels URL-encoded in the query string.
     */
    @GET("/im/search")
    Observable<NSearch> search(
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("page_count") int pageCount
    );

    @GET("/user/subscribe/list")
    Observable<NSubscriptionList> getSubscriptionList(
            @Query("page") int page,
            @Query("page_count") int pageCount
    );

    @GET("/user/fans/list")
    Observable<NFanList> getFanList(
            @Query("page") int page,
            @Query("page_count") int pageCount
    );

    /**
     * Subscribe and unsubscribe take only the target user id and return the raw Response, not a
     * parsed body.
     */
    @FormUrlEncoded
    @POST("/user/subscribe/add")
    Observable<Response> subscribe(
            @Field("uid") int uid
    );

    @FormUrlEncoded
    @POST("/user/subscribe/delete")
    Observable<Response> unSubscribe(
            @Field("uid") int uid
    );

    @GET("/user/current")
    Observable<NUserStatus> getUserStatus();

    @GET("/im/lyrics_request")
    Observable<NObject> requestLyrics(
            @Query("mid") int mid
    );

    @GET("/music/comment")
    Observable<NMusicCommentList> getMusicCommentList(
            @Query("mid") int mid,
            @Query("page") int page,
            @Query("page_count") int page_count
    );

    @FormUrlEncoded
    @POST("/music/comment/delete")
    Observable<Response> deleteMusicComment(
            @Field("cid") int cid
    );

    /**
     * Adding and replying share one endpoint; a new comment sends mid and content only.
     */
    @FormUrlEncoded
    @POST("/music/comment/add")
    Observable<NMusicCommentList.MusicComment> addMusicComment(
            @Field("mid") int mid,
            @Field("content") String content
    );

    /**
     * A reply is the same POST as addMusicComment plus an rid field naming the comment replied to.
     */
    @FormUrlEncoded
    @POST("/music/comment/add")
    Observable<NMusicCommentList.MusicComment> replyMusicComment(
            @Field("rid") int rid,
            @Field("mid") int mid,
            @Field("content") String content
    );

    /**
     * Returns only the count of new notifications; the three list calls below fetch sent, received
     * and music-update messages.
     */
    @GET("/im/notification/count")
    Observable<NNewMessageCount> getNewMessageCount();

    @GET("/im/notification/send")
    Observable<NMessageListResponse> getSendMessageList(
            @Query("page") int page,
            @Query("page_count") int page_count
    );

    @GET("/im/notification/receive")
    Observable<NMessageListResponse> getReceiveMessageList(
            @Query("page") int page,
            @Query("page_count") int page_count
    );

    @GET("/im/notification/music")
    Observable<NMessageListResponse> getSubscribeUpdateList(
            @Query("page") int page,
            @Query("page_count") int page_count
    );
}
