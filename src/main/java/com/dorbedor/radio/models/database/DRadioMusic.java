/*
 * Maps one row of the radio_music table, linking a rid to a mid under a generated id; the rid and
 * mid pair must be unique across rows.
 */
package com.dorbedor.radio.models.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dorbedor.radio.models.model.NObject;

@DatabaseTable(tableName = "radio_music")
public class DRadioMusic extends NObject {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(uniqueCombo = true)
	private int rid;
	@DatabaseField(uniqueCombo = true)
	private int mid;

	public DRadioMusic() {
	}

	public DRadioMusic(int rid, int mid) {
		id = 0;
		this.rid = rid;
		this.mid = mid;
	}
}
