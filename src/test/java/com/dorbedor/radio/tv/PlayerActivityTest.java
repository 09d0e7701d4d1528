/*
 * Tests the main player screen on the sport radio, reached as a user would reach it. Setup clicks
 * the sport entry in the radio list, builds the player from the intent that the click started, and
 * waits for playback. A create listener on Robolectric's media player shadow keeps the shadow of
 * the newest player, so the volume can be read back. Tests press keys and send audio-focus
 * changes, then check views, play status and the current mid against the stub server's catalogue
 * order.
 */
package com.dorbedor.radio.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.dorbedor.radio.Host;
import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.tv.activitys.MainActivity;
import com.dorbedor.radio.tv.activitys.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.RadioApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private RadioApiServer server;
    private PlayerActivity player;
    /**
     * Holds the shadow of the most recently created MediaPlayer, replaced on each creation.
     */
    private ShadowMediaPlayer mediaPlayer;

    @Before
    public void chooseTheSportRadio() {
        server = Host.start();
        // The listener is installed before the service starts, so it misses no player created
        // after this point.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> mediaPlayer = shadow);
        Host.startMusicService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup radios = main.findViewById(R.id.container);
        // The child index is the sport type minus RadioPLAY, so the list must lay out its radios
        // in type order, starting at RadioPLAY.
        radios.getChildAt(NRadio.RadioSPORT - NRadio.RadioPLAY).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        player = Robolectric.buildActivity(PlayerActivity.class, opened).setup().get();
        Host.waitUntil(() -> IMModelHelper.getRadioPlayer().getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int currentMid() {
        return IMModelHelper.getRadioPlayer().getCurrentPlayingMusic().mid;
    }

    @Test
    public void showsTheChosenRadioAndItsFirstTrack() {
        List<List<NMusic>> lists = new ArrayList<>();
        IMModelHelper.getRadioPlayer().getPlayRadioMusicListObservable().subscribe(lists::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The last list emitted after idling is taken as the current one.
        List<NMusic> list = lists.get(lists.size() - 1);
        assertEquals(server.radio("sport").size(), list.size());
        // The first track must be the first mid of the catalogue's sport radio.
        assertEquals((int) server.radio("sport").get(0), list.get(0).mid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sport", text(R.id.radio_name_en));
        assertEquals("运动", text(R.id.radio_name_zh));
        assertEquals(list.get(0).mediaName, text(R.id.music_name));
        assertEquals(list.get(0).author.nick, text(R.id.musician_name));
        assertEquals(list.get(0).genre_text, text(R.id.genre));
    }

    @Test
    public void keysMoveThroughTheListPauseAndFlipTheCover() {
        List<Integer> mids = server.radio("sport");
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        // On the first track, left must only show the first-track toast.
        assertEquals(player.getString(R.string.first_music_tip), ShadowToast.getTextOfLatestToast());

        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        Host.waitUntil(() -> IMModelHelper.getRadioPlayer().getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
        // Right must move to the second mid of the sport radio.
        assertEquals((int) mids.get(1), currentMid());

        player.onKeyDown(KeyEvent.KEYCODE_ENTER, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(IMRadioPlayer.PlayStatusPaused, IMModelHelper.getRadioPlayer().getPlayStatus());
        // Half a second after enter, the player must be paused and the pause indicator fully
        // opaque.
        assertEquals(1f, player.findViewById(R.id.pause).getAlpha(), 0f);

        player.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        Animation flip = player.findViewById(R.id.avatar_container).getAnimation();
        // The flip runs to its end by pinning its start at 0 and asking for the frame at its
        // duration. Then the avatar must be gone and the code body visible.
        flip.setStartTime(0);
        flip.getTransformation(flip.getDuration(), new Transformation());
        assertEquals(View.GONE, player.findViewById(R.id.avatar).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.qr_code_body).getVisibility());
    }

    @Test
    public void aDuckedTrackComesBackAtFullVolume() {
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Sets half the stream maximum, rounded down. For example, a maximum of 15 gives 7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // The listener comes from the app's last focus request, so setup must already have
        // requested audio focus.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking must drop the player to 0.1, and regaining focus must bring it back to exactly
        // 1.0.
        assertEquals(0.1f, mediaPlayer.getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, mediaPlayer.getLeftVolume(), 0f);
    }

    @Test
    public void theEndOfATrackPlaysTheNext() {
        List<Integer> mids = server.radio("sport");
        // Idles past the first track's catalogue length plus 100 ms, so its end falls within
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(server.lengthMs(mids.get(0)) + 100));
        // The second mid must be current and the time label must restart at 00:00, so the next
        // track starts from zero.
        Host.waitUntil(() -> currentMid() == mids.get(1) && text(R.id.time_show).startsWith("00:00 / "));
    }
}
