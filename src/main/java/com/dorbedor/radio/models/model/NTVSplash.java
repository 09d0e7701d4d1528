/*
 * Splash picture link and an md5 string, defaulting to null and empty.
 */
package com.dorbedor.radio.models.model;

public class NTVSplash extends NObject {

    public final String pic_url = null;
    public final String pic_url_md5;

    public NTVSplash() {
        this.pic_url_md5 = "";
    }

}
