/*
 * GET request for one page of a personal book's expenses. The book uuid forms the method path, and
 * cursor and count are passed as required parameters for paging.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod( "GET" )
public class PersonalBookExpensesRequest extends
        TokenQuanZiRequest<PersonalBookExpensesResponse> {

    private String bookUuid;

    @URLRequireParam( "api_method" )
    private String api_method;

    @RequiredParam( "cursor" )
    private String cursor;

    @RequiredParam( "count" )
    private int count;

    public PersonalBookExpensesRequest(String bookUuid,
            String cursor, int count) {
        this.bookUuid = bookUuid;
        this.api_method = "personalexpensebook/book/" + bookUuid
                + "/expenses";
        this.cursor = cursor;
        this.count = count;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    /**
     * Changes only the stored uuid: api_method keeps the path built in the constructor, so the
     * request still targets the original book.
     */
    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

}
