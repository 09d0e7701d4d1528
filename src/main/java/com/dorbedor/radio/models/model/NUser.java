/*
 * Describes a user or musician by id, nickname, covers, link, location and genre text. Equality
 * and hash code depend only on uid, so two objects with the same uid count as one in sets and
 * maps, whatever their other fields.
 */
package com.dorbedor.radio.models.model;

public class NUser extends NObject {

    public static final long serialVersionUID = 3607661236978520803L;
    public final int uid;
    public final String nick = null;

    public final String big_cover = null;
    public final String cover = null;

    public final String link = null;
    public final boolean is_musician;
    public final String location = null;
    public final String genre_text = null;

    public NUser() {
        uid = 0;
        is_musician = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The getClass check means an instance of a subclass never equals a plain NUser.
        if (o == null || getClass() != o.getClass())
            return false;
        return uid == ((NUser) o).uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }
}
