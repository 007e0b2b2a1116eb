/*
 * Sends a GET for one person's profile, parsed as ProfileResponse; userId "42" gives the
 * api_method "person/42/profile", and a null id gives "person/null/profile".
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ProfileRequest extends TokenQuanZiRequest<ProfileResponse> {
    public ProfileRequest(String userId){
        api_method = "person/"+userId+"/profile";
    }

    @URLRequireParam("api_method")
    private String api_method;
}
