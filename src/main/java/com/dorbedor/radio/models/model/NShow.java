/*
 * A show with id, purchase link, cover, title, kind, prices, artists, a list of long time values,
 * publisher and a favoured flag; Action pairs an operation type with a show id.
 */
package com.dorbedor.radio.models.model;

import java.util.Collections;
import java.util.List;

/**
 * 详情大块信息

 */
public class NShow extends NObject {

    /**
     * Values for activity_type.
     */
    public static final String SHOW_TYPE_CONCERT = "concert";
    public static final String SHOW_TYPE_FESTIVAL = "festival";
    public static final String SHOW_TYPE_SITE = "site";
    public static final String SHOW_TYPE_LIVE = "live";
    public static final String SHOW_TYPE_OTHER = "other";
    public final int aid;
    public final String purchase_url;
    public final String cover = null;
    public final String title = null;
    public final String activity_type = null;
    public final List<NPrice> price = null;
    public final List<NUser> artist_list = null;
    public final List<Long> time = Collections.emptyList();
    public final NUser publisher = null;
    /**
     * The only non-final field of the show, so the favoured state can change in place.
     */
    public boolean favoured;

    public NShow() {
        this.aid = 0;
        this.purchase_url = null;
        this.favoured = false;

    }

    /**
     * Both fields stay mutable, and nothing in this class refers to it.
     */
    public static class Action {
        public int action_type;//操作类型
        public int aid;//演出id
        public Action(int action_type, int aid) {
            super();
            this.action_type = action_type;
            this.aid = aid;
        }
    }
}
