/*
 * A comment to post: its type, the token of its target and the text, all fixed once built.
 */
package com.dorbedor.radio.models.model;

public class NCommentEntity {
    public final int commentType;
    public final int targetToken;
    public final String content;

    /**
     * The no-argument form leaves both ids at zero and the content null.
     */
    public NCommentEntity() {
        commentType = 0;
        targetToken = 0;
        content = null;
    }
    public NCommentEntity(int commentType, int targetToken, String content) {
        this.commentType = commentType;
        this.targetToken = targetToken;
        this.content = content;
    }
}
