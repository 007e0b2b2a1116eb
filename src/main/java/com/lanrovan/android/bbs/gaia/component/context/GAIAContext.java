/*
 * Holds process-wide session state for the forum module: the host-supplied GaiaUserInfo, the
 * token, the device id, the open uid and a shared blackboard map. init stores the Application and
 * restores the saved token through setToken. setupGaiaUserInfo and setToken both end in refresh.
 * refresh sets the log and host debug flags from the environment, syncs openUid from the user id,
 * and pushes rebuilt request headers to RequestClientProvider. A new uid or token sends
 * MessageEvent or EnabledEvent through Gaia.
 */
package com.lanrovan.android.bbs.gaia.component.context;

import android.app.Application;
import android.text.TextUtils;

import com.lanrovan.android.bbs.gaia.component.Gaia;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaHostConfig;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaLogUtils;
import com.lanrovan.android.bbs.gaia.usercenterapi.BBSUserCenterManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.EnabledEvent;
import unnamed.MessageEvent;
import unnamed.PreferenceHelper;
import unnamed.RequestClientProvider;
import unnamed.RequestConfig;

public class GAIAContext {

    /**
     * Static and shared by every caller; only clear empties it.
     */
    public static Map<String, Object> blackboard = new HashMap<>();

    public static Application application;

    private static String openUid;

    private static String token;

    private static String deviceId;

    /**
     * Placeholder until setupGaiaUserInfo runs: platform 0 makes getPlatform return "0", the
     * strings are null, and DEBUG makes refresh turn on debug logging and debug hosts.
     */
    private static GaiaUserInfo userInfo = new GaiaUserInfo() {
        @Override
        public int getPlatform() {
            return 0;
        }

        @Override
        public String getVersion() {
            return null;
        }

        @Override
        public String getMarketCode() {
            return null;
        }

        @Override
        public String getUserId() {
            return null;
        }

        @Override
        public EnvType getEnvType() {
            return EnvType.DEBUG;
        }

    };

    /**
     * One map is reused by every getBaseRequestHead call and returned as is, so a caller holding
     * it sees later overwrites.
     */
    private static Map<String, String> requestHeadMap = new HashMap<String, String>();
    private static RequestConfig gaiaRequestClientGlobalParams = new RequestConfig();

    public static void setupGaiaUserInfo(GaiaUserInfo userInfo) {
        GAIAContext.userInfo = userInfo;
        refresh();
    }

    public static void setOpenUid(String openUid) {
        // A null id, or the same id again, sends no event, but the field is still overwritten, so
        // null clears it.
        if (openUid != null && !openUid.equals(GAIAContext.openUid)) {
            //发送更换用户的消息
            Gaia.getInstance().notifyEvent(new MessageEvent(openUid));
        }
        GAIAContext.openUid = openUid;
    }

    public static String getUserId() {
        return userInfo.getUserId();
    }

    public static String getAppVersion() {
        return userInfo.getVersion();
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        GAIAContext.deviceId = deviceId;
    }

    public static String getPlatform() {
        return userInfo.getPlatform() + "";
    }

    public static String getMarketCode() {
        return userInfo.getMarketCode();
    }


    private static final String GAIA_TOKEN_TAG = "GAIA_TOKEN_TAG";

    public static void setToken(String token) {
        //如果当前token 为空或者两个token不想等，更换token缓存
        if (TextUtils.isEmpty(GAIAContext.token) || !GAIAContext.token.equals(token)) {
            PreferenceHelper.putString(GAIA_TOKEN_TAG, token);
        }
        GAIAContext.token = token;
        // refresh runs before the login notifications, so the global headers already hold the new
        // token when the events go out.
        refresh();

        //bbs登录成功
        if (!TextUtils.isEmpty(token)) {
            BBSUserCenterManager.getInstance().setLoginSuccessFromThird();
            Gaia.getInstance().notifyEvent(new EnabledEvent(true));

        } else {
            BBSUserCenterManager.getInstance().setLoginOutFromThird();
            Gaia.getInstance().notifyEvent(new EnabledEvent(false));

        }
    }

    public static String getToken() {
        return token;
    }

    public static void init(Application application) {
        GAIAContext.application = application;
        // GaiaToastGenerator builds its Handler from AppContextHolder.context when its class
        // loads, so init must run before that class is touched.
        AppContextHolder.context = GAIAContext.application.getApplicationContext();

        // Null is the default, so with nothing stored this call takes setToken's logout branch.
        setToken(PreferenceHelper.getString(GAIA_TOKEN_TAG, null));
    }


    public static void refresh() {
        GaiaUserInfo.EnvType envType = userInfo.getEnvType();
        // DEBUG, TEST and STAGING all count as non-release here, so each of them enables logging
        // and debug hosts; staging hosts are switched separately through
        // GaiaHostConfig.setStagingMode.
        GaiaLogUtils.isDevelopmentMode = envType != GaiaUserInfo.EnvType.RELEASE;
        GaiaHostConfig.setIsDebugMode(envType != GaiaUserInfo.EnvType.RELEASE);
        setOpenUid(getUserId());
        // Must come after the flags and uid are set, because it rereads the user info and the
        // token into the shared header map.
        refreshRequestBaseParams();
    }

    private static void refreshRequestBaseParams() {
        gaiaRequestClientGlobalParams.setHeaders(getBaseRequestHead());
        RequestClientProvider.setGlobalParams(gaiaRequestClientGlobalParams);
    }

    public static GaiaUserInfo.EnvType getEnvType(){
        return userInfo.getEnvType();
    }


    /**
     * 获得基础的request heading
     */
    public static Map<String, String> getBaseRequestHead() {
        // Values may be null, for example X-Deviceid before setDeviceId or X-Access-Token after a
        // logout.
        requestHeadMap.put("X-Appver", getAppVersion());
        requestHeadMap.put("X-Platform", getPlatform() + "");
        requestHeadMap.put("X-Deviceid", deviceId);
        requestHeadMap.put("X-Mc", getMarketCode());
        requestHeadMap.put("X-Access-Token", getToken());

        return requestHeadMap;
    }

    public static void clear() {
        blackboard.clear();
        // Passing null here sends no event. setToken(null) then calls refresh, which sets openUid
        // from userInfo again, so if a user id is still set it becomes openUid again and
        // MessageEvent fires.
        setOpenUid(null);
        setToken(null);
    }


}
