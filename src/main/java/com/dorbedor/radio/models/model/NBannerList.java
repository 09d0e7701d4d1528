/*
 * Page of banners, adding the banner list to the paging fields of NObjectList.
 */
package com.dorbedor.radio.models.model;

import java.util.List;

public class NBannerList extends NObjectList {

    public List<NBanner> banner_review_list = null;

}
