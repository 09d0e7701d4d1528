package com.dorbedor.radio.models.model;

import java.util.ArrayList;

/**
 * (bool)is_subscribe: 是否提交反馈 (NMusic array) music_list: 音乐列表信息（包含歌词） NMusic定义
 * author ：作者信息 (users) share : 分享信息 (NShare) (int)
 * total_music_length: 所有音频总时长
 * 
 */
public class NMusician extends NObject {
	public final boolean is_subscribe;
	public final NUser author = null;
	public final NShare share = null;
	public final ArrayList<NMusic> music_list = null;
	public final int total_music_length;

	/**
	 * Primitives default to zero and false; author, share and music_list stay null when absent.
	 */
	public NMusician() {
		is_subscribe = false;
		total_music_length = 0;
	}

}
