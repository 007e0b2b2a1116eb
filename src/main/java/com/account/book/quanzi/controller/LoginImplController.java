/*
 * Sends a login request and, on a successful response, saves the login info and token and sets the
 * HAS_TOURIST preference. It then clears revision data, resets and reinitialises the local book
 * database, and stores the active book id the server returned. After that, it either opens the
 * profile screen when a name must be set, or adds a personal book if needed and reports success. A
 * network failure reaches the LoginCallBack as onFailed, and a response carrying an error reaches
 * it as onError. createPersonalBook is static and can also be called on its own.
 */
package com.account.book.quanzi.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.account.book.quanzi.EventBusEvent.LoginSuccessEvent;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.activity.CompletePersonalMesActivity;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.api.LoginResponse;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.dao.AccountDataRevisionDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.wacai.WacaiTokenUtils;
import com.account.book.quanzi.utils.LoginedSharedPreferencesUtils;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录成功后，拉取数据的相关操作
 */

public class LoginImplController {
    private Context context;
    private boolean isTourist;
    private LoginCallBack callBack;
    private String accountType;
    /**
     * Set only by the four-argument constructor, otherwise 0. It is passed to the profile screen
     * as the data_id_extra extra.
     */
    private int dataId;
    private boolean bookByCaller;

    public LoginImplController(Context context, boolean isTourist,String accountType) {
        this.context = context;
        this.isTourist = isTourist;
        this.accountType = accountType;
    }
    public LoginImplController(Context context, boolean isTourist,String accountType,int dataId) {
        this.context = context;
        this.isTourist = isTourist;
        this.accountType = accountType;
        this.dataId = dataId;
    }

    /**
     * A new user's personal book is left to the caller, which adds it after the login (the
     * tourist's, once its type is chosen), so no sync uploads it as another type first.
     */
    public LoginImplController bookByCaller() {
        bookByCaller = true;
        return this;
    }

    public void login(Context context, RequestBase requestBase, LoginCallBack callBack) {
        // The callback is kept in a field because the response handler runs later. Calling login
        // again before the reply arrives replaces the callback the first reply will use.
        this.callBack = callBack;
        InternetClient.getInstance(context).sendRequest(requestBase, new LoginCallbackImpl());
    }

    private void saveBookId(String activityBook) {
        // A null or empty id leaves any stored BOOK_ID untouched. commit writes synchronously.
        if (!TextUtils.isEmpty(activityBook)) {
            SharedPreferences pref = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pref.edit();
            ed.putString("BOOK_ID", activityBook);
            ed.commit();
        }
    }

    /**
     * Adds the personal book of a user who has none. The fallback book becomes the current one
     * only when no BOOK_ID is stored yet, so a server-chosen active book is kept.
     */
    public static void createPersonalBook(Context context, String userName) {
        createPersonalBook(context, userName, 1);
    }

    /**
     * The personal book of the given type, with that type's categories.
     */
    public static void createPersonalBook(Context context, String userName, int type) {
        //自动补充一个个人账本
        DataDAO dao = new DataDAO(context);
        BookEntity newBook = dao.addBook(userName + "个人账本", type);
        SharedPreferences prefs = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        // When addBook returns null, BOOK_ID is left as it was, but sync still starts.
        if (newBook != null && TextUtils.isEmpty(prefs.getString("BOOK_ID", null))) {
            prefs.edit().putString("BOOK_ID", newBook.getUuid()).commit();
        }
        dao.startSync();
    }

    class LoginCallbackImpl implements InternetClient.NetworkCallback {

        @Override
        public void onSuccess(RequestBase request, Object response) {
            handleLoginResponse(request, (LoginResponse) response);
        }

        public void handleLoginResponse(RequestBase<LoginResponse> request, LoginResponse response) {
            // A null response, or one without login info, stops here. onError fires only when an
            // error object is present; otherwise the callback gets no call at all.
            if (response == null || response.loginInfo == null) {//操作失败
                if (callBack != null && response != null && response.error != null) {
                    callBack.onError(response.error.message);
                }

                return;
            }
            // Written on every successful login, tourist or not, before any other login data is
            // stored.
            SharedPrefUtil.putBoolean(context, Constants.SpKey.HAS_TOURIST, true);

            LoginInfoDAO.LoginInfo loginInfo = response.loginInfo;
            loginInfo.mobileStr = loginInfo.mobile;

            LoginInfoDAO loginInfoDAO = new LoginInfoDAO(context);
            loginInfoDAO.writeLoginInfo(loginInfo);
            SettingManager.getInstance().setProperty("token", loginInfo.token);

            // Revisions are cleared and the database helper is reset before DataDAO.init. As a
            // result, init works with the instance fetched again after the reset, not the one held
            // in bookDBHelper.
            AccountDataRevisionDAO revisionDocpositoryDAO = new AccountDataRevisionDAO(context);
            revisionDocpositoryDAO.clearRevision();
            BookDBHelper bookDBHelper = BookDBHelper.getInstance(context);

            LoginedSharedPreferencesUtils.getInstance(context).setLogin(true);
            bookDBHelper.reset();
            BookDBHelper.getInstance(context);
            DataDAO dataDAO = new DataDAO(context);
            dataDAO.init();
            // The server's active book is stored before any personal book is created.
            // createPersonalBook then sees BOOK_ID already set and keeps it.
            saveBookId(loginInfo.activityBook);

            ZhugeApiManager.zhugeTrack(context, "210_公共_登录_成功", "账号类型", accountType);

            // Users who must set a name go to the profile screen first, which then adds the personal
            // book. NEW_TASK is needed because the context may not be an activity. onSuccess is not
            // called on this path.
            if (loginInfo.needSetName) {
                Intent intent = new Intent(context, CompletePersonalMesActivity.class);
                intent.putExtra("IS_TOURIST", isTourist);
                intent.putExtra("data_id_extra", dataId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                EventBus.getDefault().post(new LoginSuccessEvent());
                // Only a LoginActivity callback is finished here. On this path no callback
                // receives onSuccess.
                if (null != callBack && callBack instanceof LoginActivity) {
                    ((LoginActivity)callBack).finish();
                }
            } else {
                // The default type 1 book is added here, unless bookByCaller was set; in that case
                // the caller adds the book itself, possibly of another type.
                if (loginInfo.needCreateBook && !bookByCaller) {
                    createPersonalBook(context, loginInfo.name);
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
            // Called after both branches, so it also runs when the profile screen was opened.
            WacaiTokenUtils.requestToken(context, null);
        }

        @Override
        public void onFailed(RequestBase request) {
            if (callBack != null) {
                callBack.onFailed();
            }
        }

    }


    /**
     * At most one of these is called per login. Both the profile-screen path and a failed response
     * without an error object call none of them.
     */
    public interface LoginCallBack {

        void onSuccess();

        void onError(String error);

        void onFailed();
    }
}
