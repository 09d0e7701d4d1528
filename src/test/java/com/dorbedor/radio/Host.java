package com.dorbedor.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.download.DownloadTask;
import com.dorbedor.radio.models.download.Utils;
import com.dorbedor.radio.models.service.IMMusicService;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.RadioApiServer;

/**
 * What the device and the system give the app, for the tests and the start command: the stub web
 * API (and the setting that points the library at it), a Wi-Fi network, a mounted SD card, what
 * each of the stub's music addresses holds for the MediaPlayer, and the music service that the
 * system creates when the splash binds it.
 */
public final class Host {
    public static RadioApiServer server;

    public static RadioApiServer start() {
        waitForEarlierCalls();
        try {
            server = RadioApiServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("dorbedor.base_url", server.baseUrl());
        // Each test's app gets its own database and no downloads, which an earlier test would hand
        // on: ORMLite keeps its helper, and the download folder is fixed when first read.
        OpenHelperManager.setHelper(null);
        File[] downloads = new File(Utils.getSaveDirectory()).listFiles();
        for (int i = 0; downloads != null && i < downloads.length; i++) {
            downloads[i].delete();
        }
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A call that the MediaPlayer's state forbids ends in its error callback, as on a device.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        for (int mid = 1; mid <= 20; mid++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(server.baseUrl() + "/audio/" + mid + ".wav"),
                    Collections.singletonMap("User-Agent", "IM_ANDROID")), new ShadowMediaPlayer.MediaInfo(server.lengthMs(mid), 0));
            // and its copy downloaded on Wi-Fi (a liked or cached track), which is played in its place
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utils.getSaveDirectory() + mid), new ShadowMediaPlayer.MediaInfo(server.lengthMs(mid), 0));
        }
        return server;
    }

    /**
     * Waits until no web call or download of an earlier test's library is running: its answer is
     * still handled (a user status sets the session that every copy of the library shares), and a
     * download would land in the folder emptied below.
     */
    private static void waitForEarlierCalls() {
        waitUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread ->
                thread.getKey().getName().startsWith("Retrofit-")
                        ? Arrays.stream(thread.getValue()).noneMatch(frame -> frame.getMethodName().equals("getTask"))
                        : Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith(DownloadTask.class.getName()))));
    }

    /**
     * Starts the library as the app does and waits until its first user, read back from storage,
     * is out: a login before would be undone, and the sync that this user starts would run late.
     */
    public static void initLibrary() {
        IMModelHelper.init(RuntimeEnvironment.getApplication());
        await(IMModelHelper.getUserDataController().getUserObservable());
    }

    /** Creates the music service, as the system does for the splash's startService and bindService. */
    public static IMMusicService startMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<IMMusicService> controller = Robolectric.buildService(IMMusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMMusicService.class),
                controller.get().onBind(new Intent(app, IMMusicService.class)));
        return controller.get();
    }

    /** The first value of the stream, its error, or null when it ends without one. */
    public static Object await(rx.Observable<?> observable) {
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        observable.subscribe(value -> {
            result[0] = value;
            done[0] = true;
        }, error -> {
            result[0] = error;
            done[0] = true;
        }, () -> done[0] = true);
        waitUntil(() -> done[0]);
        return result[0];
    }

    /** Runs the main looper until the condition holds (the stub answers on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
