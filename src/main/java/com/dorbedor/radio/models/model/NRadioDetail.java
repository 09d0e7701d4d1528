package com.dorbedor.radio.models.model;

import java.util.List;

/**
 * 小广播 每日推荐和每期topic音乐类似，所以共用音乐列表
 * 
 */
public class NRadioDetail extends NObject {

	/**
	 * score_list : [string] 歌手评分 rank_delta_list :[string] 歌手排名差距 sid : sid
	 * topic_id: 小广播专辑id big_cover : 大图url content： 拉圾话 content_url：拉圾话的分享url
	 * music_list:[NMusic] musician: nmusician date:日期 title:分享标题 is_last: 是否相继话题
	 * 
	 */
	
	public final int status; // int
	public final String sid = null;
	public final NMusician musician = null;
	public final int play_count;
	public final String big_cover = null;
	public final String content = null;
	public final String content_url = null;
	public final NShare share = null;
	public final String date = null;
	public final String title = null;
	public final boolean is_last;
	public final int topic_id; // int
	/**
	 * Carries both a single music and a music_list, and either may stay null.
	 */
	public final NMusic music = null;
	public final List<NMusic> music_list = null;
	/**
	 * Both string arrays stay null when absent.
	 */
	public final String[] score_list = null;
	public final String[] rank_delta_list = null;

	/**
	 * Only the primitive fields need values here; every other field defaults to null.
	 */
	public NRadioDetail() {
		status = 0;
		play_count = 0;
		is_last = false;
		topic_id = 0;
	}

}
