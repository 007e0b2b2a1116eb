/*
 * Builds the "invite_friend" report, which carries only the base event name and time.
 */
package com.account.book.quanzi.entity.eventReport;

/**
 * Reports that the user invited a friend.
 */
public class InviteFriendEvent extends ReportEvent {

    public InviteFriendEvent() {
        super("invite_friend");
    }
}
