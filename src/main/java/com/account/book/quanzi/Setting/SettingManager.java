/*
 * Holds app and user settings in the private "appconfigs" preferences behind a SingleInstanceBase
 * singleton. init moves legacy values out of the default preferences when a non-empty "version" is
 * found there, then blanks that version so the move is not repeated. Reads and writes go straight
 * to the preferences with synchronous commits. The token getter falls back to the stored login
 * info and caches what it finds.
 */
package com.account.book.quanzi.Setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.michael.corelib.coreutils.SingleInstanceBase;

/**
 * 配置文件管理器，管理用户和程序自身的配置信息
 */
public class
SettingManager extends SingleInstanceBase {

    /**
     * Assigned in init, so it is null until init has run.
     */
    private SharedPreferences mSP;

    public static final String   KEY_TOKEN       ="token";
    public static final String   KEY_VERSION     ="version";
    public static final String APP          = "app";
    public static final String KEY_CHANNEL   ="channel";
    public static final String KEY_DM="dm";
    public static final String KEY_DEVICE_ID="deviceid";
    public static final String KEY_DEVICE_NAME="devicename";
    public static final String ADS_ID = "ads_id";


    public static final SettingManager getInstance() {
        return getInstance(SettingManager.class);
    }

    protected SettingManager() {
    }

    @Override
    protected void init(Context context) {
        mSP = context.getSharedPreferences("appconfigs", Context.MODE_PRIVATE);
        SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(context);
        // A non-empty legacy version is the sign that migration is still pending.
        String oldversion = defaultSP.getString(SettingManager.KEY_VERSION, null);
        if (!TextUtils.isEmpty(oldversion)) {
            String oldapp = defaultSP.getString(SettingManager.APP, null);
            String oldtoken = defaultSP.getString(SettingManager.KEY_TOKEN, null);
            String oldchannel = defaultSP.getString(SettingManager.KEY_CHANNEL, null);
            String oldDM = defaultSP.getString(SettingManager.KEY_DM, null);
            String oldDevice = defaultSP.getString(SettingManager.KEY_DEVICE_ID, null);
            String deviceName = defaultSP.getString(SettingManager.KEY_DEVICE_NAME, null);
            // Blanking the legacy version stops later init calls from migrating again. The other
            // legacy keys stay in the default preferences.
            defaultSP.edit().putString(KEY_VERSION, "").commit();
            // Only non-empty legacy values are copied, so blanks never overwrite values already in
            // appconfigs.
            if(!TextUtils.isEmpty(oldtoken)) {
                mSP.edit().putString(KEY_TOKEN, oldtoken).commit();
            }
            if (!TextUtils.isEmpty(oldversion)) {
                mSP.edit().putString(KEY_VERSION, oldversion).commit();
            }
            if (!TextUtils.isEmpty(oldapp)) {
                mSP.edit().putString(APP, oldapp).commit();
            }
            if (!TextUtils.isEmpty(oldchannel)) {
                mSP.edit().putString(KEY_CHANNEL, oldchannel).commit();
            }
            if (!TextUtils.isEmpty(oldDM)) {
                mSP.edit().putString(KEY_DM, oldDM).commit();
            }
            if (!TextUtils.isEmpty(oldDevice)) {
                mSP.edit().putString(KEY_DEVICE_ID, oldDevice).commit();
            }
            if (!TextUtils.isEmpty(deviceName)) {
                mSP.edit().putString(KEY_DEVICE_NAME, deviceName).commit();
            }
        }
    }


    /**
     * The device id is write-once. Once any value is stored, even "", later calls for that key are
     * ignored, while other keys are overwritten. A null key throws NullPointerException.
     */
    public void setProperty(String key, String value) {
        if (key.equals(KEY_DEVICE_ID) && mSP.getString(key, null) != null)
            return;
        mSP.edit().putString(key, value).commit();
    }

    public String getProperty(String key) {
        String data = mSP.getString(key, null);
        // An empty stored token is filled from LoginInfoDAO and saved, so later calls read it
        // directly. Without a login token the stored value, null or "", is returned.
        if (SettingManager.KEY_TOKEN.equals(key)) {
            if (TextUtils.isEmpty(data)) {
                LoginInfoDAO dao = new LoginInfoDAO(QZApplication.context);
                LoginInfoDAO.LoginInfo info = dao.getLoginInfo();
                if (info != null && !TextUtils.isEmpty(info.token)) {
                    data = info.token;
                    this.setProperty(KEY_TOKEN, data);
                }
            }
        }
        return data;
    }
}
