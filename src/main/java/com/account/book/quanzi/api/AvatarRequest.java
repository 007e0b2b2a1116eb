package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Lists the system avatars by category, each marked when it needs VIP.
 */
@HttpMethod("GET")
public class AvatarRequest extends TokenQuanZiRequest<AvatarListResponse> {

    @URLRequireParam("api_method")
    private String api_method = "avatar/sys/checkvip";
}
