/*
 * GET request with a fixed method path and no extra parameters; its reply type,
 * PersonalBooksResponse, holds the books as a BookEntity array.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 获取个人收支账本列表
 */
@HttpMethod("GET")
public class PersonalBooksRequest extends
        TokenQuanZiRequest<PersonalBooksResponse> {

    @URLRequireParam( "api_method" )
    private String api_method="personalexpensebook/books";

    public PersonalBooksRequest() {
    }
}
