// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share, not served by Maven
// Central): the answer of the Weibo client to a request. 0 is success.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
