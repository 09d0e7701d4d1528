/*
 * Holds a list of word strings with a hash string; both fields start as null.
 */
package com.dorbedor.radio.models.inner;

import com.dorbedor.radio.models.model.NObject;

import java.util.List;

/**
 * 搜索关键词
 *
 */
public class NHotWords extends NObject {

    public final String hot_words_hash = null;
    public final List<String> hot_words = null;

}
