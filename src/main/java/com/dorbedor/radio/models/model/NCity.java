/*
 * A city name with coordinates and a locating state; the coordinates default to zero when only a
 * name, or nothing, is given.
 */
package com.dorbedor.radio.models.model;

public class NCity extends NObject {

    /**
     * Values for locate_state; the field itself starts at -1, which matches none of them, unless
     * the four-argument constructor sets it.
     */
    public static final int LOCATION_STATE_ERROR = 0;
    public static final int LOCATION_STATE_LOADING = 1;
    public static final int LOCATION_STATE_FINISH = 2;
    public static final int LOCATION_STATE_ERROR_DEFAULT = 3;

    public final String city;
    public final double lat;
    public final double lng;
    public int locate_state = -1;

    public NCity() {
        city = null;
        lat = 0;
        lng = 0;
    }

    public NCity(String city) {
        this.city = city;
        lat = 0;
        lng = 0;
    }

    public NCity(String city, double lat, double lng) {
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }

    public NCity(String city, double lat, double lng, int locate_state) {
        this.city = city;
        this.lat = lat;
        this.lng = lng;
        this.locate_state = locate_state;
    }
}
