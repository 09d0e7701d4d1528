/*
 * Builds and holds the app's shared network and data layer as static singletons: init() sets up an
 * OkHttp client with a disk cache and timeouts, wraps it in a Retrofit adapter that adds identity
 * headers and turns failures into IMNetThrowable, and creates the API client. It then creates the
 * data controllers and radio player, with a reduced set on TV. Outside TV mode it also starts
 * periodic, login-driven and network-driven syncs. Getters return null until init() has run and
 * again after destroy(), so callers depend on init() being called first.
 */
package com.dorbedor.radio.models.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dorbedor.radio.models.core.IMAPIClient;
import com.dorbedor.radio.models.core.IMMessageDataController;
import com.dorbedor.radio.models.core.IMMusicDataController;
import com.dorbedor.radio.models.core.IMRadioDetailDataController;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.core.IMSearchDataController;
import com.dorbedor.radio.models.core.IMSubscribeController;
import com.dorbedor.radio.models.core.IMTopicDataController;
import com.dorbedor.radio.models.core.IMUserDataController;
import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.datacollection.model.RecordSqlHelper;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.models.model.NUser;
import com.dorbedor.radio.models.player.NativeAudioPlayer;
import com.dorbedor.radio.models.utils.Device;
import com.dorbedor.radio.models.utils.NetUtils;
import com.dorbedor.radio.models.utils.SPUtil;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

import rx.Observable;
import rx.functions.Action1;

public class IMModelImpl {

    // The web API's address: the system property "dorbedor.base_url" where it is set.
    private static final String BASE_URL = System.getProperty("dorbedor.base_url", "http://m.dorbedor.com");
    /**
     * Sent as the X-Version header on every API request.
     */
    private static final String VERSION = "3.3";

    /**
     * Session id; while it is empty no X-Sid header is sent. The request interceptor reads it for
     * each request, so setSID takes effect on later calls without rebuilding the adapter.
     */
    private static String SID = "";

    private static Context sContext;
    private static Cache cache;
    private static IMAPIClient sAPIClient;
    /**
     * Read for each request like SID; null or empty means no X-Device-Token header.
     */
    private static String DEVICE_TOKEN;

    static String getSID() {
        return SID;
    }

    static void setSID(String sid) {
        SID = sid;
    }

    public static void setDEVICE_TOKEN(String s) {
        DEVICE_TOKEN = s;
    }

    public static Context getContext() {
        return sContext;
    }

    static IMAPIClient getAPIClient() {
        return sAPIClient;
    }

    private static IMUserDataController sUserDataController;

    public static IMUserDataController getUserDataController() {
        return sUserDataController;
    }

    private static IMMusicDataController sMusicDataController;
    private static IMRadioPlayer sRadioPlayer;
    private static NMusic.NMusicDelegate sMusicDelegate;
    private static IMSearchDataController sSearchDataController;
    private static IMTopicDataController sTopicDataController;
    private static IMMessageDataController sMessageDataController;
    private static IMSubscribeController sSubscribeController;
    private static IMRadioDetailDataController sRadioDetailDataController;
    private static IMDBHelper sDBHelper;

    public static IMMusicDataController getMusicDataController() {
        return sMusicDataController;
    }

    public static IMRadioPlayer getRadioPlayer() {
        return sRadioPlayer;
    }

    public static NMusic.NMusicDelegate getMusicDelegate() {
        return sMusicDelegate;
    }

    public static IMSearchDataController getSearchDataController() {
        return sSearchDataController;
    }

    public static IMTopicDataController getTopicDataController() {
        return sTopicDataController;
    }

    public static IMMessageDataController getMessageDataController() {
        return sMessageDataController;
    }

    public static IMSubscribeController getSubscribeController() {
        return sSubscribeController;
    }

    public static IMRadioDetailDataController getRadioDetailDataController() {
        return sRadioDetailDataController;
    }

    /**
     * Full, non-TV setup with no native audio service.
     */
    public static void init(final Context context) {
        init(context, false, null);
    }

    /**
     * Order matters: sContext is stored first because getContext() supplies the cache directory
     * below, and NetUtils is initialized before its observable and isNetAvalible flag are used by
     * sync() and CacheInterceptor.
     */
    public static void init(Context context, boolean isTV, NativeAudioPlayer service) {
        sContext = context;
        SPUtil.init(sContext);
        RecordSqlHelper.init(sContext, 1);
        NetUtils.init(sContext);

        // Read once here and captured by the request interceptor, so every request carries the
        // same X-Android-Id.
        final String ANDROID_ID = Device.getDeviceId(context);
        RestAdapter.Builder builder = new RestAdapter.Builder();
        OkHttpClient client = new OkHttpClient();
        // A 5 MB (5 * 1024 * 1024 = 5242880 bytes) response cache; if creating it throws, the
        // exception is logged and the client runs without a cache.
        try {
            cache = new Cache(getContext().getCacheDir(),
                5 * 1024 * 1024);// 5M
            client.setCache(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Connect, write and read each time out after 8 seconds, after which Retrofit reports the
        // failure through the error handler below.
        client.setConnectTimeout(8, TimeUnit.SECONDS);
        client.setWriteTimeout(8, TimeUnit.SECONDS);
        client.setReadTimeout(8, TimeUnit.SECONDS);
        // Added as an application interceptor, so CacheInterceptor can rewrite each request before
        // OkHttp consults the cache.
        client.interceptors().add(new CacheInterceptor());
        // Every failure is wrapped in IMNetThrowable: a response body over 10 KB gives an empty
        // error string, a smaller body is read in full as the error text, no response passes
        // Retrofit's message, and an IOException while reading wraps that exception instead.
        builder.setClient(new OkClient(client)).setErrorHandler(new ErrorHandler() {
            @Override
            public Throwable handleError(RetrofitError cause) {
                //检查服务器错误时，如果发现stream太大则不打印
                String error = "";
                try {
                    if (cause.getResponse() != null && cause.getResponse().getBody() != null) {
                        // 1024 * 10 = 10240 bytes; larger bodies are not read at all.
                        if (cause.getResponse().getBody().length() > (1024 * 10)) {
                            return new IMNetThrowable(cause, error);
                        } else {
                            // The body is copied in 1024-byte chunks and decoded as UTF-8;
                            // IMNetThrowable later parses this text as JSON.
                            InputStream in = cause.getResponse().getBody().in();
                            ByteArrayOutputStream op = new ByteArrayOutputStream();
                            byte[] buf0 = new byte[1024];
                            int len = 0;
                            while ((len = in.read(buf0)) != -1) {
                                op.write(buf0, 0, len);
                            }
                            error = op.toString("UTF-8");
                            Log.v("AAA", error + "\n" + cause.getUrl());
                            op.close();
                            in.close();
                        }
                    } else {
                        // With no response, for example a DNS failure or timeout, the message text
                        // lets IMNetThrowable recognise connectivity errors.
                        return new IMNetThrowable(cause, cause.getMessage());
                    }
                } catch (IOException e1) {
                    // The RetrofitError is dropped here, so the result has no url or stateCode,
                    // only the exception.
                    return new IMNetThrowable(e1);
                }
                return new IMNetThrowable(cause, TextUtils.isEmpty(error) ? "" : error);
            }
        }).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("X-Version", VERSION);
                request.addHeader("X-Android-Id", ANDROID_ID);
                if (!TextUtils.isEmpty(SID)) {
                    request.addHeader("X-Sid", SID);
                }
                if (!TextUtils.isEmpty(DEVICE_TOKEN)) {
                    request.addHeader("X-Device-Token", DEVICE_TOKEN);
                }
            }
        }).setEndpoint(BASE_URL);
        RestAdapter restAdapter = builder.build();
        sAPIClient = restAdapter.create(IMAPIClient.class);

        // TV mode gets no user controller and no database helper, so its music controller is built
        // from the API client alone.
        IMMusicDataControllerImpl musicDataController;
        if (!isTV) {
            //用户信息获取
            sUserDataController = new IMUserDataControllerImpl(context, sAPIClient);
            sDBHelper = OpenHelperManager.getHelper(context, IMDBHelper.class);
            musicDataController = new IMMusicDataControllerImpl(context, sAPIClient,
                sUserDataController.getUserObservable(), sDBHelper);
        } else {
            musicDataController = new IMMusicDataControllerImpl(context, sAPIClient);
        }

        // The same object serves both as the music data controller and as the NMusic delegate.
        sMusicDataController = musicDataController;
        sMusicDelegate = musicDataController;
        sRadioPlayer = new IMRadioPlayerImpl(context, musicDataController, service);

        // On TV the player may stream on any network; elsewhere the remaining controllers are
        // created and sync() is wired to three triggers.
        if (isTV) {
            sRadioPlayer.setOnlyWiFi(false);
        } else {
            sSearchDataController = new IMSearchDataControllerImpl();
            sTopicDataController = new IMTopicDataControllerImpl();
            sMessageDataController = new IMMessageDataControllerImpl();
            sSubscribeController = new IMSubscribeControllerImpl();
            sRadioDetailDataController = new IMRadioDetailDataControllerImpl();

            //2分钟同步一次
            Observable.interval(2 * 60, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    sync();
                }
            });

            // distinctUntilChanged skips a user equal to the previous emission, so repeated
            // identical values do not trigger a sync.
            sUserDataController.getUserObservable().distinctUntilChanged().subscribe(new Action1<NUser>() {
                @Override
                public void call(NUser user) {
                    sync();
                    if (user.uid == 0 && sRadioPlayer.getRadioType() == NRadio.RadioLIKE) {
                        sRadioPlayer.switchRadioType(-1);   // force to switch a radio
                    }
                }
            });

            // sync on network state change
            NetUtils.NetObservable.subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer netType) {
                    sync();
                }
            });
        }
    }

    /**
     * Empties the whole OkHttp disk cache, including the responses CacheInterceptor serves
     * offline; an IOException is only logged.
     */
    public static void clearOKCache() {
        try {
            cache.evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs only while the network is up and a user object exists; user data is synced before
     * music data.
     */
    private static void sync() {
        if (NetUtils.isNetAvalible && sUserDataController != null && sUserDataController.getUser() != null) {
            sUserDataController.sync();
            sMusicDataController.sync();
        }
    }

    /**
     * releaseHelper balances the getHelper call made by non-TV init. The player is paused before
     * its reference is dropped. The interval and other subscriptions stay active but become no-ops
     * through sync()'s null check.
     */
    public static void destroy() {
        sAPIClient = null;
        sUserDataController = null;
        OpenHelperManager.releaseHelper();
        sDBHelper = null;
        sMusicDataController = null;
        sRadioPlayer.pause();
        sRadioPlayer = null;
        sMusicDelegate = null;
        sSearchDataController = null;
        sTopicDataController = null;
        sMessageDataController = null;
        sSubscribeController = null;
        sRadioDetailDataController = null;
    }

    /**
     * Marks each request FORCE_NETWORK so OkHttp skips the cache and always goes to the server.
     */
    static class NetInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();//强制网络访问
            return chain.proceed(request);
        }
    }

    /**
     * Online requests pass through unchanged. Offline, only the listed first-page and topic
     * endpoints are rewritten to only-if-cached, letting OkHttp answer from a cached copy up to a
     * day old; without one, OkHttp returns a 504 response instead of hitting the network.
     */
    static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder reqBuilder = request.newBuilder();
            if (!NetUtils.isNetAvalible) {//没有网络时，设置最大值数一天的
                final String url = request.url().toString();
                // Matching is by substring of the full URL, so any URL containing one of these
                // fragments qualifies, whatever else its query holds.
                if (url.contains("/im/notification/receive?page=1")
                    || url.contains("/im/notification/send?page=1")
                    || url.contains("/im/notification/music?page=1")
                    || url.contains("/user/subscribe/list?page=1")
                    || url.contains("/user/fans/list?page=1")
                    || url.contains("/topic/last")
                    || url.contains("/topic/list?page=1")) {//只为这几个接口读取缓存
                    // 60 * 60 * 24 = 86400 seconds.
                    int maxStale = 60 * 60 * 24;
                    request = reqBuilder
                        .addHeader(
                            "Cache-Control",
                            "public, only-if-cached, max-stale=" + maxStale)
                        .build();
                }
            }
            return chain.proceed(request);
        }
    }
}
