/*
 * Holds one page of a followed-user list with its paging counts; the only constructor sets every
 * count to zero and the list to null.
 */
package com.dorbedor.radio.models.model;

import java.util.List;

public class NSubscriptionList extends NObject{
    public final  int total_page;
    public final  int page_count;
    public final  int page;
    public final  int total_subscribe_count;
    public final List<NUser> follow_list;

    public NSubscriptionList(){
        total_page=0;
        page_count=0;
        page=0;
        total_subscribe_count=0;
        follow_list=null;
    }
}
