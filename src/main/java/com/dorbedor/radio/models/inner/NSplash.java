/*
 * Plain data model for a splash response. It holds several list hashes, a zip URL and a script URL
 * each with a timestamp, a musician genre map, a words MD5 and a banner flag.
 */
package com.dorbedor.radio.models.inner;

import com.dorbedor.radio.models.model.NObject;

import java.util.Map;

public class NSplash extends NObject {

    public boolean banner_remind;// banner是否有新 角标提醒

    public String carousel_list_hash;
    public String tag_list_hash;
    public String hot_words_hash;
    public String genre_list_hash;

    public long zip_timestamp;
    public String zip_url;

    public String baike_js_url; // baike.js url
    public long baike_js_timestamp; // baike.js time_stamp

    public Map<Integer, String> musician_genre_list;
    public String musician_genre_list_hash;

    public String default_words_md5;

    public long banner_review_latest_timestamp;
}
