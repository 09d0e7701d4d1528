/*
 * Tests the FM screens, meaning the external player, its track list and its detail page, while the
 * relax radio plays. Setup starts the stub server and the music service, switches to the relax
 * radio expecting CanPlay, and waits for playback, so each test begins with a current track. The
 * server handle kept from setup gives tests the catalogue's track order and lengths for their
 * expected values.
 */
package com.dorbedor.radio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.radio.Host;
import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.models.utils.ConfigUtils;
import com.dorbedor.radio.models.utils.SPUtil;
import com.dorbedor.radio.tv.activitys.ExtListActivity;
import com.dorbedor.radio.tv.activitys.ExtPlayerActivity;
import com.dorbedor.radio.tv.activitys.FMDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.RadioApiServer;

@RunWith(RobolectricTestRunner.class)
public class FMScreensTest {
    /**
     * Kept from Host.start for catalogue lookups such as the relax radio's order and track
     * lengths.
     */
    private RadioApiServer server;
    private IMRadioPlayer radio;

    @Before
    public void playTheRelaxRadio() {
        server = Host.start();
        Host.startMusicService();
        radio = IMModelHelper.getRadioPlayer();
        assertEquals(IMRadioPlayer.CanPlay, radio.switchRadioType(NRadio.RadioRELAX));
        Host.waitUntil(() -> radio.getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playerShowsTheTrackAndTheFirstEntryTipOnce() {
        ExtPlayerActivity player = Robolectric.buildActivity(ExtPlayerActivity.class).setup().get();
        // Idling lets the current track reach the views before their text is read.
        shadowOf(Looper.getMainLooper()).idle();
        NMusic music = radio.getCurrentMusic();
        assertEquals(music.mediaName, text(player, R.id.music_name));
        assertEquals(music.lyrics, text(player, R.id.lyrics));
        // The first-entry tip must appear once only. After the recorded toasts are reset, a second
        // player activity shows none, so the shown state must outlast the first activity.
        assertEquals(player.getString(R.string.fm_player_tip_first_enter), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Robolectric.buildActivity(ExtPlayerActivity.class).setup();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void rightSeeksForwardOnceSeekingIsAllowed() {
        ExtPlayerActivity player = Robolectric.buildActivity(ExtPlayerActivity.class).setup().get();
        List<Integer> progress = new ArrayList<>();
        // Every progress value is collected, and the last entry is the latest position.
        radio.getProgressObservable().subscribe(progress::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Progress must pass one second before right is pressed.
        Host.waitUntil(() -> progress.get(progress.size() - 1) > 1000);
        int before = progress.get(progress.size() - 1);
        // One step is a hundredth of the track length. For example, a 180-second track gives
        // 180000 ms, so the step is 1800 ms.
        int step = server.lengthMs(radio.getCurrentMusic().mid) / 100;
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // Progress must reach at least the old position plus one step.
        Host.waitUntil(() -> progress.get(progress.size() - 1) >= before + step);
    }

    @Test
    public void aSeekWhileTheNextTrackPreparesKeepsThatTrack() {
        // The test expects the relax radio to sit on its first track after setup, so next lands on
        // the mid at index 1.
        int next = server.radio("relax").get(1);
        radio.next();
        // The seek comes straight after next, while that track may still be preparing. The track
        // that ends up playing must still be the one chosen by next.
        radio.seekTo(2000);
        Host.waitUntil(() -> radio.getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
        assertEquals(next, radio.getCurrentPlayingMusic().mid);
    }

    @Test
    public void menuListsTheRadioAndAClickPlaysThatTrack() {
        ExtPlayerActivity player = Robolectric.buildActivity(ExtPlayerActivity.class).setup().get();
        player.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        // The list activity is read from the intent that the menu key started.
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals(ExtListActivity.class.getName(), opened.getComponent().getClassName());
        ExtListActivity list = Robolectric.buildActivity(ExtListActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        List<Integer> mids = server.radio("relax");
        // The list must have one row for each mid of the relax radio.
        assertEquals(mids.size(), rows.getAdapter().getItemCount());
        // findViewByPosition gives null for a row that is not laid out, so the third row must be
        // on screen after idling.
        View third = rows.getLayoutManager().findViewByPosition(2);
        // Each row carries its NMusic as the view tag.
        assertEquals(mids.get(2).intValue(), ((NMusic) third.getTag()).mid);
        third.performClick();
        Host.waitUntil(() -> radio.getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
        assertEquals(mids.get(2).intValue(), radio.getCurrentPlayingMusic().mid);
        // The click must also finish the list activity.
        assertTrue(list.isFinishing());
    }

    @Test
    public void downOpensTheDetailWithItsLyricsAndTheFlagHidesTheCode() {
        ExtPlayerActivity player = Robolectric.buildActivity(ExtPlayerActivity.class).setup().get();
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
        Intent opened = shadowOf(player).getNextStartedActivity();
        FMDetailActivity detail = Robolectric.buildActivity(FMDetailActivity.class, opened).setup().get();
        assertEquals(radio.getCurrentMusic().lyrics, text(detail, R.id.lyrics));
        // The share code is visible while the hidden flag is unset.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.qr_code).getVisibility());

        // With the flag stored as "1", a fresh detail activity from the same intent must make the
        // code INVISIBLE, not GONE, so the view keeps its space.
        SPUtil.put(ConfigUtils.QR_CODE_HIDDEN_FLAG, "1");
        detail = Robolectric.buildActivity(FMDetailActivity.class, opened).setup().get();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.qr_code).getVisibility());
    }
}
