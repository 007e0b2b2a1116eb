/*
 * Each constant carries the channel string that WalletUtil.payOrder compares against.
 */
package com.account.book.quanzi.personal.wallet.model;

public enum PayChannel {
    WXPAY("wxpay"),
    BALANCE("balance");
    public String channel;

    PayChannel(String weixin) {
        this.channel = weixin;
    }
}
