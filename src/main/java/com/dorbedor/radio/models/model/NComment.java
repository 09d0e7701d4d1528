/*
 * ORMLite-mapped topic comment stored in table topic_comment, with cid as its primary key. The
 * author NUser is kept in a single column as a serialized value, and tid ties the comment to its
 * topic.
 */
package com.dorbedor.radio.models.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 话题评论
 * 
 */
@DatabaseTable(tableName = NComment.TABLE_NAME)
public class NComment extends NObject {
	protected static final String TABLE_NAME = "topic_comment";

	@DatabaseField(id = true)
	public final int cid;

	@DatabaseField
	public final String content = null;

	@DatabaseField
	public final String pub_time = null;

	@DatabaseField
	public int laud_count = 0;

	@DatabaseField
	public final int pub_timestamp;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public final NUser user = null;

	@DatabaseField
	public boolean is_laud = false;
	
	@DatabaseField
	public final int tid;

	/**
	 * ORMLite needs a no-arg constructor; the final ints start at zero here.
	 */
	public NComment() {
		cid = 0;
		pub_timestamp = 0;
		tid = 0;
	}

}
