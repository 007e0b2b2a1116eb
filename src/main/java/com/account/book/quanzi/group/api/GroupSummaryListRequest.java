/*
 * Request for the group/summary/list method; it adds no parameters beyond those of
 * TokenQuanZiRequest and sets no HTTP method annotation here.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

public class GroupSummaryListRequest extends TokenQuanZiRequest<GroupSummaryListResponse> {

    @URLRequireParam(value = "api_method")
    private String api_method = "group/summary/list";

}
