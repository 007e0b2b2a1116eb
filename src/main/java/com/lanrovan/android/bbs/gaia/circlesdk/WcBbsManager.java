/*
 * Bridges the host app's login lifecycle into the GAIA layer. init starts Gaia; onLoginIn then
 * pushes the token and uid into GAIAContext and, for a non-empty uid, uploads nickname and avatar
 * and may report a bound phone, both as asynchronous requests. Per-uid entries in PreferenceHelper
 * record successful requests so repeat logins with unchanged data send nothing. Failures are
 * dropped silently and leave those entries as they were, so the next login tries again.
 */
package com.lanrovan.android.bbs.gaia.circlesdk;

import android.app.Application;
import android.text.TextUtils;

import com.lanrovan.android.bbs.gaia.component.Gaia;
import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaLogUtils;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaRequestParams;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;
import com.lanrovan.android.bbs.gaia.usercenterapi.BBSUserCenterManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.PreferenceHelper;
import unnamed.NeedLoginListener;

public class WcBbsManager {



    private WcBbsManager(){}

    /**
     * Delegates start-up to Gaia.init, which initializes GAIAContext and mounts the registered
     * components.
     */
    public void init(Application application){
        Gaia.getInstance().init(application);
    }

    public void onLoginIn(UserInfoFromCircle userInfo){

        //为Gaia设置登录token
        if (userInfo != null) {
            GaiaLogUtils.d(WcBbsManager.class.getSimpleName(), "onLoginIn:" + userInfo.uid);
            // The token is set whenever userInfo is non-null, even when uid is empty and every
            // later login step is skipped.
            GAIAContext.setToken(userInfo.token);
            //为Gaia设置登陆津uid,上传userInfo
            if(userInfo != null && !TextUtils.isEmpty(userInfo.uid)) {
                String uid = userInfo.uid;
                GAIAContext.setOpenUid(uid);
                String avator = userInfo.avator;
                // Empty fields in the login record fall back to the host's BbsLiteSdkInfo; with
                // the default info both fall back to null.
                if (TextUtils.isEmpty(avator)) {
                    avator = BbsLiteSdkConfig.getBbsLiteSdkInfo().getAvator();
                }
                String nickName = userInfo.nickName;
                if (TextUtils.isEmpty(nickName)) {
                    nickName = BbsLiteSdkConfig.getBbsLiteSdkInfo().getNickName();
                }
                uploadUserInfo(uid,nickName,avator);

                // The bound-phone state comes only from BbsLiteSdkInfo.isBindPhone;
                // userInfo.hasBindPhone is not read here.
                requestBindPhoneIfNeeded(uid, BbsLiteSdkConfig.getBbsLiteSdkInfo().isBindPhone());
            }
        }
    }

    /**
     * Clears the GAIAContext login state. The per-uid upload and bind-phone flags in PreferenceHelper
     * are kept.
     */
    public void onLoginOut() {
        GAIAContext.clear();
    }

    /**
     * 设置需要登录时的回调
     * @param listener
     */
    public void setOnNeedLoginListener(final OnNeedLoginListener listener){
        onNeedLoginListener = listener;
        // Each call registers a fresh wrapper that adapts the public OnNeedLoginListener to the
        // user-center NeedLoginListener type.
        BBSUserCenterManager.getInstance().addNeedLoginListener(new NeedLoginListener(){
            @Override
            public void onNeedLogin() {
                listener.onNeedLogin();
            }
        });
    }

    public static WcBbsManager getInstance() {
        return WcBbsManagerHolder.instance;
    }
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization runs that creation once.
     */
    static class WcBbsManagerHolder {
        static WcBbsManager instance = new WcBbsManager();

        private WcBbsManagerHolder() {}
    }

    private OnNeedLoginListener onNeedLoginListener;

    private void requestBindPhoneIfNeeded(String userId, boolean isBindPhone) {
        // Key is per uid, e.g. uid 42 gives KEY_HAS_BIND_PHONE_SUCCESS_PREFIX_42, so each uid
        // keeps its own flag.
        String keyUidBindPhoneState = "KEY_HAS_BIND_PHONE_SUCCESS_PREFIX_" + userId;

        // Posts only when the host reports a bound phone and no success is recorded for this uid;
        // a false from the host never clears the flag.
        if (isBindPhone && !PreferenceHelper.getBoolean(keyUidBindPhoneState, false)) {
            postBindPhone(userId);
        }
    }

    private void postBindPhone(final String userId) {
        GaiaRequestParams<Boolean> params = new GaiaRequestParams<>(Boolean.class);
        Map<String, String> requestObj = new HashMap<>();
        requestObj.put("verified", String.valueOf(true));
        params.setUrl(ApiUrls.UPDATE_MOBILE_INFO_URL).setParams(requestObj).setMethod(GaiaRequestParams.Method.POST)
                .doRequest().subscribe((response) -> handleBindPhoneResponse(userId, response), (e) -> onBindPhoneError(e));
    }

    private static void handleBindPhoneResponse(String userId, GaiaResponse<Boolean> booleanGaiaResponse) {
        Boolean result = booleanGaiaResponse.getData();
        // Only a true result stores the flag; false leaves it unset, so the next login posts
        // verified=true again.
        if (result) {
            PreferenceHelper.putBoolean("KEY_HAS_BIND_PHONE_SUCCESS_PREFIX_" + userId, true);
        }
    }

    private static void onBindPhoneError(Throwable e) {
    }

    private void uploadUserInfo(final String uid, final String nickname, final String avatar) {
        String keyUidNickname = "KEY_UPLOAD_NICKNAME_SUCCESS_PREFIX_" + uid;
        String keyUidAvator = "KEY_UPLOAD_AVATOR_SUCCESS_PREFIX_" + uid;

        String uploadSuccessNickName = PreferenceHelper.getString(keyUidNickname, "");
        String uploadSuccessAvator = PreferenceHelper.getString(keyUidAvator, "");

        boolean nicknameUploadSuccess = uploadSuccessNickName.equals(nickname);
        boolean avatarUploadSuccess = uploadSuccessAvator.equals(avatar);

        // 本地缓存的上传成功参数不一致或为空，则继续上传
        if (!nicknameUploadSuccess || !avatarUploadSuccess ||
                TextUtils.isEmpty(nickname) || TextUtils.isEmpty(avatar)) {
            // Example: cached nickname a and avatar x; logging in with a and y fails the avatar
            // match, so both fields are sent again together as GET parameters with the platform
            // from GAIAContext.
            GaiaRequestParams<Boolean> params = new GaiaRequestParams<>(Boolean.class);

            Map<String, String> requestObj = new HashMap<>();
            requestObj.put("nickname", nickname);
            requestObj.put("avatar", avatar);
            requestObj.put("appPlatform", GAIAContext.getPlatform());

            params.setUrl(ApiUrls.CHANGE_CIRCLE_INFO_URL).setParams(requestObj).setMethod(GaiaRequestParams.Method.GET)
                    .doRequest().subscribe((response) -> handleUploadUserInfoResponse(uid, nickname, avatar, response), (e) -> onUploadUserInfoError(e));

        }
    }

    private static void handleUploadUserInfoResponse(String uid, String nickname, String avatar, GaiaResponse<Boolean> booleanGaiaResponse) {
        Boolean result = booleanGaiaResponse.getData();
        // Both values are cached as a pair on success, so a later login with the same non-empty
        // pair skips the upload.
        if (result) {
            PreferenceHelper.putString("KEY_UPLOAD_NICKNAME_SUCCESS_PREFIX_" + uid, nickname);
            PreferenceHelper.putString("KEY_UPLOAD_AVATOR_SUCCESS_PREFIX_" + uid, avatar);
        }
    }

    private static void onUploadUserInfoError(Throwable e) {
    }
}
