package com.account.book.quanzi.personal.discovery.community.event;

import com.account.book.quanzi.personal.discovery.community.entity.CommunityMessageBarEntity;

/**
 * Shows the unread message bar above the feeds with its entity, or hides it.
 */
public class CommunityMessageBarEvent {

    private final boolean show;
    private final CommunityMessageBarEntity entity;

    public CommunityMessageBarEvent(boolean show) {
        this(show, null);
    }

    public CommunityMessageBarEvent(boolean show, CommunityMessageBarEntity entity) {
        this.show = show;
        this.entity = entity;
    }

    public boolean isShow() {
        return show;
    }

    public CommunityMessageBarEntity getEntity() {
        return entity;
    }
}
