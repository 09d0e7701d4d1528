/*
 * Page of playlist details that caches the whole response, then each playlist on its own, pairing
 * the i-th parsed detail with the i-th element of the playlist_list array in the raw JSON.
 */
package com.dorbedor.radio.models.model;

import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.inner.NCache;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPlaylists extends NObjectList implements Cacheable {

    private static final long serialVersionUID = -9127806404488169954L;

    public static final String CACHE_TYPE_PLAYLIST_PBC = "cache_type_playlist_pbc";

    public final int total_playlist_count;
    public final String page_type;

    public final int uid;
    public final long refresh_time;

    public List<NPlaylistDetail> playlist_list = Collections.emptyList();

    public PPlaylists() {
        total_playlist_count = 0;
        page_type = "";
        uid = 0;
        refresh_time = 0;
    }

    @Override
    public void saveCache(IMDBHelper helper, String value) {
        try {
            // The full text is stored first, so it stays cached even if parsing the JSON fails
            // afterwards.
            NCache.saveCache(CACHE_TYPE_PLAYLIST_PBC, value, helper);
            JSONArray jsonArray = new JSONObject(value).getJSONArray("playlist_list");
            List<NPlaylistDetail> list = this.playlist_list;
            for (int i = 0; i < list.size(); i++) {
                // Keys join the prefix and the id, e.g. id 5 gives cache_type_playlist_pbc5; the
                // list order must match the JSON array so that each text lands under its own id.
                NCache.saveCache(CACHE_TYPE_PLAYLIST_PBC + list.get(i).playlist_id, jsonArray.getString(i), helper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
