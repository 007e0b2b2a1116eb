/*
 * GET for a group's invite data that builds its path from the group id, e.g. id "7" gives
 * "group/7/inviteurl".
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 微信分享
 */
@HttpMethod("GET")
public class WxShareRequest extends TokenQuanZiRequest<WxShareResponse> {

    @URLRequireParam("api_method")
    private String api_method;

    public WxShareRequest(String groupId) {
        api_method = "group/" + groupId + "/inviteurl";
    }


}
