/*
 * Short entry for a topic: cover, date, title, id and a type string that typeStringToInt turns
 * into an NRadio constant.
 */
package com.dorbedor.radio.models.model;

public class NTopicShortCut extends NObject {

    public final String big_cover;
    public final String date;
    public final String title;
    public final int topic_id;
    public final String type;

    public NTopicShortCut() {
        big_cover = null;
        date = null;
        title = null;
        topic_id = 0;
        type = null;
    }

    public NTopicShortCut(String bigCover, String date, String title, int topicId, String type) {
        this.big_cover = bigCover;
        this.date = date;
        this.title = title;
        this.topic_id = topicId;
        this.type = type;
    }

    // maps the topic type to its radio type: fm, now or ing
    public int typeStringToInt() {
        // Matching ignores case, so FM or Now also map; any other type, null included, throws
        // IllegalArgumentException, e.g. show.
        if ("fm".equalsIgnoreCase(type)) {
            return NRadio.RadioFM;
        } else if ("now".equalsIgnoreCase(type)) {
            return NRadio.RadioNOW;
        } else if ("ing".equalsIgnoreCase(type)) {
            return NRadio.RadioING;
        }

        throw new IllegalArgumentException("error radio detail type");
    }
}
