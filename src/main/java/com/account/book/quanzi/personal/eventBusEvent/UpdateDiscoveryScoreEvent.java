/*
 * Carries a single int score in a public field set at construction.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * 更新发现页的积分
 */
public class UpdateDiscoveryScoreEvent {

    public int score;

    public UpdateDiscoveryScoreEvent(int score) {
        this.score = score;
    }
}
