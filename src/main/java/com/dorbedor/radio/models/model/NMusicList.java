/*
 * Page of music entries whose list defaults to an immutable empty list.
 */
package com.dorbedor.radio.models.model;

import java.util.Collections;
import java.util.List;

/**
 * 音乐列表
 */
public class NMusicList extends NObjectList {

    public final List<NMusic> music_list = Collections.emptyList();

}
