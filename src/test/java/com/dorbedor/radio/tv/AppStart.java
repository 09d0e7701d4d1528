/*
 * Walks the TV app through its launch path under Robolectric with native graphics, so views draw
 * real pixels. Each next activity is taken from the intent that the previous one started, then
 * built, set up and rendered to a bitmap. The player is saved only once playback reports playing
 * and the looper and worker threads have had time to settle.
 */
package com.dorbedor.radio.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorbedor.radio.Host;
import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.core.IMRadioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (see README): the stub web API, then the app from its launcher activity to
 * the radio list and, with enter on the focused radio, to the player. Each screen it reaches is
 * saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * A path relative to the working directory of the test run; it is created on the first save.
     */
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        Host.start();
        System.out.println("Stub web API at " + Host.server.baseUrl());
        Host.startMusicService();
        // A TV has no touch screen: the remote's keys move the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the test starts whichever activity
        // the manifest marks as launcher, not a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        save(splash, "1-splash");
        // One second of looper time lets timed work on the splash screen run and start the next
        // activity, which is read just below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Activity main = start(shadowOf(splash).getNextStartedActivity());
        save(main, "2-radio-list");

        // Enter goes to whichever view holds focus after setup, sent as a down and an up event
        // like a remote key press. If nothing holds focus, findFocus gives null and this step
        // fails.
        View radio = main.getWindow().getDecorView().findFocus();
        radio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        radio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Activity player = start(shadowOf(main).getNextStartedActivity());
        // The test waits for playing, advances the looper 3 s, sleeps 1.5 s of real time for
        // worker threads, then drains the looper again so that their posted updates are drawn.
        Host.waitUntil(() -> IMModelHelper.getRadioPlayer().getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Playing " + IMModelHelper.getRadioPlayer().getCurrentPlayingMusic().mediaName);
        save(player, "3-player");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here. An intent without a component fails at getComponent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible before the activity is
        // returned.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Reached " + type.getSimpleName());
        return activity;
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
