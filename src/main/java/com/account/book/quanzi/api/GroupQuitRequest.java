/*
 * POST with no body fields whose path embeds the group id, e.g. group/42/quit, answered by a
 * GroupQuitResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class GroupQuitRequest extends TokenQuanZiRequest<GroupQuitResponse>
{
    @URLRequireParam("api_method")
    private String api_method;
    
    public GroupQuitRequest(String groupId)
    {
        api_method = "group/" + groupId + "/quit";
    }
}
