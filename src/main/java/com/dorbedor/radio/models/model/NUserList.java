/*
 * Page of users that caches only its first page, choosing the cache key by page_type: fans,
 * subscribe or recommend.
 */
package com.dorbedor.radio.models.model;

import com.dorbedor.radio.models.database.IMDBHelper;

import java.util.Collections;
import java.util.List;

public class NUserList extends NObjectList implements Cacheable {

    public static final String PAGE_TYPE_RECOMMEND="recommend";
    public static final String PAGE_TYPE_FANS = "fans";
    public static final String PAGE_TYPE_SUBSCRIBE = "subscribe";
    public static final String CACHE_TYPE_RECOMMEND = "cache_type_recommend";
    public static final String CACHE_TYPE_FOLLOW_LIST_1 = "follow_list_1";
    public static final String CACHE_TYPE_FANS_LIST_1 = "fans_list_1";

    /**
     * Shared empty instance; with no setter for the final page_type, its type is subscribe.
     */
    public static final NUserList EMPTY = new NUserList();
    public boolean isCache = false;

    public final List<NUser> author_list = Collections.emptyList();
    public final String page_type;

    public NUserList() {
        // Defaults to the subscribe type, which saveCache stores under the follow-list key.
        this.page_type = PAGE_TYPE_SUBSCRIBE;
    }

    @Override
    public void saveCache(IMDBHelper helper, String value) {
        // Only page 1 is cached; unlike NPlaylistList, there is no uid check, and CacheHelper is
        // called directly.
        if (this.page != 1) {
            return;
        }

        // A page_type that matches none of the three writes nothing.
        if (NUserList.PAGE_TYPE_FANS.equals(this.page_type)) {
            CacheHelper.cache(CACHE_TYPE_FANS_LIST_1, value, helper);
        } else if (NUserList.PAGE_TYPE_SUBSCRIBE.equals(this.page_type)) {
            CacheHelper.cache(CACHE_TYPE_FOLLOW_LIST_1, value, helper);
        } else if (NUserList.PAGE_TYPE_RECOMMEND.equals(this.page_type)) {
           CacheHelper.cache(CACHE_TYPE_RECOMMEND,value,helper);
        }
    }
}
