/*
 * A playlist with cover, owner, name, genre text, music count, favour flag, comment count and
 * tags. Identity rests on playlist_id alone: equals and hashCode use only the id, and toString
 * returns the name.
 */
package com.dorbedor.radio.models.model;

import java.util.Collections;
import java.util.List;

public class NPlaylist extends NObject {

    /**
     * Placeholder with id 0 and a fixed display name; it is not final, and it equals any other
     * NPlaylist with id 0.
     */
    public static NPlaylist TEMP_EMPTY = new NPlaylist(0,
            "",
            null,
            "暂无",
            "",
            0, false, 0,
            Collections.<NTag>emptyList());

    public final int playlist_id;
    public final String cover;
    public final NUser user;
    public final String name;
    public final String genre_text;
    public final String desc;
    public final int music_count;
    public boolean is_favoured;
    public final int total_comment_count;
    public final List<NTag> tag_list;

    public int action_type;


    public NPlaylist() {
        this.playlist_id = 0;
        this.cover = null;
        this.user = null;
        this.name = null;
        this.genre_text = null;
        this.desc = null;
        this.music_count = 0;
        this.is_favoured = false;
        this.total_comment_count = 0;
        this.tag_list = null;
    }

    public NPlaylist(int playlistId, String cover, NUser user, String name, String genre, int musicCount, boolean isFavoured, int totalCommentCount,List<NTag> tagList) {
        this.playlist_id = playlistId;
        // desc is not a parameter, so it stays null here.
        this.desc = null;
        this.cover = cover;
        this.user = user;
        this.name = name;
        this.genre_text = genre;
        this.music_count = musicCount;
        this.is_favoured = isFavoured;
        this.total_comment_count = totalCommentCount;
        this.tag_list = tagList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The exact class check means a subclass instance never equals a plain NPlaylist, even
        // when the ids match.
        if (o == null || getClass() != o.getClass())
            return false;
        return this.playlist_id == ((NPlaylist) o).playlist_id;
    }

    @Override
    public int hashCode() {
        return playlist_id;
    }

    @Override
    public String toString() {
        return name;
    }
}
