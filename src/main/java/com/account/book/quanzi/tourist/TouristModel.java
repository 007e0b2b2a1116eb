/*
 * Reads the stored login through LoginInfoDAO and compares its scope with the tourist value.
 */
package com.account.book.quanzi.tourist;

import android.content.Context;

import com.account.book.quanzi.dao.LoginInfoDAO;

/**
 * Tells whether the stored login is a tourist's (one made without a phone or WeChat account).
 */
public class TouristModel {

    public static boolean isTouristLogin(Context context) {
        LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(context).getLoginInfo();
        // No stored login counts as not a tourist, so the scope is never read from null.
        return loginInfo != null && loginInfo.scope == LoginInfoDAO.TOURIST;
    }
}
