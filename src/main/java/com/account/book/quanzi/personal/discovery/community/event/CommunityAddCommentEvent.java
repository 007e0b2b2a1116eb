package com.account.book.quanzi.personal.discovery.community.event;

import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity;

/**
 * Posted after a comment was added on one screen, so the other open screens show it too.
 */
public class CommunityAddCommentEvent {

    private final CommunityCommentEntity comment;

    public CommunityAddCommentEvent(CommunityCommentEntity comment) {
        this.comment = comment;
    }

    public CommunityCommentEntity getComment() {
        return comment;
    }
}
