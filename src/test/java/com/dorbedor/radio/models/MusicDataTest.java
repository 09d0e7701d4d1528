/*
 * Drives the music data controller and the radio player against the stub API and Robolectric's
 * shadows. Before each test, setup waits for the start's sync to finish, which is detected by a
 * stray file vanishing, so that nothing the test changes is undone by it. The helpers music and
 * mids fetch one track or the track ids of one radio through Host.await. The tests cover likes and
 * the like radio, caching with download and uncache, the FM radio copied by the sync, a database
 * upgrade from version five, musician, today, lyrics and search calls, and playing a chosen track
 * of a musician's list.
 */
package com.dorbedor.radio.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dorbedor.radio.Host;
import com.dorbedor.radio.models.core.IMMusicDataController;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.download.Utils;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NMusician;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.models.model.NSearch;
import com.dorbedor.radio.models.model.NTodayMusic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import stubs.RadioApiServer;

@RunWith(RobolectricTestRunner.class)
public class MusicDataTest {
    private RadioApiServer server;
    private IMMusicDataController musics;

    @Before
    public void initTheLibrary() throws IOException {
        server = Host.start();
        // The start's sync ends by deleting every file that no liked or cached track owns: a stray
        // one tells when it has run, so that no change below is undone by it.
        File stray = new File(Utils.getSaveDirectory(), "stray");
        // The save folder may not exist yet, so it is created before the stray file.
        stray.getParentFile().mkdirs();
        stray.createNewFile();
        Host.initLibrary();
        musics = IMModelHelper.getMusicDataController();
        Host.waitUntil(() -> !stray.exists());
    }

    private NMusic music(int mid) {
        // The cast assumes the first value is an NMusic; an error value would fail with
        // ClassCastException.
        return (NMusic) Host.await(musics.getMusic(mid));
    }

    private List<Integer> mids(int rid) {
        List<Integer> mids = new ArrayList<>();
        // Each call reads the radio afresh, so waitUntil can poll it until a change shows.
        for (Object music : (List<?>) Host.await(musics.getRadio(rid))) {
            mids.add(((NMusic) music).mid);
        }
        return mids;
    }

    @Test
    public void likedTracksAreInTheLikeRadio() {
        int[] published = new int[1];
        // Counts every publish of the like radio; the first one marks that the login's sync has
        // landed.
        musics.getRadioPublishObservable(NRadio.RadioLIKE).subscribe(o -> published[0]++);
        Host.await(IMModelHelper.getUserDataController().login("bo@example.com", "bo-secret"));
        // The login's sync replaces the like radio with the server's, and a like made before it lands is lost.
        Host.waitUntil(() -> published[0] > 0);
        NMusic first = music(4);
        NMusic second = music(9);
        first.like();
        second.like();
        // Likes take effect asynchronously, so the test polls until both tracks are in the radio.
        Host.waitUntil(() -> mids(NRadio.RadioLIKE).size() == 2);
        assertTrue(mids(NRadio.RadioLIKE).containsAll(List.of(4, 9)));
        assertTrue(first.isInLike());
        second.unLike();
        // The unlike is waited for on the track itself before the radio is read again.
        Host.waitUntil(() -> !second.isInLike());
        assertEquals(List.of(4), mids(NRadio.RadioLIKE));

        // A logout leaves the like radio for none: nothing plays, so the screen may dim again.
        IMRadioPlayer player = IMModelHelper.getRadioPlayer();
        // playInLike answers 0 when it accepts the track, the same answer that playInNow gives
        // below.
        assertEquals(0, player.playInLike(first));
        Host.waitUntil(() -> player.getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
        Host.await(IMModelHelper.getUserDataController().logout());
        // -1 is the radio type once no radio is chosen.
        Host.waitUntil(() -> player.getRadioType() == -1);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aCachedTrackIsDownloadedAndItsFileGoesWithTheUncache() {
        NMusic music = music(12);
        // The expected path is computed before caching, with the same Utils helper that
        // DownloadTask uses for its save name.
        File file = new File(Utils.getMusicSaveName(music));
        music.cache();
        // The download runs on its own thread, so isDownloaded is polled.
        Host.waitUntil(music::isDownloaded);
        assertTrue(music.isInCache());
        // Once downloaded, the play url is the local file rather than the web address.
        assertEquals(file.getAbsolutePath(), music.getPlayUrl());
        assertEquals(100, music.cacheProgress());
        music.unCache();
        // The file is removed asynchronously after unCache, so its absence is waited for.
        Host.waitUntil(() -> !file.exists());
        assertFalse(music.isInCache());
    }

    @Test
    public void theSyncOfInitCopiesTheFmRadioIntoTheDatabase() {
        // The FM radio stays empty until the sync copies it, so the test waits for any track.
        Host.waitUntil(() -> !mids(NRadio.RadioFM).isEmpty());
        // List equality also checks that the database keeps the server's order of the FM tracks.
        assertEquals(server.radio("fm"), mids(NRadio.RadioFM));
    }

    @Test
    public void anUpgradeFromVersionFiveAddsTheGenreColumn() throws SQLException {
        Host.waitUntil(() -> !mids(NRadio.RadioFM).isEmpty());
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("IM.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Dropping the column and setting the version back to 5 makes the next IMDBHelper run its
        // upgrade when it opens the database.
        old.execSQL("ALTER TABLE music DROP COLUMN genre_text");
        old.setVersion(5);
        long rows = DatabaseUtils.queryNumEntries(old, "music");
        old.close();
        // Every row present before the upgrade must end up with a null genre_text, so the count
        // equals the earlier row count.
        assertEquals(rows, new IMDBHelper(context).getMusicDao().queryBuilder().where().isNull("genre_text").countOf());
    }

    @Test
    public void musicianTodayLyricsAndSearchComeFromTheApi() {
        NMusician musician = (NMusician) Host.await(musics.getMusician(102));
        assertEquals("The Night Ferry", musician.author.nick);
        assertEquals(5, musician.music_list.size());
        assertTrue(((NTodayMusic) Host.await(musics.getTodayMusic())).music.mid > 0);
        // await returns a Throwable for an error, so mid 3 has lyrics and mid 99 has none.
        assertFalse(Host.await(musics.requestLyrics(3)) instanceof Throwable);
        assertTrue(Host.await(musics.requestLyrics(99)) instanceof Throwable);
        NSearch found = (NSearch) Host.await(musics.search(new NSearch("tide")));
        assertEquals(2, found.total_music_count);
        assertEquals("Morning Tide", found.music_list.get(0).mediaName);
    }

    @Test
    public void aPlayInThatSwitchesRadioPlaysTheAskedTrack() {
        NMusician musician = (NMusician) Host.await(musics.getMusician(102));
        NMusic asked = musician.music_list.get(2);
        IMRadioPlayer player = IMModelHelper.getRadioPlayer();
        // playInNow switches to the musician's list and answers 0 when it accepts.
        assertEquals(0, player.playInNow(musician, asked));
        Host.waitUntil(() -> player.getPlayStatus() == IMRadioPlayer.PlayStatusPlaying);
        // The playing track is the asked one, the third in the list rather than its first.
        assertEquals(asked.mid, player.getCurrentPlayingMusic().mid);
    }
}
