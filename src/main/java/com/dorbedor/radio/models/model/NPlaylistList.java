/*
 * Page of playlists that caches only a shared first page: saveCache maps page_type to one of three
 * cache keys and ignores any other type.
 */
package com.dorbedor.radio.models.model;

import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.inner.NCache;

import java.util.Collections;
import java.util.List;

public class NPlaylistList extends NObjectList implements Cacheable {

    public static final String CACHE_TYPE_RECOMMEND_1 = "recommend_1";
    public static final String CACHE_TYPE_MY_CREATED_1 = "my_created_1";
    public static final String CACHE_TYPE_MY_FAVOUR_1 = "my_favour_1";


    public final int total_playlist_count;
    public final String page_type;

    public final int uid;

    public List<NPlaylist> playlist_list = Collections.emptyList();

    public NPlaylistList() {
        total_playlist_count = 0;
        page_type = "";
        uid = 0;
    }

    @Override
    public void saveCache(IMDBHelper helper, String value) {
        // Skips every page but the first and any list tied to a nonzero uid, e.g. page 2 or uid 7
        // saves nothing.
        if (this.page != 1 || this.uid != 0) {
            return;
        }

        // The literal page_type picks the key; an unmatched type writes no cache.
        if ("recommend".equals(page_type)) {
            NCache.saveCache(CACHE_TYPE_RECOMMEND_1, value, helper);
        } else if ("my_created".equals(page_type)) {
            NCache.saveCache(CACHE_TYPE_MY_CREATED_1, value, helper);
        } else if ("my_favour".equals(page_type)) {
            NCache.saveCache(CACHE_TYPE_MY_FAVOUR_1, value, helper);
        }
    }
}
