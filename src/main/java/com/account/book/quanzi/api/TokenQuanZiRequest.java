/*
 * Adds the saved token to each subclass request as the Authorization header, read from settings
 * when the request is built; setToken replaces it for that one instance only.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.Setting.SettingManager;
import com.michael.corelib.internet.core.annotations.HttpHeaderRequiredParam;

public abstract class TokenQuanZiRequest<T> extends QuanZiRequestBase<T> {

    @HttpHeaderRequiredParam("Authorization")
    protected String token = SettingManager.getInstance().getProperty("token");

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
