/*
 * Model carrying two integer refresh times: refresh_time and refresh_time_before.
 */
package com.dorbedor.radio.models.inner;

import com.dorbedor.radio.models.model.NObject;

/**
 * 刷新喜欢
 * 
 */
public class NLike extends NObject {
	public int refresh_time;
	public int refresh_time_before;
}
