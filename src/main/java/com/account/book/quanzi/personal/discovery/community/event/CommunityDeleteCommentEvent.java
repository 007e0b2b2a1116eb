package com.account.book.quanzi.personal.discovery.community.event;

import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity;

/**
 * Posted after a comment was deleted on one screen, so the other open screens drop it too.
 */
public class CommunityDeleteCommentEvent {

    private final CommunityCommentEntity comment;

    public CommunityDeleteCommentEvent(CommunityCommentEntity comment) {
        this.comment = comment;
    }

    public CommunityCommentEntity getComment() {
        return comment;
    }
}
