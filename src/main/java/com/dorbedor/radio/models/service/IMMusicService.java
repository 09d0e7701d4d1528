/*
 * Hosts the native audio player in an Android service and keeps the service in the foreground
 * while music is active. onCreate builds the player and initialises the model helper on a worker
 * thread, then waits on the service's monitor until the player field is set, so the later steps
 * and onBind see a ready player. Subscriptions to the player's current-music and play-status
 * streams enter the foreground once, and a local "stopForeground" broadcast leaves it and clears
 * the flag. onDestroy leaves the foreground and tears down the model implementation.
 */
package com.dorbedor.radio.models.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.config.PrefConfig;
import com.dorbedor.radio.models.impl.IMModelImpl;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.player.NativeAudioPlayer;

import rx.android.content.ContentObservable;
import rx.functions.Action1;

public class IMMusicService extends Service {
    public static int PLAYER_CONTROLLER_NOTIFICATION_ID = 20148508;
    /**
     * Makes startForeground run once per foreground period: the two player subscriptions set it,
     * and the broadcast handler clears it.
     */
    private boolean hasStartForeground;
    private NativeAudioPlayer nativeAudioPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locks the service object so that notifyAll wakes the wait in onCreate, which
                // holds the same monitor.
                synchronized (IMMusicService.this) {
                    nativeAudioPlayer = new NativeAudioPlayer(getApplicationContext());
                    // The second argument is true when the package name contains "tv".
                    IMModelHelper.init(getApplicationContext(), getApplicationContext().getPackageName().contains("tv"), nativeAudioPlayer);
                    IMMusicService.this.notifyAll();
                }
            }
        }).start();
        synchronized (this) {
            try {
                // the worker thread may already have finished before we get here
                while (nativeAudioPlayer == null) {
                    this.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (this) {
            // Runs only after the wait, because the radio player comes from the helper that the
            // worker thread initialises.
            IMModelHelper.getRadioPlayer().setOnlyWiFi(PrefConfig.isConnectOnlyByWiFi());

            nativeAudioPlayer.getCurrentMusicObservable().subscribe(new Action1<NMusic>() {
                @Override
                public void call(NMusic nMusic) {
                    // A null current track does not start the foreground, but any play-status
                    // value does.
                    if (nMusic != null && !hasStartForeground) {
                        startForeground(PLAYER_CONTROLLER_NOTIFICATION_ID, new Notification());
                        hasStartForeground = true;
                    }
                }
            });
            nativeAudioPlayer.getPlayStatusObservable().subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (!hasStartForeground) {
                        startForeground(PLAYER_CONTROLLER_NOTIFICATION_ID, new Notification());
                        hasStartForeground = true;
                    }
                }
            });
            // Listens only for local broadcasts whose action is "stopForeground", and the
            // notification is removed with the foreground state.
            ContentObservable.fromLocalBroadcast(this, new IntentFilter("stopForeground")).subscribe(new Action1<Intent>() {
                @Override
                public void call(Intent intent) {
                    IMMusicService.this.stopForeground(true);
                    hasStartForeground = false;
                }
            });


        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Hands out the player object itself as the binder, so clients talk to the player
        // directly.
        return nativeAudioPlayer;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        IMModelImpl.destroy();
        super.onDestroy();
    }
}
