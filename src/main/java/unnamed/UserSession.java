/*
 * Contract for login state: query it, log in or out with callbacks, refresh the token, and mark
 * login changes made by a third party.
 */
package unnamed;

public interface UserSession {
    void addNeedLoginListener(NeedLoginListener listener);

    boolean isLogin();

    void login(LoginListener callback);

    void loginOut(LogoutListener callback);

    UserInfo getUserInfo();

    void refreshToken();

    void setLoginOutFromThird();

    void setLoginSuccessFromThird();
}
