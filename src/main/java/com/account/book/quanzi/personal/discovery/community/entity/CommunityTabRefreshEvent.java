package com.account.book.quanzi.personal.discovery.community.entity;

/**
 * Posted when a tab of the community home is tapped again; the feed of that type scrolls to the
 * top and refreshes.
 */
public class CommunityTabRefreshEvent {

    private final String type;

    public CommunityTabRefreshEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
