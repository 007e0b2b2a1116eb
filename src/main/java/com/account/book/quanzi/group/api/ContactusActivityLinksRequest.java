/*
 * Describes a tokened GET to the fixed "linksetting/aboutus" path, whose reply is parsed into
 * ContactusActivityLinksResponse; it adds no parameters of its own.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ContactusActivityLinksRequest extends TokenQuanZiRequest<ContactusActivityLinksResponse> {
    @URLRequireParam("api_method")
    private String api_method = "linksetting/aboutus";
}
