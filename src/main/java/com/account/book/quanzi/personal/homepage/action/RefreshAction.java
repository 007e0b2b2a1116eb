/*
 * Carries a user id; DecProfileActivity posts one on RxBusDefault after saving a background.
 */
package com.account.book.quanzi.personal.homepage.action;

public class RefreshAction {
    public String userId;

    public RefreshAction(String userId) {
        this.userId = userId;
    }
}
