/*
 * ORMLite entity for one collected event: a generated id plus an action time, a type string and an
 * extra string.
 */
package com.dorbedor.radio.models.datacollection.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Record")
public class Record {
	@DatabaseField(generatedId = true)
	public int id;

	/**
	 * 时间
	 */
	@DatabaseField
	public long time_acted;

	@DatabaseField
	public String type;

	@DatabaseField
	public String ext;


	/**
	 * ORMLite needs this no-argument constructor to build objects from rows it reads.
	 */
	public Record(){}

	public Record(long timeActed, String type, String ext) {
		this.time_acted = timeActed;
		this.type = type;
		this.ext = ext;
	}
}
