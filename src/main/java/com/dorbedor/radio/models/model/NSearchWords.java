/*
 * Default search words with and without a bound media item, that item, and an md5 string.
 */
package com.dorbedor.radio.models.model;

import android.text.TextUtils;

public class NSearchWords extends NObject {

    public String default_words_md5 = "";

    public String word_with_bind = "";

    public NCarousel media_info = new NCarousel();

    public String word_without_bind = "";

    public boolean invalid() {
        // Invalid only when both word fields are null or empty.
        if(TextUtils.isEmpty(word_with_bind) && TextUtils.isEmpty(word_without_bind)) {
            return true;
        }
        return false;
    }
}
