/*
 * Bus event carrying the channel a share went through.
 */
package com.account.book.quanzi.rxbus;

public class ShareSuccessAction {
    public String channel;

    public ShareSuccessAction(String channel) {
        this.channel = channel;
    }
}
