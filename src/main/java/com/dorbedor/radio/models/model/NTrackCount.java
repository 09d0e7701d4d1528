package com.dorbedor.radio.models.model;

public class NTrackCount extends NObject {

    public final int fans_count;
    public final int subscribe_count;

    /**
     * Shared zero-count instance; its fields are final, so it cannot be changed.
     */
    public static final NTrackCount EMPTY = new NTrackCount();


    public NTrackCount() {
        this.fans_count = 0;
        this.subscribe_count = 0;
    }


}
