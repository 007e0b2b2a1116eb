/*
 * Holds process-wide static settings for the lite BBS SDK: the host-supplied BbsLiteSdkInfo, a
 * main-thread Handler and one optional callback per share target. Until the host calls
 * setBbsLiteSdkInfo, a built-in default answers with fixed values and takes only the user id from
 * GAIAContext. Setting non-null info also installs a GaiaUserInfo in GAIAContext that forwards
 * each call to that info object, so GAIAContext reads its current answers on every call. The share
 * callbacks stay null until their setters run.
 */
package com.lanrovan.android.bbs.gaia.circlesdk;

import android.os.Handler;
import android.os.Looper;

import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkShareHandler.Qq;
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkShareHandler.QqZone;
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkShareHandler.WeChat;
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkShareHandler.WeChatCircleOfFriends;
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkShareHandler.Weibo;
import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;
import com.lanrovan.android.bbs.gaia.component.context.GaiaUserInfo;

public class BbsLiteSdkConfig {

    /**
     * Default used before any host info is set; getNickName and getAvator return null and
     * isBindPhone returns false, so WcBbsManager's profile fallbacks get nothing from it and no
     * bind-phone request is sent.
     */
    private static BbsLiteSdkInfo sBbsLiteSdkInfo = new BbsLiteSdkInfo() {
        @Override
        public int getPlatform() {
            return 150;
        }

        @Override
        public String getVersion() {
            return "0.0.0";
        }

        @Override
        public String getMarketCode() {
            return "0";
        }

        @Override
        public String getUserId() {
            return GAIAContext.getUserId();
        }

        @Override
        public String getNickName() {
            return null;
        }

        @Override
        public boolean isBindPhone() {
            return false;
        }

        @Override
        public String getAvator() {
            return null;
        }

        @Override
        public EnvType getEnvType() {
            return EnvType.DEBUG;
        }
    };

    private static boolean sDebugMode = true;

    /**
     * Created during class initialization on the main looper, so anything posted through
     * getHandler runs on the UI thread whichever thread posts it.
     */
    private static Handler sHandler  = new Handler(Looper.getMainLooper());

    /**
     * Each share callback is null until the host sets it; the getters return whatever was last
     * set, null included.
     */
    private static WeChat sWeChatShareHandler;
    private static Qq sQqShareHandler;
    private static QqZone sQqZoneHandler;
    private static WeChatCircleOfFriends sWeChatCircleOfFriendsHandler;
    private static Weibo sWeiboHandler;


    public static BbsLiteSdkInfo getBbsLiteSdkInfo() {
        return sBbsLiteSdkInfo;
    }

    public static void setBbsLiteSdkInfo(final BbsLiteSdkInfo info) {
        // Stored even when null; getBbsLiteSdkInfo then returns null while any GaiaUserInfo
        // installed by an earlier call stays in GAIAContext.
        sBbsLiteSdkInfo = info;

        if (null != info) {  // setupGaiaUserInfo
            // The adapter holds this info object rather than reading sBbsLiteSdkInfo, so
            // GAIAContext only follows a replacement info when a later set call installs a new
            // adapter.
            GAIAContext.setupGaiaUserInfo(new GaiaUserInfo() {
                @Override
                public int getPlatform() {
                    // Reads the captured info, like the other values.
                    return info.getPlatform();
                }

                @Override
                public String getVersion() {
                    return info.getVersion();
                }

                @Override
                public String getMarketCode() {
                    return info.getMarketCode();
                }

                @Override
                public String getUserId() {
                    return info.getUserId();
                }

                @Override
                public EnvType getEnvType() {
                    // Maps the SDK's EnvType to the GaiaUserInfo-side EnvType by constant name,
                    // e.g. STAGING becomes STAGING; DEBUG is the starting value and stands if no
                    // case matches.
                    EnvType envType = EnvType.DEBUG;
                    switch (info.getEnvType()) {
                        case TEST:
                            envType = EnvType.TEST;
                            break;
                        case DEBUG:
                            envType = EnvType.DEBUG;
                            break;
                        case STAGING:
                            envType = EnvType.STAGING;
                            break;
                        case RELEASE:
                            envType = EnvType.RELEASE;
                            break;
                    }
                    return envType;
                }


            });
        }
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static WeChat getWeChatShareHandler() {
        return sWeChatShareHandler;
    }

    public static void setWeChatShareHandler(WeChat weChatShareHandler) {
        sWeChatShareHandler = weChatShareHandler;
    }

    public static Qq getQqShareHandler() {
        return sQqShareHandler;
    }

    public static void setQqShareHandler(Qq qqShareHandler) {
        sQqShareHandler = qqShareHandler;
    }

    public static QqZone getQqZoneHandler() {
        return sQqZoneHandler;
    }

    public static void setQqZoneHandler(QqZone qqZoneHandler) {
        sQqZoneHandler = qqZoneHandler;
    }

    public static WeChatCircleOfFriends getWeChatCircleOfFriendsHandler() {
        return sWeChatCircleOfFriendsHandler;
    }

    public static void setWeChatCircleOfFriendsHandler(WeChatCircleOfFriends weChatCircleOfFriendsHandler) {
        sWeChatCircleOfFriendsHandler = weChatCircleOfFriendsHandler;
    }

    public static Weibo getWeiboHandler() {
        return sWeiboHandler;
    }

    public static void setWeiboHandler(Weibo weiboHandler) {
        sWeiboHandler = weiboHandler;
    }
}
