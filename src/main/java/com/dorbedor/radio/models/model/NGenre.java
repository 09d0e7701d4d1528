/*
 * Music genre with English and Chinese names and a tag. equals and hashCode use gid alone, so two
 * instances with the same gid match in sets and contains checks even when their other fields
 * differ.
 */
package com.dorbedor.radio.models.model;

/**
 * int gid, String en, String zh, String tag, boolean is_choose
 * 
 */
public class NGenre extends NObject {
	public final int gid;
	public final String en = null;
	public final String zh = null;
	public final String tag = null;
	public final boolean is_choose;

	public NGenre() {
		gid = 0;
		is_choose = false;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		NGenre genre = (NGenre) o;

		return gid == genre.gid;
	}

	@Override
	public int hashCode() {
		return gid;
	}
}
