/*
 * Sends a POST reporting a click on one promotion; for example, id 5 gives "promotion/5/click".
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class PromotionClickRequest extends TokenQuanZiRequest<QuanZiResponseBase>{

    public PromotionClickRequest(int promotionId) {
        api_method = "promotion/" + promotionId +"/click";
    }

    /**
     * Its null initializer runs before the constructor body, so the value the constructor sets is
     * kept.
     */
    @URLRequireParam("api_method")
    private String api_method = null;
}
