// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share, not served by Maven
// Central): receives the answer of the Weibo client.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {

        void onResponse(BaseResponse response);
    }
}
