package com.dorbedor.radio.models.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 信息列表 信息内容。
cid :message id
content :信息内容
pub_time : 发布时间 （按剩余时间显示，不到12小时按小时显示，到24小时按天显示，超过24小时按月显示）
media_info :[
uid: 用户id
nick : 昵称
avatar:头像
pub_time (周几)	
media_info : 歌曲信息
mid 歌曲id，显示音乐盒用，提供播放功能
cover_url 封面url
download_url 音乐播放路径，也即volcano上的地址
lyricType 歌词类型（文字，LRC，KRC）
lyrics miix 歌词
]
 * 
 */

@DatabaseTable(tableName = NMessage.TABLE_NAME)
public class NMessage extends NObject {
	public static final int TYPE_EMPTY = 2;
	public static final int TYPE_NO_NET = 4;
	public static final int TYPE_LOADING = 8;

	protected static final String TABLE_NAME = "message";

	@DatabaseField(id = true)
	public final int cid;

	@DatabaseField
	public final String nick = null;

	@DatabaseField
	public final String content = null;

	@DatabaseField
	public final int pub_time;

	@DatabaseField
	public final long uid;

	@DatabaseField
	public final String avatar = null;

	@DatabaseField
	public final int comment_type;
	
	/**
	 * Stored as a serialized blob, so NMusic and its fields must be Serializable.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public final NMusic media_info = null;
	
	/**
	 * Not a database field, so user is lost when a message is read back from the table.
	 */
	public final NUser user = null;

	/**
	 * Stays -1 until setType assigns the list the message belongs to.
	 */
	@DatabaseField
	public int message_type = -1;

	public NMessage() {
		cid = 0;
		pub_time = 0;
		uid = 0L;
		comment_type = 0;
	}
	
	/**
	 * Returns this so the call can feed createOrUpdate directly.
	 */
	public NMessage setType(int type) {
		this.message_type = type;
		return this;
	}

}
