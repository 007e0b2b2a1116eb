package com.account.book.quanzi.personal.discovery.community.event;

/**
 * Posted when the soft keyboard opens on the community home; type is the feed tab showing.
 */
public class CommunityKeyboardShowEvent {

    private final String type;

    public CommunityKeyboardShowEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
