/*
 * Serializable, immutable user summary holding sid, nick, uid, avatar and refresh_time, empty or
 * zero by default.
 */
package com.dorbedor.radio.models.model;

import java.io.Serializable;

public class PUser implements Serializable {

    private static final long serialVersionUID = -1134347139858120201L;

    public final String sid;
    public final String nick;
    public final int uid;
    public final String avatar;
    public final long refresh_time;

    public PUser() {
        sid = "";
        nick = "";
        uid = 0;
        avatar = "";
        refresh_time = 0;
    }


}
