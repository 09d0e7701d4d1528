/*
 * Contract for producing each next transition from a source rectangle to a destination rectangle.
 */
package com.dorbedor.radio.tv.views.kenburns;

import android.graphics.RectF;

import com.flaviofaria.kenburnsview.Transition;

public interface TransitionGenerator {
	public Transition generateNextTransition(RectF srcRect, RectF dstRect);
}
