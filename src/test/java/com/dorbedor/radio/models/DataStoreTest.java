/*
 * Checks the library's local storage without calling the web API: the record queue written to the
 * database and read back in order, and a cached model saved as JSON, read back and deleted.
 * Host.start gives each test a fresh ORMLite helper, and init sets the library up on the test
 * application.
 */
package com.dorbedor.radio.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbedor.radio.Host;
import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.datacollection.model.Record;
import com.dorbedor.radio.models.datacollection.model.RecordHelper;
import com.dorbedor.radio.models.datacollection.model.RecordQueue;
import com.dorbedor.radio.models.inner.NCache;
import com.dorbedor.radio.models.model.NRecommendMusicians;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Before
    public void initTheLibrary() {
        // Called directly rather than through Host.initLibrary, so the test does not wait for the
        // first user.
        Host.start();
        IMModelHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recordsAreKeptUntilRemovedUpToAnId() {
        RecordQueue.put(1000L, "play", "60");
        RecordQueue.put(2000L, "next", "60");
        RecordQueue.put(3000L, "pause", "61");
        // The three puts are written out by dump before fetchRecords reads them back.
        RecordQueue.dump();
        // Records come back oldest first, so the first two are play and next.
        List<Record> firstTwo = RecordHelper.fetchRecords(2);
        assertEquals("play", firstTwo.get(0).type);
        assertEquals("next", firstTwo.get(1).type);
        // The removal includes the record with the given id as well, so of the three records only
        // pause is left.
        assertTrue(RecordHelper.removeRecordsBeforeRowId(firstTwo.get(1).id));
        List<Record> left = RecordHelper.fetchRecords(10);
        assertEquals(1, left.size());
        assertEquals("pause", left.get(0).type);
        // time_acted keeps the value passed to put.
        assertEquals(3000L, left.get(0).time_acted);
    }

    @Test
    public void aCacheableModelIsSavedAndReadBack() {
        IMDBHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), IMDBHelper.class);
        String json = "{\"total_count\":1,\"page\":1,\"musician_list\":[{\"author\":{\"uid\":104,\"nick\":\"Quiet Orbit\"}}]}";
        Gson gson = new Gson();
        // The parsed object is saved with its original JSON, and is read back below under
        // CACHE_TYPE_RECOMMEND.
        gson.fromJson(json, NRecommendMusicians.class).saveCache(helper, json);
        NRecommendMusicians read = (NRecommendMusicians) Host.await(
                NCache.getCacheObservable(NRecommendMusicians.CACHE_TYPE_RECOMMEND, gson, helper, NRecommendMusicians.class));
        assertEquals("Quiet Orbit", read.musician_list.get(0).author.nick);
        NCache.deleteCache(NRecommendMusicians.CACHE_TYPE_RECOMMEND, helper);
        // After deleteCache the CanNull variant ends without a value, which await returns as null.
        assertEquals(null, Host.await(
                NCache.getCacheObservableCanNull(NRecommendMusicians.CACHE_TYPE_RECOMMEND, gson, helper, NRecommendMusicians.class)));
    }
}
