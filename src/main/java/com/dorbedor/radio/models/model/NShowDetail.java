/*
 * Show details that add a description, detail link, location, share info and venue name to NShow.
 */
package com.dorbedor.radio.models.model;

public class NShowDetail extends NShow {
    public final String detail = null;
    public final String detail_url = null;
    public final String location = null;
    public final NShare share = null;
    public final String venue_name = null;

}
