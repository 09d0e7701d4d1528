/*
 * Holds a page of fans or followed users with their totals, and caches only the first page's raw
 * JSON, keyed by which of the two lists it carries.
 */
package com.dorbedor.radio.models.model;

import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.inner.NCache;

import java.util.List;

public class NRelationship extends NObjectList implements Cacheable {
	public static final String IS_TRACKING = "is_tracking";

	public static final String CACHE_TYPE_FOLLOW_LIST_1 = "follow_list_1";
	public static final String CACHE_TYPE_FANS_LIST_1 = "fans_list_1";
	public static final NRelationship EMPTY = new NRelationship();
	public final int total_fans_count;
	public final List<NUser> fans_list;
	public final int total_subscribe_count;
	public final List<NUser> follow_list;
	public boolean isCache = false;

	public NRelationship() {
		this.total_fans_count = 0;
		this.fans_list = null;
		this.total_subscribe_count = 0;
		this.follow_list = null;
	}
	
	@Override
	public void saveCache(IMDBHelper mdbHelper, String json) {
		// Example: a page 1 with three fans and five follows is saved only under the fans key,
		// while a page 1 with both lists empty or null, or any later page, saves nothing.
		if (this.page == 1) {
			if (this.fans_list != null && this.fans_list.size() != 0) {
				NCache.saveCache(CACHE_TYPE_FANS_LIST_1, json, mdbHelper);
			} else if (this.follow_list != null && this.follow_list.size() != 0) {
				NCache.saveCache(CACHE_TYPE_FOLLOW_LIST_1, json, mdbHelper);
			}
		}
	}
}
