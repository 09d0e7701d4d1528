/*
 * Holds one page of recommended musicians with total and per-page counts, and stores its raw JSON
 * in the local cache through NCache under one fixed type key.
 */
package com.dorbedor.radio.models.model;

import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.inner.NCache;

import java.util.List;

public class NRecommendMusicians extends NObject implements Cacheable {
	public static final String CACHE_TYPE_RECOMMEND = "cache_type_recommend";

	public final int total_count;
	public final int total_page;
	public final int page;
	public final int page_count;
	public final List<NMusician> musician_list;

	public NRecommendMusicians() {
		this.total_count = 0;
		this.total_page = 0;
		this.page = 0;
		this.page_count = 0;
		this.musician_list = null;
	}

	@Override
	public void saveCache(IMDBHelper mdbHelper, String json) {
		// Every page is saved under this same key, whatever its page number.
		NCache.saveCache(CACHE_TYPE_RECOMMEND, json, mdbHelper);
	}
}
