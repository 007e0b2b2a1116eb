/*
 * GET request for the invite URL of one book, with the book uuid built into the method path, e.g.
 * "book/abc/inviteurl".
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class BookInviteurlRequest extends TokenQuanZiRequest<BookInviteurlResponse> {

  @URLRequireParam( "api_method" )
  private String api_method;

  public BookInviteurlRequest(String bookUuid) {
    api_method = "book/" + bookUuid + "/inviteurl";
  }
}
