/*
 * Holds app-wide constants and mutable static settings that any class in the app can read. SpKey
 * groups preference key names. The public static fields hold limits, record-screen source codes,
 * the last chosen VIP plan length and the account picked on the lend or borrow screen. Four
 * per-channel lookup tables are filled once by the static initializer when the class loads. Only
 * NO_ACCOUNT_UUID and fromPayInDebt are final. Every other field holds its initial value until
 * some caller assigns a new one, and that value then lasts for the rest of the process.
 */
package com.account.book.quanzi.common;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * Values are the names under which preferences are stored, not the data itself. Changing a
     * string here means values already saved under the old name are no longer found.
     */
    public interface SpKey {
        String SYN_TAG = "synimgtag";

        String NOTIFICATION_TIP_POS = "notify_tip_pos";//漂浮通知栏位置
        String IS_FIRST_RECORD_TIP = "is_first_record_tip";//首次记录弹框
        String IS_FIRST_RECORD_TIP_VOICE = "is_first_record_tip_voice";//首次记录语音弹框
        String LAST_TIP_TIME = "last_tip_time";//最近一次弹框提示时间

        String HAS_FRESH_VIP_STATE = "has_fresh_vip_state";//记录是否更新过状态

        String IS_TOURIST_FIRST = "is_tourist_first";//是否是游客首次提示
        String IS_SHOW_BALANCE = "is_show_balance";//是否显示余额
        String HAS_TOURIST = "has_tourist";//当前设备是否记录过游客账号
    }

    /**
     * This field and the other non-final fields below are not compile-time constants. Readers
     * therefore always see the current runtime value, and that value resets to these initializers
     * each time the process starts.
     */
    public static int maxRetryCount = 0;

    public static boolean syncErrorReported = false;

    public static int maxUploadFailures = 5;

    public static int pageSizeLimit = 87;

    /**
     * Record-screen source codes. Together with fromPayInDebt (2) they take the values 1, 2 and 3,
     * so any new source must use a different number to stay distinguishable.
     */
    public static int FROM_REIMBURSE = 1;

    public static int FROM_DELETE_RECORD = 3;

    /**
     * The months of the VIP plan last chosen to pay for: 1 or 3.
     */
    public static int vipMonths = 1;

    public static int accountTypeFromRecorder = 0;

    public static boolean autoSyncEnabled = false;

    /**
     * The account picked on the lend or borrow screen; null until one is picked.
     */
    public static String selectedAccountUuid;

    public static String inviteLogoUrl = "https://cdn.ledger-app.example/app/invite_logo.png";

    /**
     * These four maps are keyed by channel name. A channel that is only given an id and a secret
     * has no entry in channelAppKey or channelSecretKey, so lookups there return null rather than
     * an empty string.
     */
    public static Map<String, String> channelAppId = new HashMap<>();

    public static Map<String, String> channelAppSecret = new HashMap<>();

    public static Map<String, String> channelAppKey = new HashMap<>();

    public static Map<String, String> channelSecretKey = new HashMap<>();

    public static String noneId = "-1";

    /**
     * Account uuid of the account record of a borrow/lend entry that names no account.
     */
    public static final String NO_ACCOUNT_UUID = "no_account";

    /**
     * Where the record screen was opened from (its "from_ype" extra) when a debt is paid off;
     * FROM_REIMBURSE and FROM_DELETE_RECORD above are the other sources.
     */
    public static final int fromPayInDebt = 2;

    // 按渠道名登记各渠道的 id
    static {
        // The static block runs once, when the class is first initialized and before any map can
        // be read. The android entries are written first.
        channelAppId.put("android", "APP_ID_ANDROID");
        channelAppSecret.put("android", "APP_SECRET_ANDROID");
        channelAppKey.put("android", "APP_KEY_ANDROID");
        channelSecretKey.put("android", "SECRET_KEY_ANDROID");
        //乐视
        channelAppId.put("leshi", "");
        // Channels like this one get only empty strings in the id and secret maps, and nothing in
        // the key maps.
        channelAppSecret.put("leshi", "");
        //锤子
        channelAppId.put("chuizi", "");
        channelAppSecret.put("chuizi", "");
        //vivo
        channelAppId.put("vivo", "APP_ID_ANDROID");
        channelAppSecret.put("vivo", "APP_SECRET_ANDROID");
        channelAppKey.put("vivo", "APP_KEY_ANDROID");
        channelSecretKey.put("vivo", "SECRET_KEY_ANDROID");
        //官网
        channelAppId.put("guanwang", "");
        channelAppSecret.put("guanwang", "");
        //应用宝
        channelAppId.put("yingyongbao", "APP_ID_YINGYONGBAO");
        channelAppSecret.put("yingyongbao", "APP_SECRET_YINGYONGBAO");
        channelAppKey.put("yingyongbao", "APP_KEY_YINGYONGBAO");
        channelSecretKey.put("yingyongbao", "SECRET_KEY_YINGYONGBAO");
        //魅族
        channelAppId.put("meizu", "APP_ID_MEIZU");
        channelAppSecret.put("meizu", "APP_SECRET_MEIZU");
        channelAppKey.put("meizu", "APP_KEY_MEIZU");
        channelSecretKey.put("meizu", "SECRET_KEY_MEIZU");
        //谷歌
        channelAppId.put("google", "APP_ID_GOOGLE");
        channelAppSecret.put("google", "APP_SECRET_GOOGLE");
        channelAppKey.put("google", "APP_KEY_GOOGLE");
        channelSecretKey.put("google", "SECRET_KEY_GOOGLE");
        //联想
        channelAppId.put("lianxiang", "APP_ID_LIANXIANG");
        channelAppSecret.put("lianxiang", "APP_SECRET_LIANXIANG");
        channelAppKey.put("lianxiang", "APP_KEY_LIANXIANG");
        channelSecretKey.put("lianxiang", "SECRET_KEY_LIANXIANG");
        //金立
        channelAppId.put("jinli", "");
        channelAppSecret.put("jinli", "");
        //360
        channelAppId.put("360", "APP_ID_360");
        channelAppSecret.put("360", "APP_SECRET_360");
        channelAppKey.put("360", "APP_KEY_360");
        channelSecretKey.put("360", "SECRET_KEY_360");
        //百度
        channelAppId.put("baidu", "APP_ID_BAIDU");
        channelAppSecret.put("baidu", "APP_SECRET_BAIDU");
        channelAppKey.put("baidu", "APP_KEY_BAIDU");
        channelSecretKey.put("baidu", "SECRET_KEY_BAIDU");
        //华为
        channelAppId.put("huawei", "APP_ID_HUAWEI");
        channelAppSecret.put("huawei", "APP_SECRET_HUAWEI");
        channelAppKey.put("huawei", "APP_KEY_HUAWEI");
        channelSecretKey.put("huawei", "SECRET_KEY_HUAWEI");
        //小米
        channelAppId.put("xiaomi", "APP_ID_XIAOMI");
        channelAppSecret.put("xiaomi", "APP_SECRET_XIAOMI");
        channelAppKey.put("xiaomi", "APP_KEY_XIAOMI");
        channelSecretKey.put("xiaomi", "SECRET_KEY_XIAOMI");
        //oppo
        channelAppId.put("oppo", "APP_ID_OPPO");
        channelAppSecret.put("oppo", "APP_SECRET_OPPO");
        channelAppKey.put("oppo", "APP_KEY_OPPO");
        channelSecretKey.put("oppo", "SECRET_KEY_OPPO");
        //搜狗
        channelAppId.put("sougou", "");
        channelAppSecret.put("sougou", "");

        // This last channel has no label comment, but it is filled in all four maps like the full
        // entries above.
        channelAppId.put("alibaba", "APP_ID_ALIBABA");
        channelAppSecret.put("alibaba", "APP_SECRET_ALIBABA");
        channelAppKey.put("alibaba", "APP_KEY_ALIBABA");
        channelSecretKey.put("alibaba", "SECRET_KEY_ALIBABA");
    }
}
