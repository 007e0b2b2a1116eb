package com.account.book.quanzi.rxbus;

/**
 * Bus event naming what happened (getType: "LoginS", "SyncD", "finish"). loginType stays 0 when
 * the one-argument constructor is used.
 */
public class LoginAction {
    private String token;
    private int loginType;

    public int getValue() {
        return loginType;
    }

    public LoginAction(String token) {
        this.token = token;
    }

    public LoginAction(String token, int loginType) {
        this.loginType = loginType;
        this.token = token;
    }

    public String getType() {
        return token;
    }
}
