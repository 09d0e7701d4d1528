/*
 * In-memory event buffer shared across threads. put adds a Record under a lock, and dump writes
 * each buffered Record to the database through RecordHelper and then empties the buffer.
 */
package com.dorbedor.radio.models.datacollection.model;

import java.util.ArrayList;

public class RecordQueue {
	private static ArrayList<Record> sRecords = new ArrayList<Record>();
	private static final Object sLock = new Object();

	public static void put(long timeActed, String type, String ext) {
		synchronized (sLock) {
			sRecords.add(new Record(timeActed, type, ext));
		}
	}

	public static void dump() {
		synchronized (sLock) {
			if (sRecords.size() != 0) {
				for (Record r : sRecords) {
					RecordHelper.insertRecord(r);
				}
				sRecords.clear();
			}
		}
	}
}
