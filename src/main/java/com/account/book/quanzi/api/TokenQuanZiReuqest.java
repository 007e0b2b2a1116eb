/*
 * Same Authorization header field as TokenQuanZiRequest, read from settings at construction, but
 * with no getter or setter.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.Setting.SettingManager;
import com.michael.corelib.internet.core.annotations.HttpHeaderRequiredParam;

public abstract class TokenQuanZiReuqest<T> extends QuanZiRequestBase<T> {
    @HttpHeaderRequiredParam("Authorization")
    protected String token = SettingManager.getInstance().getProperty("token");
}
