/*
 * Page of bill records, built on the paging fields inherited from NObjectList.
 */
package com.dorbedor.radio.models.model;

import java.util.List;

public class NBillRecordList extends NObjectList {


    public List<NBillRecord> bill_record_list = null;

}
