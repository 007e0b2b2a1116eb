/*
 * Network callback that casts every successful response to QuanZiResponseBase and hands it to
 * handleResponse, which does nothing here, as does onFailed; a subclass overrides them to act.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

public class QuanziInternetClientCallback implements InternetClient.NetworkCallback {
    @Override
    public void onSuccess(RequestBase request, Object responseObj) {
        handleResponse(request, (QuanZiResponseBase) responseObj);
    }

    @Override
    public void onFailed(RequestBase request) {

    }

    public void handleResponse(RequestBase<QuanZiResponseBase> request, QuanZiResponseBase response) {

    }
}
