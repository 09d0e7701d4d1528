/*
 * Bundles one topic with its comment list.
 */
package com.dorbedor.radio.models.model;

public class NTopicDetail extends NObject {
    public final NTopic topic = null;
    public final NCommentList comment_list_detail = null;
}
