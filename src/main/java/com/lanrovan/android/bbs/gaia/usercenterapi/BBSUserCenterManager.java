/*
 * Provides one process-wide session object that forwards every UserSession call to an
 * implementation it finds by reflection when that object is created. It tries each class name in a
 * candidate list in order. It keeps the first class that loads, constructs through its no-argument
 * constructor and casts to UserSession. Callers reach it only through getInstance, because the
 * constructor is private.
 */
package com.lanrovan.android.bbs.gaia.usercenterapi;

import java.lang.reflect.Constructor;

import unnamed.LogoutListener;
import unnamed.LoginListener;
import unnamed.NeedLoginListener;
import unnamed.UserInfo;
import unnamed.UserSession;

public class BBSUserCenterManager implements UserSession {

    /**
     * Candidate implementation class names, tried from first to last.
     */
    private static final String[] PACKAGE = {
            "com.lanrovan.android.bbs.gaia.usercenter.OpenUserCenterManager"
    };

    static class InstanceHolder {
        /**
         * The JVM initializes the holder class once and thread-safely, on the first call to
         * getInstance, so the singleton and its reflective lookup are created then.
         */
        private static BBSUserCenterManager instance = new BBSUserCenterManager();

        private InstanceHolder() {
        }
    }

    /**
     * Resolved once, while the singleton is constructed; if no candidate succeeds it stays null,
     * and each forwarding method then throws NullPointerException.
     */
    private UserSession userCenterImpl = getImpl();

    private BBSUserCenterManager() {
    }

    private UserSession getImpl() {
        ClassLoader classLoader = BBSUserCenterManager.class.getClassLoader();
        for (String className : PACKAGE) {
            try {
                Class<?> aClass = classLoader.loadClass(className);
                Constructor<?> constructor = aClass.getDeclaredConstructor();
                // Lets a non-public no-argument constructor be invoked as well.
                constructor.setAccessible(true);
                // A class that does not implement UserSession fails this cast, and the catch skips
                // it just like a load or constructor failure.
                return (UserSession)constructor.newInstance();
            } catch (Throwable e) {
                // try the next candidate implementation
            }
        }
        return null;
    }

    public static BBSUserCenterManager getInstance() {
        return InstanceHolder.instance;
    }


    @Override
    public void login(LoginListener loginListener) {
        userCenterImpl.login(loginListener);
    }

    @Override
    public void loginOut(LogoutListener listener) {
        userCenterImpl.loginOut(listener);
    }

    @Override
    public void refreshToken() {
        userCenterImpl.refreshToken();
    }

    @Override
    public boolean isLogin() {
        return userCenterImpl.isLogin();
    }

    @Override
    public void setLoginSuccessFromThird() {
        userCenterImpl.setLoginSuccessFromThird();
    }

    @Override
    public void setLoginOutFromThird() {
        userCenterImpl.setLoginOutFromThird();
    }

    @Override
    public void addNeedLoginListener(NeedLoginListener listener) {
        userCenterImpl.addNeedLoginListener(listener);
    }

    @Override
    public UserInfo getUserInfo() {
        return userCenterImpl.getUserInfo();
    }
}
