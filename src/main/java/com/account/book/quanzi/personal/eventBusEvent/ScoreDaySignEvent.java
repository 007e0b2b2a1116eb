/*
 * Carries a single int score in a public field set by the constructor.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Description: 保存积分
 */
public class ScoreDaySignEvent {
    public int score ;

    public ScoreDaySignEvent(int score){
        this.score = score ;
    }
}
