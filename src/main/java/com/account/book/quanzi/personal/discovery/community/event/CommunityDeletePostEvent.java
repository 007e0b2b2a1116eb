package com.account.book.quanzi.personal.discovery.community.event;

/**
 * Posted after a post was deleted on its detail page, so the feeds drop it.
 */
public class CommunityDeletePostEvent {

    private final String discussionId;

    public CommunityDeletePostEvent(String discussionId) {
        this.discussionId = discussionId;
    }

    public String getDiscussionId() {
        return discussionId;
    }
}
