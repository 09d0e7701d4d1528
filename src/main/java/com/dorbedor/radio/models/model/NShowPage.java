/*
 * Page of shows for a city, built on NObjectList's paging counters; both constructors set
 * page_type to city.
 */
package com.dorbedor.radio.models.model;

import java.util.List;

public class NShowPage extends NObjectList {
    public static final String PAGE_TYPE_CITY = "city";
    public static final String PAGE_TYPE_USER = "user";
    public static final String PAGE_TYPE_FAVOR = "favor";

    public final List<NShow> activities;
    public final String city;
    public final String page_type;

    public NShowPage() {
        this.activities = null;
        this.city = null;
        this.page_type = "city";
    }

    /**
     * The argument order differs from the super call: totalCount comes after activities.
     */
    public NShowPage(int page, int pageCount, int totalPage, List<NShow> activities, int totalCount, String city) {
        super(page, pageCount, totalPage, totalCount);
        this.activities = activities;
        this.city = city;
        this.page_type = "city";
    }

    /**
     * Shows the list, page, page size, total count and city; total_page and page_type are left
     * out.
     */
    @Override
    public String toString() {
        return "NShowPage{" +
                "activities=" + activities +
                ", page=" + page +
                ", page_count=" + page_count +
                ", total_count=" + total_count +
                ", city='" + city + '\'' +
                '}';
    }
}
