/*
 * GET request to avatar/sys/checkvip that sends no parameters of its own beyond those of
 * TokenQuanZiRequest; the reply is parsed as AvatarListResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class AvatarRequest extends TokenQuanZiRequest<AvatarListResponse> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method = "avatar/sys/checkvip";

    /**
     * Includes the token field from the parent class, then appends the parent's own toString
     * output.
     */
    @Override
    public String toString() {
        return "AvatarRequest{" +
                "api_method='" + api_method + '\'' +
                ", token='" + token + '\'' +
                "} " + super.toString();
    }
}
