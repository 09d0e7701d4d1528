/*
 * init must run once with a context before the flags mean anything: it fills them at once, then
 * runs update again on every connectivity broadcast. update both writes the three static flags and
 * returns the type that the subject emits, so a subscriber already reads the new flags. The first
 * update in init emits nothing; only broadcasts do, and a PublishSubject gives a late subscriber
 * none of the earlier values.
 */
package com.dorbedor.radio.models.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import rx.Observable;
import rx.android.content.ContentObservable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Network state kept current from the system's connectivity broadcasts. NetObservable emits the
 * active network type (-1 with no network) on every change.
 */
public class NetUtils {
    public static boolean isNetAvalible;
    public static boolean is3G;
    public static boolean isWifi;

    private static final PublishSubject<Integer> sNetSubject = PublishSubject.create();
    public static final Observable<Integer> NetObservable = sNetSubject.asObservable();

    public static void init(final Context context) {
        update(context);
        ContentObservable.fromBroadcast(context, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        sNetSubject.onNext(update(context));
                    }
                });
    }

    private static int update(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none, giving type -1.
        isNetAvalible = info != null && info.isConnected();
        int type = isNetAvalible ? info.getType() : -1;
        // With type -1, or any type other than Wi-Fi or mobile, both isWifi and is3G are false.
        isWifi = type == ConnectivityManager.TYPE_WIFI;
        is3G = type == ConnectivityManager.TYPE_MOBILE;
        return type;
    }
}
