/*
 * Builds a GET request for group/{groupId}/othergroupmembers. The group id is used only to form
 * that path, so "g1" gives "group/g1/othergroupmembers".
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class OtherGroupMembersRequest extends TokenQuanZiRequest<OtherGroupMembersResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;

    public OtherGroupMembersRequest(String groupId){
        this.api_method = "group/"+groupId+"/othergroupmembers";
    }
}
