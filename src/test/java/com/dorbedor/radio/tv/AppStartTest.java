/*
 * Checks the app's start-up behaviour under Robolectric: the splash screen binds the music service
 * and hands off to the radio list, the list refuses to play without an active network, and a
 * home-key broadcast pauses playback and takes the service out of the foreground. Each test starts
 * the host and the music service itself.
 */
package com.dorbedor.radio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import com.dorbedor.radio.Host;
import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.models.service.IMMusicService;
import com.dorbedor.radio.tv.activitys.MainActivity;
import com.dorbedor.radio.tv.activitys.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashBindsTheServiceThenOpensTheRadioList() {
        Host.start();
        // The player is captured before the service starts, and after splash setup IMModelHelper
        // must give a different instance.
        IMRadioPlayer before = IMModelHelper.getRadioPlayer();
        Host.startMusicService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotSame(before, IMModelHelper.getRadioPlayer());
        // The application must hold exactly one bound service connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        // One second of looper time lets the splash screen's timed hand-off start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The radio list must show 8 entries in its container.
        assertEquals(8, ((LinearLayout) main.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void withoutANetworkTheListSaysTheRadioCannotPlay() {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        // The active network is removed before the service and the activity start, so both see no
        // connection from the beginning.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.startMusicService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.container)).getChildAt(0).performClick();
        // Clicking the first entry must show only the can-not-play toast and start no activity.
        assertEquals(main.getString(R.string.can_not_play), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeKeyPausesTheRadioAndTakesTheServiceOutOfTheForeground() {
        Host.start();
        IMMusicService service = Host.startMusicService();
        IMRadioPlayer radio = IMModelHelper.getRadioPlayer();
        radio.switchRadioType(NRadio.RadioPARTY);
        Host.waitUntil(() -> radio.getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
        // Once the party radio plays, the service must have posted a foreground notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // Imitates the system's home-key broadcast: the close-system-dialogs action with the
        // reason extra set to "homekey".
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling delivers the broadcast on the main looper before the status checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IMRadioPlayer.PlayStatusPaused, radio.getPlayStatus());
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
