/*
 * Result of a picture upload: a picture id and three URL strings. The constructor sets them to
 * zero and empty strings.
 */
package com.dorbedor.radio.models.inner;

import com.dorbedor.radio.models.model.NObject;

public class NPicUploadResponse extends NObject {
	public final int pic_id;
	public final String url;
	public final String mid_url;
	public final String big_url;

	public NPicUploadResponse() {
		this.pic_id = 0;
		this.url = "";
		this.mid_url = "";
		this.big_url = "";
	}

}
