/*
 * Entry with a comment whose mid string is built from an integer id.
 */
package com.dorbedor.radio.models.inner;

public class NMidEntry {
	public NMidEntry(int id) {
		mid = String.valueOf(id);
	}

	public String mid;
	public String comment;
}
