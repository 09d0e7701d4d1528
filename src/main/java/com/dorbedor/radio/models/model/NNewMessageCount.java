package com.dorbedor.radio.models.model;

/**
 * Every count defaults to zero, so a new instance reads as having nothing new of any kind.
 */
public class NNewMessageCount extends NObject {
	/**
	 *  all_music_count: 接收到音乐的条数 
		 all_rec_count: 收评论的条数 
		 all_send_count: 发送评论的条数 
		 new_music_count: 接收到的新音乐的条数 
		 new_rec_count: 收新评论的条数
		 new_send_count: 新发送评论的条数 
		 new_follow_count: 新添加follow数目

	 */
	public final int all_music_count;
	public final int all_rec_count;
	public final int all_send_count;
	public final int new_music_count;
	public final int new_rec_count;
	public final int new_send_count;
	public final int new_follow_count;

	public NNewMessageCount() {
		all_music_count = 0;
		all_rec_count = 0;
		all_send_count = 0;
		new_music_count = 0;
		new_rec_count = 0;
		new_send_count = 0;
		new_follow_count = 0;
	}

}
