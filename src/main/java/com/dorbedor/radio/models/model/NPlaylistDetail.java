/*
 * Full playlist with share info and its music list; it caches its raw text under a fixed prefix
 * plus the playlist id, e.g. id 42 gives playlist_detail42.
 */
package com.dorbedor.radio.models.model;

import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.inner.NCache;

import java.util.List;

/*
 * 播单详情
 */
public class NPlaylistDetail extends NPlaylist implements Cacheable {

    public static final String CACHE_TYPE_PLAYLIST_DETAIL = "playlist_detail";

    public final NShare share = null;
    public final List<NMusic> music_list = null;


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        // Equality falls back to the inherited id-based hashCode, so two details with the same
        // playlist_id are equal.
        return this.hashCode() == o.hashCode();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void saveCache(IMDBHelper helper, String value) {
        NCache.saveCache(CACHE_TYPE_PLAYLIST_DETAIL + this.playlist_id, value, helper);
    }
}
