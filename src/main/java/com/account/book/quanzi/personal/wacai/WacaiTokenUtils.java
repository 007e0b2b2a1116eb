/*
 * Reads the stored login token, compares it with the token last saved as the forum token, and only
 * on a token that is new and not empty saves it and calls back. The save happens before the
 * callback, so a second request with the same login token returns silently even when the first
 * call had no callback.
 */
package com.account.book.quanzi.personal.wacai;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

/**
 * The forum (BBS) token the circle SDK logs in with. It is kept in the preferences as the
 * LanrovanToken until logout clears it. The forum knows the user by the account's login token, so
 * a request stores that and hands it on. A token the forum was already given is not handed on
 * again (the forum asks for a new one when it refused it), nor is one when not logged in: the
 * callback is then not called and the circle stays logged out.
 */
public class WacaiTokenUtils {

    public interface TokenCallback {
        void onToken(String token);
    }

    /**
     * Hands a new forum token to the callback (which may be null, as right after login).
     */
    public static void requestToken(Context context, TokenCallback callback) {
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO(context).getLoginInfo();
        String token = info == null ? null : info.token;
        // Example: a stored login token equal to the saved forum token returns at once; a
        // different one is saved and passed on.
        if (TextUtils.isEmpty(token)
                || token.equals(SharedPreferencesUtils.getInstance(context).getLanrovanToken())) {
            return;
        }
        SharedPreferencesUtils.getInstance(context).setLanrovanToken(token);
        if (callback != null) {
            callback.onToken(token);
        }
    }
}
