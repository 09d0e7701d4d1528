/*
 * One page of daily broadcast topics: status, paging fields, sid and a list of items, each holding
 * a topic id, date, cover, title and an is_last flag. Final fields start at zero, false or null.
 */
package com.dorbedor.radio.models.model;

import java.util.List;

/**
 * 小广播列表接口(小广播：每天推送的广播，每日音乐推荐加拉圾话集合)
 * 
 */
public class NRDetailListResp extends NObject {

	public final int status; // int
	public final List<NRDetailListItem> topic_list;
	public final int page; // int
	public final int page_count; // int
	public final String sid;
	public final int total_page;

	public NRDetailListResp() {
		status = 0;
		topic_list = null;
		page = 0;
		page_count = 0;
		sid = null;
		total_page = 0;
	}

	public class NRDetailListItem extends NObject {
		public final boolean is_last;
		public final int topic_id; // int
		public final String date = null;
		public final String big_cover = null; //大图url
		public final String title = null;       //标题

		public NRDetailListItem() {
			is_last = false;
			topic_id = 0;
		}
		
	}

}
