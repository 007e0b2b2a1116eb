/*
 * Builds a POST to group/{groupId}/delete/{memberId}. Both ids go only into the method path, so
 * "g1" and "m2" give "group/g1/delete/m2", and no body is built here.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class ProfileDeleteRequest extends TokenQuanZiRequest<ProfileDeleteResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;

    public ProfileDeleteRequest(String groupId, String memberId) {
        this.api_method = "group/" + groupId + "/delete/" + memberId;
    }
}
