/*
 * Persists the signed-in user's profile as a Java-serialized LoginInfo and reads it back the same
 * way; each byte is bit-inverted before it goes into a private app file. One static, volatile
 * cached LoginInfo is shared by every instance: writeLoginInfo sets it, getLoginInfo returns it
 * before touching the file, and clearLoginInfo empties it and deletes the file. When a write
 * fails, or a read gives up, the app sends the server a login-failure event. Each write also
 * passes the user id to the Sensors analytics login.
 */
package com.account.book.quanzi.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.account.book.quanzi.api.EventReportRequest;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.entity.eventReport.LoginFailureEvent;
import com.account.book.quanzi.utils.FileOperationUtils;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LoginInfoDAO {

    public static final String SERVICE_NAME = "com.account.book.services.mDao.login";
    private Context mContext = null;
    private static final String LOGIN_FILE_NAME = "infos.obj";
    private int mVersionCode;
    private String mVersionName;
    private FileOperationUtils<LoginInfoDAO.LoginInfo> fileOperationUtils;

    public static final int TOURIST = 1;

    /**
     * Captures the package version code and name once. If the package lookup fails they stay 0 and
     * null, and writeLoginInfo then stamps versionCode 0 into saved records.
     */
    public LoginInfoDAO(Context context) {
        mContext = context;
        this.fileOperationUtils = new FileOperationUtils<>(mContext, LOGIN_FILE_NAME);

        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            mVersionCode = info.versionCode;
            mVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Profile record used both as Gson JSON, with keys from SerializedName, and as the
     * Java-serialized payload of the login file. serialVersionUID must stay unchanged, or files
     * written earlier fail to deserialize and getLoginInfo returns null.
     */
    public static class LoginInfo implements Serializable {
        private static final long serialVersionUID = -19536430282800L;

        public static class VIPInfo implements Serializable {
            private static final long serialVersionUID = -4342296427334463160L;

            public int newVipState;
            public String startTime;//vip开通时间
            public String expireTime;//vip到期时间
            public String normalVipExpireTime;
            public String normalVipStartTime;
            public int state;
        }

        public static class WeixinInfo implements Serializable {
            public String nickname;
            public String headImgUrl;
        }

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("gender")
        public int sex;
        @SerializedName("mobile")
        public String mobile;
        /**
         * Transient, so it is never written to the file; after a read it is null and getMobileStr
         * recomputes it on first use.
         */
        public transient String mobileStr;
        @SerializedName("region")
        public String region;
        @SerializedName("avatarId")
        public int avatarId;
        @SerializedName("token")
        public String token;
        @SerializedName("activeDays")
        public int activeDays;
        @SerializedName("scope")
        public int scope;
        @SerializedName("activityBook")
        public String activityBook; //是否有活动信息和名称
        @SerializedName("avatar")
        public String avatar; //avatar 80
        @SerializedName("avatar230")
        public String avatar230;
        @SerializedName("needCreateBook")
        public boolean needCreateBook;//确定是否显示新手卡
        @SerializedName("register")
        public boolean register;

        /**
         * Both nested objects start non-null, so getNickName and getHeadImgUrl on a freshly
         * constructed record return null fields rather than throwing.
         */
        @SerializedName("vipInfo")
        public VIPInfo vipInfo = new VIPInfo();
        @SerializedName("weixinInfo")
        public WeixinInfo weixinInfo = new WeixinInfo();

        @SerializedName("isWeixinBind")
        public boolean isWeixinBind; //用来判断是否绑定微信
        @SerializedName("loading")
        public boolean loading;

        @SerializedName("birthday")
        public long birthday;
        @SerializedName("career")
        public String career;
        @SerializedName("signature")
        public String signature;
        @SerializedName("needSetName")
        public boolean needSetName;// 判断是否需要设置名字，  false 表示 不需要设置名字，true标识需要设置名字


        /**
         * Not mapped by Gson; writeLoginInfo overwrites it with the running app's version code
         * just before serializing.
         */
        public int versionCode;

        public String getNickName() {
            return weixinInfo.nickname;
        }

        public String getHeadImgUrl() {
            return weixinInfo.headImgUrl;
        }

        /**
         * Returns null for an empty mobile, otherwise the normalized number cached in mobileStr;
         * if normalization yields an empty string, the raw mobile is returned instead.
         */
        public String getMobileStr() {
            if(TextUtils.isEmpty(mobile)) {
                return null;
            }
            if (mobileStr == null) {
                mobileStr = PhoneAndEmailUtil.normalizePhone(mobile);
            }
            return TextUtils.isEmpty(mobileStr) ? mobile : mobileStr;
        }
    }

    /**
     * Null input does nothing. Otherwise the record is first saved through fileOperationUtils,
     * then serialized and written to the same file name with each byte inverted; MODE_PRIVATE
     * truncates the file, so this second write replaces its contents.
     */
    public void writeLoginInfo(LoginInfoDAO.LoginInfo info) {
        if (info != null) {
            try {
                fileOperationUtils.saveObject(info);
                info.versionCode = mVersionCode;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(bos);
                os.writeObject(info);
                byte[] nodereg_data = bos.toByteArray();
                os.close();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                FileOutputStream fileOutputStream = mContext.openFileOutput(LOGIN_FILE_NAME, Context.MODE_PRIVATE);
                for (int i = 0; i < nodereg_data.length; i++) {
                    // write(int) keeps only the low 8 bits, so ~b stores the byte's complement:
                    // 0x41 becomes 0xBE, and getLoginInfo inverts it back to 0x41.
                    output.write(~nodereg_data[i]);
                }

                fileOutputStream.write(output.toByteArray());
                output.close();
                fileOutputStream.flush();
                fileOutputStream.close();

                mLoginInfo = info;
            } catch (Exception e) {
                // On any failure the exception text, the current time and the record as JSON are
                // sent as a fire-and-forget login-failure report, and the record is still cached
                // so the session continues in memory.
                String jsons = "jsons";
                if (info != null) {
                    jsons = GsonUtils.toJson(info);
                }
                String content = e.toString() + System.currentTimeMillis() + jsons;
                //上报服务器错误日志
                EventReportRequest request = new EventReportRequest(new LoginFailureEvent(content));
                InternetClient.getInstance(QZApplication.context).sendRequestLight((RequestBase) request, (InternetClient.NetLightCallBack) null);
                mLoginInfo = info;
                e.printStackTrace();
            }
            // Runs after both paths, so the analytics login uses the id just cached even when the
            // file write failed.
            SensorsDataAPI.sharedInstance().login(mLoginInfo.id);
        }
    }

    /**
     * Clears the shared cache before deleting the file, so later getLoginInfo calls fall through
     * to the file and return null once it is gone.
     */
    public void clearLoginInfo() {
        mLoginInfo = null;
        mContext.deleteFile(LOGIN_FILE_NAME);
    }

    /**
     * Allows two attempts in total before reporting and returning null.
     */
    public LoginInfo getLoginInfo() {
        return getLoginInfo(2);
    }

    /**
     * Inverts each byte back, deserializes and caches the result; a missing file returns null with
     * no report. On any exception failedCount is decremented and the read retried while it stays
     * above zero: starting from 2, the first failure retries with 1, and the second drops it to 0,
     * sends a report and returns null.
     */
    public LoginInfo getLoginInfo(int failedCount) {
        if (mLoginInfo != null) {
            return mLoginInfo;
        }
        try {
            File file = new File(mContext.getFilesDir(), LOGIN_FILE_NAME);
            if (file.exists()) {
                FileInputStream fin = mContext.openFileInput(LOGIN_FILE_NAME);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count = -1;
                // read returns -1 at end of stream; the loop also stops on a 0-length read.
                while ((count = fin.read(buffer)) > 0) {
                    for (int i = 0; i < count; i++) {
                        output.write(~buffer[i]);
                    }
                }
                ObjectInputStream os = new ObjectInputStream(new ByteArrayInputStream(output
                        .toByteArray()));
                mLoginInfo = (LoginInfo) os.readObject();
                // Records stored without avatar230 fall back to the avatar URL.
                if (mLoginInfo.avatar230 == null) {
                    mLoginInfo.avatar230 = mLoginInfo.avatar;
                }
                os.close();
            }
        } catch (Exception e) {
            if ((--failedCount) > 0) {
                return getLoginInfo(failedCount);
            } else {
                EventReportRequest request = new EventReportRequest(new LoginFailureEvent(e
                        .toString()));
                InternetClient.getInstance(QZApplication.context).sendRequestLight((RequestBase) request, (InternetClient.NetLightCallBack) null);
                return null;
            }
        }
        return mLoginInfo;
    }

    /**
     * Static, so the cache is shared by every LoginInfoDAO instance; volatile makes a write on one
     * thread visible to reads on others.
     */
    private volatile static LoginInfoDAO.LoginInfo mLoginInfo = null;
}
