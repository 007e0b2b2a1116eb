package com.account.book.quanzi.personal.discovery.community.event;

/**
 * Shows or hides the publish button of the community home.
 */
public class CommunityPushBtnEvent {

    private final boolean show;

    public CommunityPushBtnEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
