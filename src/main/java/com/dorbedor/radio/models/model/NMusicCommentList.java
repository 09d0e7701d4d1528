package com.dorbedor.radio.models.model;

import java.util.List;

/**
 * All fields are final; a no-arg instance has zero counts and a null comment_list.
 */
public class NMusicCommentList extends NObject {
	/**
	 * id: 评论id cid：评论id（广播中通过此id获取评论） post_id主贴id status 1 正常 0 已删除
	 * user_info 注册用户信息 注册用户信息 uid 用户id nick 昵称 avartar 头像 area 地理位置 tag 爱好（逗号分隔）
	 * media_info 音乐,不提供音乐下载，也不提供下载url字段，参看NMusic定义
	 * pub_time :发布时间（按剩余时间显示，不到12小时按小时显示，到24小时按天显示，超过24小时按月显示）
	 * (int)total_page :总页数 page_count :每页显示多少条 page :当前页码 total_comment_count :评论总数
	 * comment_list [ { user_info media_info pub_time status(1 正常 0 已删除) cid(评论id)
	 * content（评论内容） extra（预留字段）直接显示这个字符串 } ]
	 * 
	 */
	public final int status; // int
	public final int post_id; // int
	public final int total_page;
	public final int page_count;
	public final int page;
	public final int total_comment_count;
	public final List<MusicComment> comment_list;

	public NMusicCommentList() {
		status = 0;
		post_id = 0;
		total_page = 0;
		page_count = 0;
		page = 0;
		total_comment_count = 0;
		comment_list = null;
	}

	/**
	 * Non-static inner class: each instance keeps a hidden reference to its enclosing list, and
	 * Java serialization writes that list too.
	 */
	public class MusicComment extends NObject {
		public final int cid; // int
		public final String pub_time = null;
		public final long uid;
		public final int comment_type; // int
		public final String nick = null;
		public final String avatar = null;
		public final NMusic media_info = null;
		public final int status; // int
		public final String content = null;
		/**
		 * timestamp is text here, unlike the int pub_timestamp in NComment.
		 */
		public final String timestamp = null;
		public final NUser user = null;

		public MusicComment() {
			cid = 0;
			uid = 0L;
			comment_type = 0;
			status = 0;
		}
	}

}
