// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share, not served by Maven
// Central): a share request for the Weibo client. The message classes come from the served
// io.github.sinaweibosdk:core.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    // identifies the request in the client's answer
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
