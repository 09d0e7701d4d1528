/*
 * One carousel item: a media id, a type naming what it points to, a description, an image and a
 * link.
 */
package com.dorbedor.radio.models.model;

public class NCarousel extends NObject {

    /**
     * Values that the type field may hold.
     */
    public static final String TYPE_MUSIC = "music";
    public static final String TYPE_PLAYLIST = "playlist";
    public static final String TYPE_MUSICIAN = "musician";
    public static final String TYPE_NOW = "now";
    public static final String TYPE_ING = "ing";
    public static final String TYPE_FM = "fm";
    public static final String TYPE_SHOW = "show";
    public static final String TYPE_H5 = "h5";

    public int media_id = 0;
    public String type = null;
    public String desc = null;
    public String image_url = null;
    public String url = null;
}
