/*
 * One page of topic comments with paging counters; the final counters default to zero and
 * comment_list to null.
 */
package com.dorbedor.radio.models.model;

import java.util.List;

/**
 * 话题评论列表
 * 
 */
public class NCommentList extends NObject {
	public final int page;
	public final int page_count;
	public final int total_page;
	public final int total_comment_count;
	public List<NComment> comment_list = null;

	public NCommentList() {
		page = 0;
		page_count = 0;
		total_page = 0;
		total_comment_count = 0;
	}
}
