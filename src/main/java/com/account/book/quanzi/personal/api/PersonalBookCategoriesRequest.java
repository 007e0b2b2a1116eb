/*
 * GET request for the categories of one personal book, with the uuid spliced into the path, e.g.
 * "personalexpensebook/book/b1/categories"; the reply becomes PersonalBookCategoriesResponse.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class PersonalBookCategoriesRequest extends TokenQuanZiRequest<PersonalBookCategoriesResponse> {

    @URLRequireParam("api_method")
    private String api_method;

    public PersonalBookCategoriesRequest(String bookUuid) {
        this.api_method = "personalexpensebook/book/" + bookUuid + "/categories";
    }
}
