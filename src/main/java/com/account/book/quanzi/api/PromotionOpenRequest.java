/*
 * Sends a POST reporting that one promotion was opened; for example, id 5 gives
 * "promotion/5/open".
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class PromotionOpenRequest extends TokenQuanZiRequest<QuanZiResponseBase>{

    public PromotionOpenRequest(int promotionId) {
        api_method = "promotion/" + promotionId +"/open";
    }

    /**
     * Its null initializer runs before the constructor body, so the value the constructor sets is
     * kept.
     */
    @URLRequireParam("api_method")
    private String api_method = null;
}
