/*
 * Exercises the data library's social features against the stub web API under Robolectric: topic
 * comments with lauds and deletion, replies to music comments and the notifications they raise,
 * pausing of message sync, subscriptions and fans, paged search and radio details. Each test
 * reaches a controller through IMModelHelper, unwraps its result with Host.await and casts it to
 * the model type it expects. The setup method starts the host and initialises the library before
 * every test. Tests that need a signed-in user call login first, and they switch users by logging
 * in again as another account.
 */
package com.dorbedor.radio.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorbedor.radio.Host;
import com.dorbedor.radio.models.core.IMMessageDataController;
import com.dorbedor.radio.models.core.IMRadioDetailDataController;
import com.dorbedor.radio.models.core.IMTopicDataController;
import com.dorbedor.radio.models.core.IMUserDataController;
import com.dorbedor.radio.models.model.NComment;
import com.dorbedor.radio.models.model.NCommentList;
import com.dorbedor.radio.models.model.NMessageListResponse;
import com.dorbedor.radio.models.model.NMusicCommentList;
import com.dorbedor.radio.models.model.NNewMessageCount;
import com.dorbedor.radio.models.model.NRDetailListResp;
import com.dorbedor.radio.models.model.NRadioDetail;
import com.dorbedor.radio.models.model.NSearch;
import com.dorbedor.radio.models.model.NSubscriptionList;
import com.dorbedor.radio.models.model.NFanList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private IMUserDataController users;

    @Before
    public void initTheLibrary() {
        Host.start();
        Host.initLibrary();
        // The controller is fetched only after initLibrary, so it comes from the library
        // initialised for this test.
        users = IMModelHelper.getUserDataController();
    }

    /**
     * Finds a comment on topic tid by exact text, reading page 1 of the list only. It returns null
     * when no comment on that page has this text, and the deletion check depends on that null. A
     * matching comment that lies beyond page 1 would also read as null.
     */
    private NComment comment(int tid, String content) {
        NCommentList list = (NCommentList) Host.await(IMModelHelper.getTopicDataController().getCommentList(tid, 1));
        for (NComment comment : list.comment_list) {
            if (comment.content.equals(content)) {
                return comment;
            }
        }
        return null;
    }

    @Test
    public void aTopicCommentIsAddedLaudedAndDeleted() {
        IMTopicDataController topics = IMModelHelper.getTopicDataController();
        Host.await(users.login("ada@example.com", "ada-secret"));
        Host.await(topics.addComment(2, "Hearing the harbour band"));
        NComment added = comment(2, "Hearing the harbour band");
        // The new comment must name the account that just signed in, uid 1, as its author.
        assertEquals(1, added.user.uid);
        Host.await(topics.laudComment(2, added.cid));
        // The list is read again as the same signed-in user, so one laud gives a count of 1 and
        // is_laud true.
        assertEquals(1, comment(2, "Hearing the harbour band").laud_count);
        assertTrue(comment(2, "Hearing the harbour band").is_laud);
        Host.await(topics.deleteComment(added.cid));
        assertEquals(null, comment(2, "Hearing the harbour band"));
    }

    @Test
    public void aReplyToAMusicCommentNotifiesItsAuthor() {
        IMMessageDataController messages = IMModelHelper.getMessageDataController();
        Host.await(users.login("ada@example.com", "ada-secret"));
        // The added comment comes back directly, so its cid can serve as the target of the reply.
        NMusicCommentList.MusicComment mine = (NMusicCommentList.MusicComment) Host.await(messages.addMusicComment(7, "Lovely chorus"));
        // Signs in as a second account so that the reply comes from someone other than the
        // comment's author.
        Host.await(users.login("bo@example.com", "bo-secret"));
        Host.await(messages.replyMusicComment(mine.cid, 7, "Agreed"));
        NMusicCommentList comments = (NMusicCommentList) Host.await(messages.getMusicCommentList(7, 1, 20));
        // The original comment and its reply together make the expected total of 2 for track 7.
        assertEquals(2, comments.total_comment_count);

        Host.await(users.login("ada@example.com", "ada-secret"));
        // Back as the author, the reply must show as exactly one unread received notification.
        NNewMessageCount count = (NNewMessageCount) Host.await(messages.getNewMessageCount());
        assertEquals(1, count.new_rec_count);
        NMessageListResponse received = (NMessageListResponse) Host.await(messages.getMessageList(1, NMessageListResponse.DISPLAY_RECEIVE));
        assertEquals("Agreed", received.comment_list_detail.comment_list.get(0).content);
        assertEquals(NMessageListResponse.DISPLAY_RECEIVE, received.type);
        // Reading the received list just above must clear the unread count, so it drops to 0.
        assertEquals(0, ((NNewMessageCount) Host.await(messages.getNewMessageCount())).new_rec_count);
    }

    @Test
    public void aPausedSyncPollsNoMoreAfterTwoStarts() {
        IMMessageDataController messages = IMModelHelper.getMessageDataController();
        TestScheduler clock = new TestScheduler();
        // The hook sends every computation-scheduler request to a TestScheduler, so timed polling
        // moves only when the test advances the clock. It is installed before startSync because a
        // scheduler obtained earlier would not be replaced.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            // Sync is started twice and paused once, so a single pause must stop polling even
            // after a repeated start.
            messages.startSync();
            messages.startSync();
            messages.pauseSync();
            List<Object> polls = new ArrayList<>();
            messages.getMessageUpdateObservable().subscribe(polls::add);
            // Draining the main looper first makes the baseline include anything already queued
            // before time moves.
            shadowOf(Looper.getMainLooper()).idle();
            int before = polls.size();
            // The number of updates must stay the same across two minutes of virtual time.
            clock.advanceTimeBy(2, TimeUnit.MINUTES);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, polls.size());
        } finally {
            // Clearing the hook in finally restores the normal computation scheduler for later
            // tests, even when an assertion fails.
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    @Test
    public void subscriptionsListTheMusicianAndItsFans() {
        Host.await(users.login("bo@example.com", "bo-secret"));
        // The second account subscribes to uid 103, which must then be the only entry in its list.
        Host.await(IMModelHelper.getSubscribeController().subscribe(103));
        NSubscriptionList list = (NSubscriptionList) Host.await(IMModelHelper.getSubscribeController().getSubscriptionList(1, 20));
        assertEquals(1, list.total_subscribe_count);
        assertEquals(103, list.follow_list.get(0).uid);
        Host.await(IMModelHelper.getSubscribeController().unSubscribe(103));
        list = (NSubscriptionList) Host.await(IMModelHelper.getSubscribeController().getSubscriptionList(1, 20));
        assertEquals(0, list.total_subscribe_count);
        // The signed-in account must also have no fans at this point.
        assertEquals(0, ((NFanList) Host.await(IMModelHelper.getSubscribeController().getFanList(1, 20))).total_fans_count);
    }

    @Test
    public void searchPagesTheCatalogue() {
        // The keyword "o" with page size 3: page 1 holds 3 tracks, and the more flag must be true
        // because 1 × 3 is below the total.
        NSearch first = (NSearch) Host.await(IMModelHelper.getSearchDataController().getSearchResult("o", 1, 3));
        assertEquals(3, first.music_list.size());
        assertTrue(first.music_list_more);
        assertTrue(first.total_music_count > 3);
        // A search for "ferry" must list musician uid 102 first.
        NSearch musicians = (NSearch) Host.await(IMModelHelper.getSearchDataController().getSearchResult("ferry", 1, 20));
        assertEquals(102, musicians.musician_list.get(0).uid);
    }

    @Test
    public void radioDetailsGiveTheNewestAndTheList() {
        IMRadioDetailDataController details = IMModelHelper.getRadioDetailDataController();
        NRadioDetail newest = (NRadioDetail) Host.await(details.getNewestRadioDetail("ing"));
        assertEquals("Winter folk", newest.title);
        // Asking for the newest detail leaves isINGLast true. Loading an older detail by its topic
        // id below turns it false.
        assertTrue(details.isINGLast());
        NRDetailListResp list = (NRDetailListResp) Host.await(details.getRadioDetailList("ing", 1, 20));
        // The list comes newest first, so index 1 is the older of the two details.
        assertEquals(2, list.topic_list.size());
        NRadioDetail older = (NRadioDetail) Host.await(details.getRadioDetail("ing", list.topic_list.get(1).topic_id));
        assertEquals("Harbour sessions", older.title);
        assertEquals(3, older.music_list.size());
        assertTrue(!details.isINGLast());
    }
}
