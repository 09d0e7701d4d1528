/*
 * A named group of tags with a limit count and a count.
 */
package com.dorbedor.radio.models.model;

import java.util.List;

public class NTagGroup extends NObject {

    public String name;
    public int limit_count;
    public int count;
    public List<NTag> tag_list;

}
