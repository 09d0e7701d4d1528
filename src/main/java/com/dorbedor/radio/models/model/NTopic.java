/*
 * Maps a topic to the ORMLite table "topic", keyed by tid, with its text, title, image and publish
 * times stored as columns.
 */
package com.dorbedor.radio.models.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "topic")
public class NTopic extends NObject {
    /**
     * tid is the primary key; the no-argument constructor sets it to 0.
     */
    @DatabaseField(id = true)
    public final int tid;
    @DatabaseField
    public final String content=null;

    @DatabaseField
    public final String title=null;

    @DatabaseField
    public final String image=null;

    @DatabaseField
    public final String pub_timestamp=null;

    @DatabaseField
    public final String pub_time=null;

    /**
     * The arrays and the share object are stored as serialized bytes in one column each, so their
     * contents can't be queried.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public final String[] up_image_list=null;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public final String[] down_image_list=null;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public final NShare share=null;
    public NTopic(){
        tid = 0;
    }
}
