/*
 * Implements the user session by handing the actual login to whoever registered the need-login
 * listener. login stores the caller's listener and signals that a login is needed. The outside
 * party later calls setLoginSuccessFromThird, which sets the login flag and notifies the stored
 * listener. An outside logout only clears the flag, loginOut and refreshToken do nothing, and user
 * info is always null.
 */
package com.lanrovan.android.bbs.gaia.usercenter;

import unnamed.LogoutListener;
import unnamed.LoginListener;
import unnamed.NeedLoginListener;
import unnamed.UserInfo;
import unnamed.UserSession;

public class OpenUserCenterManager implements UserSession {
    private NeedLoginListener needLoginListener;
    private LoginListener ibbsLoginListener;
    private boolean isLogin;

    @Override
    public void login(LoginListener loginListener) {
        // Only the most recent listener is kept, so an earlier one that is still waiting is
        // replaced.
        ibbsLoginListener = loginListener;
        if (needLoginListener != null) {
            needLoginListener.onNeedLogin();
        }
    }

    @Override
    public void loginOut(LogoutListener listener) {

    }

    @Override
    public void refreshToken() {

    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public void setLoginSuccessFromThird() {
        isLogin = true;
        if (ibbsLoginListener != null) {
            ibbsLoginListener.onSuccess();
        }
    }

    @Override
    public void setLoginOutFromThird() {
        isLogin = false;
    }

    @Override
    public void addNeedLoginListener(NeedLoginListener listener) {
        needLoginListener = listener;
    }

    @Override
    public UserInfo getUserInfo() {
        return null;
    }
}
