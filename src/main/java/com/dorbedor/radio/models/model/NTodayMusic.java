/*
 * Pairs one track with a picture and a date string.
 */
package com.dorbedor.radio.models.model;

public class NTodayMusic extends  NObject {
    public final NMusic music=null;
    public final String pic=null;
    public final String date =null;
}
