/*
 * Resolves base URLs and IDs for the forum's backend services. Every URL getter follows the same
 * order. It uses a value passed to its setter if that value is non-empty. If not, it picks a
 * staging value when mStagingMode is set, a debug value when isDebugMode is set, and a release
 * value otherwise. Staging wins even when debug is also on. GAIAContext.refresh drives
 * isDebugMode; mStagingMode changes only through setStagingMode. Most staging values equal the
 * release ones.
 */
package com.lanrovan.android.bbs.gaia.lib.common.utils;

import android.text.TextUtils;

public class GaiaHostConfig {
    /**
     * Starts false, but GAIAContext.refresh sets it true for every environment except RELEASE.
     */
    private static boolean isDebugMode = false;
    public static void setIsDebugMode(boolean isDebugMode) {
        GaiaHostConfig.isDebugMode = isDebugMode;
    }

    private static boolean mStagingMode = false;
    /**
     * Each of these overrides is read through TextUtils.isEmpty, so setting null or "" brings back
     * the mode-based default.
     */
    private static String mLanrovanHost;
    private static String mUserHost;
    private static String mBBSHost;
    private static String mBBSNodeHost;
    private static String mBanner;

    private static String mRNPatchScheme;
    private static String mFinanceHost;

    private static String mPointHome;
    private static String mUpgrade;
    private static String mActivateHome;


    /**
     * Package-private; all state is static, so instances serve no purpose outside this package.
     */
    GaiaHostConfig() {
    }

    public static void setStagingMode(boolean stag) {
        mStagingMode = stag;
    }

    public static void setBannerScheme(String bannerUri) {
        mBanner = bannerUri;
    }

    public static String getBannerUri() {
        /**
         * 优先使用用户设置的首页banner地址
         */
        if (!TextUtils.isEmpty(mBanner)) {
            return mBanner;
        }
        // Unlike the other getters, this one reads the nested host classes. Staging and release
        // yield the same type=23 URL, while debug yields the test-server URL with type=24, each
        // ending in platform=71.
        return mStagingMode ? StagingHosts.bannerUri : isDebugMode() ? DebugHosts.bannerUri : ReleaseHosts.bannerUri;
    }

    /**
     * 设置热更缓存文件的地址
     * */
    public static void setRNPatchScheme(String scheme) {
        mRNPatchScheme = scheme;
    }

    public static String getRNPatchScheme() {
        if (!TextUtils.isEmpty(mRNPatchScheme)) {
            return mRNPatchScheme;
        }
        // Staging and release share one URL here; only debug points at a different address.
        return mStagingMode ? "https://www.forum-app.example":isDebugMode() ? "http://172.16.49.9:8080" : "https://www.forum-app.example";
    }

    /**
     * 设置签到制度h5的地址
     * */
    public static void setPointHome(String pointHome) {
        mPointHome = pointHome;
    }

    public static String getPointHome() {
        if (!TextUtils.isEmpty(mPointHome)) {
            return mPointHome;
        }
        return mStagingMode ? "https://money.forum-app.example":isDebugMode() ? "http://money.forum-cloud.example" : "https://money.forum-app.example";
    }

    /**
     * 设置检查升级h5的地址
     * */
    public static void setUpgrade(String upgrade) {
        mUpgrade = upgrade;
    }

    public static String getUpgrade() {
        if (!TextUtils.isEmpty(mUpgrade)) {
            return mUpgrade;
        }
        return mStagingMode ? "https://www.forum-app.example/app/upgrade?platform=71":isDebugMode() ?
                "http://app-manage.test.forum-dev.example/app/upgrade?platform=71" : "https://www.forum-app.example/app/upgrade?platform=71";
    }

    /**
     * 设置激活平台地址
     * */
    public static void setActivateHome(String home) {
        mActivateHome = home;
    }

    public static String getActivateHome() {
        if (!TextUtils.isEmpty(mActivateHome)) {
            return mActivateHome;
        }
        return mStagingMode ? "https://blackhole.forum-app.example/appActive":
                isDebugMode() ? "http://192.168.3.121:8085/appActive" : "https://blackhole.forum-app.example/appActive";
    }

    public static void setBBSHost(String host) {
        mBBSHost = host;
    }


    public static String getBBSHost() {
        // Without a set host, the setting gaia.bbs.host (read on each call) points the forum at
        // another server, e.g. a local one.
        String host = TextUtils.isEmpty(mBBSHost) ? System.getProperty("gaia.bbs.host") : mBBSHost;
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        // One of the few getters whose staging URL differs from release.
        return mStagingMode ? "https://bbs.staging.forum-app.example" : isDebugMode() ? "http://bbs.forum-cloud.example" : "https://bbs.forum-app.example";
    }

    public static void setBBSNodeHost(String host) {
        mBBSNodeHost = host;
    }


    /**
     * Same defaults as getBBSHost but no system-property lookup.
     */
    public static String getBBSNodeHost() {
        if (!TextUtils.isEmpty(mBBSNodeHost)) {
            return mBBSNodeHost;
        }
        return mStagingMode ? "https://bbs.staging.forum-app.example" : isDebugMode() ? "http://bbs.forum-cloud.example" : "https://bbs.forum-app.example";
    }

    public static void setUserHost(String host) {
        mUserHost = host;
    }

    public static String getUserHost() {
        if (!TextUtils.isEmpty(mUserHost)) {
            return mUserHost;
        }
        // Staging uses the release user host here.
        return mStagingMode ? "https://user.forum-app.example" : isDebugMode() ? "http://user.forum-cloud.example" : "https://user.forum-app.example";
    }

    public static void setLanrovanHost(String host) {
        mLanrovanHost = host;
    }

    public static String getLanrovanHost() {
        if (!TextUtils.isEmpty(mLanrovanHost)) {
            return mLanrovanHost;
        }
        return mStagingMode ? "https://www.forum-app.example" : isDebugMode() ? "http://www.forum-cloud.example" : "https://www.forum-app.example";
    }

    public static void setFinanceHost(String host) {
        mFinanceHost = host;
    }

    public static String getFinanceHost() {
        if (!TextUtils.isEmpty(mFinanceHost)) {
            return mFinanceHost;
        }
        return mStagingMode ? "https://8.forum-app.example" : isDebugMode() ? "http://8.forum-cloud.example" : "https://8.forum-app.example";
    }

    /**
     * Supplies the platform=71 suffix baked into the banner constants when each nested class
     * initialises.
     */
    private static String getPlatform() {
        return "71";
    }

    public static String getTipsId() {
        // Staging and release both give "20001"; only debug mode without staging gives "20004".
        return mStagingMode ? "20001" : isDebugMode() ? "20004" : "20001";
    }

    static boolean isDebugMode() {
        return isDebugMode;
    }

    /**
     * getBannerUri reads bannerUri from these classes. The other getters repeat the same URLs as
     * inline literals, so changing a URL here alone does not change what they return.
     */
    final static class ReleaseHosts {
        final static String rnPatchScheme = "https://www.forum-app.example";
        final static String bbsHost = "https://bbs.forum-app.example";
        final static String bbsNodeHost = "https://bbs.forum-app.example";
        final static String userHost = "https://user.forum-app.example";
        final static String lanrovanHost = "https://www.forum-app.example";
        final static String financeHost = "https://8.forum-app.example";
        final static String activateHome = "https://blackhole.forum-app.example/appActive";
        final static String upgradeUrl = "https://www.forum-app.example/app/upgrade?platform=71";
        final static String pointHome = "https://money.forum-app.example";
        final static String bannerUri = "https://basic.forum-app.example/basic-biz/banners/list?type=23&platform=" + getPlatform();
    }

    final static class StagingHosts {
        final static String rnPatchScheme = "https://www.forum-app.example";
        final static String bbsHost = "https://bbs.staging.forum-app.example";
        final static String bbsNodeHost = "https://bbs.staging.forum-app.example";
        final static String userHost = "https://user.forum-app.example";
        final static String lanrovanHost = "https://www.forum-app.example";
        final static String financeHost = "https://8.forum-app.example";
        final static String activateHome = "https://blackhole.forum-app.example/appActive";
        final static String upgradeUrl = "https://www.forum-app.example/app/upgrade?platform=71";
        final static String pointHome = "https://money.forum-app.example";
        final static String bannerUri = "https://basic.forum-app.example/basic-biz/banners/list?type=23&platform=" + getPlatform();
    }

    final static class DebugHosts {
        final static String rnPatchScheme = "http://172.16.49.9:8080";
        final static String bbsHost = "http://bbs.forum-cloud.example";
        final static String bbsNodeHost = "http://bbs.forum-cloud.example";
        final static String userHost = "http://user.forum-cloud.example";
        final static String lanrovanHost = "http://www.forum-cloud.example";
        final static String financeHost = "http://8.forum-cloud.example";
        final static String activateHome = "http://192.168.3.121:8085/appActive";
        final static String upgradeUrl = "http://app-manage.test.forum-dev.example/app/upgrade?platform=71";
        final static String pointHome = "http://money.forum-cloud.example";
        final static String bannerUri = "http://api.test.forum-dev.example/basic-biz/banners/list?type=24&platform=" + getPlatform();
    }
}
