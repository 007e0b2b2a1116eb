/*
 * Starts process-wide state before any activity runs. onCreate first stores the object in the
 * static fields, reads the version name and stores the client values. It then builds the HTTP
 * service and starts the SDKs and the two background services, in that order. A lifecycle tracker
 * keeps a weak reference to the activity in front. getSystemService also serves the app's own DAOs
 * and managers by name, creating each the first time it is asked for.
 */
package com.account.book.quanzi.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.michael.corelib.internet.core.BeanRequestFactory;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.network.HttpUtil;
import com.account.book.quanzi.push.AppPushManager;
import com.account.book.quanzi.shotwatch.ShotWatchShow;
import com.account.book.quanzi.utils.AppTaskManager;
import com.account.book.quanzi.utils.ChannelUtils;
import com.lanrovan.android.bbs.gaia.circlesdk.WcBbsManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * The application: holds the process-wide context, tracks the activity in front and starts the
 * SDKs and background work the rest of the app expects to be running.
 */
public class QZApplication extends Application {

    private static final String TAG = "QZApplication";

    /**
     * Base of every HttpBuilder path; the offline cache keys in HttpBuilder use the same prefix.
     */
    public static final String HTTP_BASE_URL = "https://ledger-api.example/";

    // The same application object under the names its callers use.
    public static QZApplication instance;
    public static QZApplication app;
    public static Context context;
    public static Context appContext;

    /**
     * Stays "" until onCreate runs, and also when the package lookup fails.
     */
    public static String versionName = "";

    /**
     * Time of the last image upload run, read and written by UploadImageDAO.
     */
    public static long lastUploadTime = 0;

    /**
     * The resumed activity, or the last one created while none is resumed; weak so a finished
     * activity is not kept alive.
     */
    private WeakReference<Activity> currentActivity;

    // The app's own services, looked up by name through getSystemService.
    private GroupDataDAO groupDataDAO;
    private ExpenseManager expenseManager;
    private PayerCosterManager payerCosterManager;

    /**
     * Returns null if called before onCreate has run.
     */
    public static QZApplication getInstance() {
        return instance;
    }

    /**
     * Null when no activity has been tracked yet, after the tracked one is destroyed, or once the
     * weak reference has been cleared.
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields are set first, so the SDK and service setup later in this method, and
        // anything it calls, can already reach the application.
        instance = this;
        app = this;
        context = getApplicationContext();
        appContext = getApplicationContext();
        // This must run before initSettings, which stores versionName as one of the client values.
        versionName = readVersionName();

        // Registering here, before any activity exists, lets the tracker see the very first
        // onActivityCreated.
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        // Tracks the activity stack so that logout can close every screen.
        AppTaskManager.getInstance();
        initSettings();

        // Requests through HttpBuilder need the Retrofit service built first.
        new HttpUtil.SingletonBuilder(this).setBaseUrl(BeanRequestFactory.serverUrl(HTTP_BASE_URL)).build2();

        // The forum SDK (it also initialises Fresco).
        WcBbsManager.getInstance().init(this);
        // The screenshot panel for feedback and sharing.
        ShotWatchShow.show(this);
        // SensorsData has to be started here, before any code calls sharedInstance() to track an
        // event.
        initAnalytics();
        registerWeixin();
        // The push service (its client id is bound to the account) and the reminder service,
        // which checks the saved reminder time.
        startBackgroundService(AppPushManager.class);
        // Each service is started in its own guarded call, so if one is refused the other still
        // starts.
        startBackgroundService(RemindServiceImpl.class);
    }

    /**
     * synchronized lets only one thread at a time run the lazy checks below, so each manager is
     * built once. Names are compared in order, and any other name goes to the platform services.
     */
    @Override
    public synchronized Object getSystemService(String name) {
        if (PersonalAndGroupDataDAO.SERVICE_NAME.equals(name)) {
            // PersonalAndGroupDataDAO keeps its own instance behind instance(this), so no field is
            // kept for it here.
            return PersonalAndGroupDataDAO.instance(this);
        }
        if (GroupDataDAO.SERVICE_NAME.equals(name)) {
            // The first request builds the object, and every later request returns the same one
            // for the life of the process.
            if (groupDataDAO == null) {
                groupDataDAO = new GroupDataDAO(this);
            }
            return groupDataDAO;
        }
        if (ExpenseManager.SERVICE_NAME.equals(name)) {
            if (expenseManager == null) {
                expenseManager = new ExpenseManager(this);
            }
            return expenseManager;
        }
        if (PayerCosterManager.SERVICE_NAME.equals(name)) {
            if (payerCosterManager == null) {
                payerCosterManager = new PayerCosterManager();
            }
            return payerCosterManager;
        }
        return super.getSystemService(name);
    }

    /**
     * Never returns null: a missing versionName or a failed lookup both give "".
     */
    private String readVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores the client values that every request sends as query parameters (QuanZiRequestBase,
     * QueryParameterInterceptor). The device id is kept once written.
     */
    private void initSettings() {
        SettingManager settings = SettingManager.getInstance();
        settings.setProperty(SettingManager.KEY_VERSION, versionName);
        settings.setProperty(SettingManager.APP, getPackageName());
        settings.setProperty(SettingManager.KEY_CHANNEL, ChannelUtils.getChannel(this));
        settings.setProperty(SettingManager.KEY_DM, Build.MODEL);
        // The manufacturer and model are joined by one space, so "acme" and "X1" give "acme X1".
        settings.setProperty(SettingManager.KEY_DEVICE_NAME, Build.MANUFACTURER + " " + Build.MODEL);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // isEmpty covers both a null and an empty ANDROID_ID, and either case falls back to a
        // random UUID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        settings.setProperty(SettingManager.KEY_DEVICE_ID, deviceId);
    }

    /**
     * SensorsData needs its instance started before sharedInstance() tracks anything. No
     * collection server is configured, so events stay on the device.
     */
    private void initAnalytics() {
        SAConfigOptions options = new SAConfigOptions("");
        SensorsDataAPI.startWithConfigOptions(this, options);
    }

    private void registerWeixin() {
        WeixinApiManager.getIWXAPI(this);
    }

    /**
     * Only IllegalStateException is caught; any other exception from startService still reaches
     * onCreate.
     */
    private void startBackgroundService(Class<? extends Service> serviceClass) {
        try {
            startService(new Intent(this, serviceClass));
        } catch (IllegalStateException e) {
            // Android 8+ refuses a background start while no activity is in front, e.g. when the
            // process was created for a broadcast; the next start from the launcher runs it.
            Log.w(TAG, serviceClass.getSimpleName() + " not started: " + e.getMessage());
        }
    }

    /**
     * Created and resumed activities both replace the reference, and a destroyed one clears it
     * only when it is the one being held. For example, if A is resumed and B is then created and
     * resumed on top, destroying A later leaves B as the current activity.
     */
    private class CurrentActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // An activity counts as current as soon as it is created, even before it is resumed.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // This compares by identity, so destroying any activity other than the tracked one
            // leaves the reference alone.
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
