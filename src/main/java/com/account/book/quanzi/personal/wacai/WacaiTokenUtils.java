package com.account.book.quanzi.personal.wacai;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.utils.SharedPreferencesUtils;

/**
 * The forum (BBS) token the circle SDK logs in with. It is kept in the preferences as the
 * LanrovanToken. The forum's own token service is not part of this app's server calls, so a token
 * is only handed on once one has been stored; without one the callback is not called and the
 * circle stays logged out (the SDK asks for a login again when it needs one).
 */
public class WacaiTokenUtils {

    public interface TokenCallback {
        void onToken(String token);
    }

    /**
     * Hands the stored forum token to the callback (which may be null, as right after login).
     */
    public static void requestToken(Context context, TokenCallback callback) {
        String token = SharedPreferencesUtils.getInstance(context).getLanrovanToken();
        if (!TextUtils.isEmpty(token) && callback != null) {
            callback.onToken(token);
        }
    }
}
