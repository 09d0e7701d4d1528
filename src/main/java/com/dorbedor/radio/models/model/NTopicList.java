/*
 * Holds a list of topics together with a refresh time and a cover string.
 */
package com.dorbedor.radio.models.model;

import java.util.List;

public class NTopicList extends NObject {
    public final String refresh_time = null;

    public final String topic_cover = null;

    public List<NTopic> topic_list = null;
}
