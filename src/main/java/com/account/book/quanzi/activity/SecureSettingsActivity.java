/*
 * Security settings screen with a gesture lock switch, a fingerprint unlock switch and a list of
 * devices fetched from the server. Turning either switch on requires login info with VIP status;
 * without it, the switch is forced back off and getInternetClient opens the VIP dialog. Switch
 * state is kept in the app preferences under "GESTURE_PASSWORD" and "FINGER_KEY". onCreate
 * restores the fingerprint switch, and onResume restores the gesture switch and the
 * change-password row. Turning gestures on only starts InitGestureActivity; the gesture flag
 * itself is read back from preferences on resume.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.VipService;
import com.account.book.quanzi.dao.GestureDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.adapter.DeviceAdapter;
import com.account.book.quanzi.personal.model.Device;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.utils.finger.FingerHelper;
import com.account.book.quanzi.views.SkipLayoutView;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

public class SecureSettingsActivity extends BaseActivity {

    @BindView(R.id.gesture_layout)
    SlidButtonLayoutView mGesture = null;
    @BindView(R.id.sb_finger)
    SlidButtonLayoutView sbFinger = null;
    @BindView(R.id.lv_devices)
    ListView listDevice = null;
    @BindView(R.id.tv_online_name)
    TextView tvOnlineName = null;
    @BindView(R.id.change_gesture_pwd)
    SkipLayoutView changeGesturePwd = null;
    /**
     * Holds this activity as the context passed to VipUtil and VipService from inside the
     * anonymous listeners.
     */
    private BaseActivity baseActivity;
    private SharedPreferences preferences = null;
    /**
     * A single editor created in onCreate is shared by both switch listeners; each change is
     * written with commit.
     */
    private SharedPreferences.Editor preferencesEditor = null;
    private GestureDAO gestureDao = null;
    private DeviceAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_settings);
        ButterKnife.bind(this);
        baseActivity = this;
        preferences = getAppPreferences();
        preferencesEditor = preferences.edit();
        gestureDao = new GestureDAO(this);
        boolean flag = preferences.getBoolean("FINGER_KEY", false);
        // The fingerprint switch is set from the stored flag, defaulting to off, before its change
        // listener is attached.
        sbFinger.setNowChoose(flag);
        mGesture.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                if (checkState) {
                    // All three checks must pass: login info present, vipInfo present and
                    // VipUtil.isVip true; any failure takes the non-VIP branch.
                    if (getLoginInfo() != null && getLoginInfo().vipInfo != null
                            && VipUtil.isVip(baseActivity)) {
                        Intent intent = new Intent(SecureSettingsActivity.this, InitGestureActivity.class);
                        startActivityWithAnim(intent, true);
                        ZhugeApiManager.zhugeTrack(SecureSettingsActivity.this,"212_设置_手势密码");
                    } else {
                        // The switch is turned back off because the gesture lock was not actually
                        // enabled.
                        mGesture.setNowChoose(false);
                        getInternetClient();
                    }
                } else {
                    // Turning the gesture lock off clears the stored gesture, sets the flag to
                    // false and hides the change-password row; the queued put is saved only at the
                    // commit that follows.
                    gestureDao.clearGesture();
                    preferencesEditor.putBoolean("GESTURE_PASSWORD", false);
                    changeGesturePwd.setVisibility(View.GONE);
                    preferencesEditor.commit();
                }
            }
        });
        sbFinger.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                if (checkState) {
                    if (getLoginInfo() != null && getLoginInfo().vipInfo != null
                            && VipUtil.isVip(baseActivity)) {
                        // The check is strictly greater than 23, so an API 23 device also takes
                        // the unsupported branch and gets the toast.
                        if (Build.VERSION.SDK_INT > 23) {
                            FingerHelper helper = new FingerHelper(SecureSettingsActivity.this);
                            try {
                                // The result of canUseFingerprint(true) is stored directly: true
                                // saves the flag as on, and false saves it as off and resets the
                                // switch.
                                if (helper.canUseFingerprint(true)) {
                                    preferencesEditor.putBoolean("FINGER_KEY", true).commit();
                                } else {
                                    preferencesEditor.putBoolean("FINGER_KEY", false).commit();
                                    sbFinger.setNowChoose(false);
                                }
                            } catch (Exception e) {
                                // An exception is reported and then handled like an unsupported
                                // device: the flag is saved as off and the switch is reset.
                                ExceptionReportUtil.report(e);
                                e.printStackTrace();
                                preferencesEditor.putBoolean("FINGER_KEY", false).commit();
                                sbFinger.setNowChoose(false);
                            }
                        } else {
                            preferencesEditor.putBoolean("FINGER_KEY", false).commit();
                            sbFinger.setNowChoose(false);
                            ToastUtils.showToast("当前设备不支持指纹解锁");
                        }
                    } else {
                        sbFinger.setNowChoose(false);
                        getInternetClient();
                    }
                } else {
                    // Turning fingerprint off needs no VIP check; it only stores false.
                    preferencesEditor.putBoolean("FINGER_KEY", false).commit();
                }
            }
        });
        // The adapter is attached before loadDevices so the success callback has a list to fill.
        deviceAdapter = new DeviceAdapter(this);
        listDevice.setAdapter(deviceAdapter);
        loadDevices();
    }

    /**
     * Requests "client/list" with no loading dialog and parses a Device. On success, the online
     * label shows only when the device list is non-empty, and the adapter contents are replaced.
     * On failure, the label is hidden and the list emptied before the base observer's own failure
     * handling runs.
     */
    private void loadDevices() {
        new HttpBuilder("client/list")
                .observeGetNoDialog(Device.class)
                .subscribe(new BaseObserver(SecureSettingsActivity.this, this) {
                    @Override
                    public void onSuccess(Object object) {
                        showDevices((Device) object);
                    }

                    public void showDevices(Device device) {
                        if (device.getDevices().size() > 0) {
                            tvOnlineName.setVisibility(View.VISIBLE);
                        } else {
                            tvOnlineName.setVisibility(View.GONE);
                        }
                        deviceAdapter.clear();
                        deviceAdapter.addItems(device.getDevices());
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        tvOnlineName.setVisibility(View.GONE);
                        deviceAdapter.clear();
                        super.onFailure(e);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the switch and the change-password row match whatever is
        // stored after returning from InitGestureActivity.
        boolean flag = getAppPreferences().getBoolean("GESTURE_PASSWORD", false);
        if (flag) {
            changeGesturePwd.setVisibility(View.VISIBLE);
        } else {
            changeGesturePwd.setVisibility(View.GONE);
        }
        mGesture.setNowChoose(flag);
    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.change_gesture_pwd)
    public void changePwd() {
        // Uses the same VIP check as the switches; a non-VIP user gets the VIP dialog instead of
        // the gesture setup screen.
        if (getLoginInfo() != null && getLoginInfo().vipInfo != null
                && VipUtil.isVip(baseActivity)) {
            Intent intent = new Intent(SecureSettingsActivity.this, InitGestureActivity.class);
            startActivityWithAnim(intent, true);
        } else {
            getInternetClient();
        }
    }

    public void getInternetClient() {
        // Opens the VIP purchase dialog through VipService with the "deviceEncrypt" key.
        new VipService(baseActivity).showOpenVipDialog("deviceEncrypt");
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-in-from-left and slide-out-to-right animations when the screen closes.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    public void refreshDevices() {
        // Public entry point that fetches the device list again through the same request as
        // onCreate.
        loadDevices();
    }
}
