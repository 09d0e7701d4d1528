package com.dorbedor.radio.models.inner;

import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NRadio;

/**
 * NRadio common, NRadio gene, NRadio like, NRadio now, NRadio fm, NRadio ing
 * 
 */
public class NRadioStatus extends NObject {
	/**
	 * One NRadio per kind, with common matching RadioHOT; kinds not sent stay null.
	 */
	public NRadio common = null;
	public NRadio gene = null;
	public NRadio like = null;
	public NRadio now = null;
	public NRadio fm = null;
	public NRadio ing = null;
}
