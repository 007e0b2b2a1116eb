/*
 * GET request for one page of expenses in a personal account. The account uuid goes into the
 * method path, and cursor and count are sent as required parameters for paging.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class PersonalAccountExpensesRequest extends
        TokenQuanZiRequest<PersonalAccountExpensesResponse> {

    private String accountUuid;

    @URLRequireParam( "api_method" )
    private String api_method;

    @RequiredParam( "cursor" )
    private String cursor;

    @RequiredParam( "count" )
    private int count;

    public PersonalAccountExpensesRequest(String accountUuid,
            String cursor, int count) {
        // Kept apart from the path string so that getAccountUuid can return it later.
        this.accountUuid = accountUuid;
        // For uuid "a1" the path is "personalexpensebook/account/a1/expenses".
        this.api_method = "personalexpensebook/account/" + accountUuid
                + "/expenses";
        this.cursor = cursor;
        this.count = count;
    }

    public String getAccountUuid() {
        return accountUuid;
    }
}
