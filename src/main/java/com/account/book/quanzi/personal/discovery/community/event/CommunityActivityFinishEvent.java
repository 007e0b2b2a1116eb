package com.account.book.quanzi.personal.discovery.community.event;

/**
 * Posted when the community home closes, so the discovery page reloads its red dots and card.
 */
public class CommunityActivityFinishEvent {
}
