/*
 * Lock screen that unlocks the app with a drawn gesture or, when enabled, a fingerprint. On
 * creation, a plain stored gesture is hashed with SHA-1, saved in hashed form and the plain copy
 * cleared; the hashed entity is then loaded, and each drawn pattern is hashed and compared with
 * it. All outcomes go through one handler: message 1 unlocks to HomeActivity, message 2 logs out
 * to LoginActivity, and message 3 counts a wrong pattern. The fourth wrong pattern logs out and
 * removes the gesture password; a successful fingerprint also sends message 1.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.ExitEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.api.LogOutRequest;
import com.account.book.quanzi.dao.GestureDAO;
import com.account.book.quanzi.entity.GestureEntity;
import com.account.book.quanzi.entity.GestureSha1Entity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.Sha1Utils;
import com.account.book.quanzi.utils.finger.FingerHelper;
import com.account.book.quanzi.views.GestureLockViewGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DecodeGestureActivity extends BaseActivity implements View.OnClickListener,
        GestureLockViewGroup.OnGestureLockViewListener {

    @BindView(R.id.account_login)
    View mAccountLogin;

    @BindView(R.id.gesture_lock_view)
    GestureLockViewGroup mGestureLockViewGroup;

    @BindView(R.id.rl_finger)
    RelativeLayout rlFinger;

    @BindView(R.id.rl_lock_view)
    RelativeLayout rlLockView;

    @BindView(R.id.tv_un_read)
    TextView tvUnread;

    @BindView(R.id.decode_error)
    TextView mDecodeError;

    private GestureDAO gestureDao = null;
    private GestureEntity gestureEntity = null;
    private GestureSha1Entity gestureSha1Entity = new GestureSha1Entity();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private LogOutRequest logOutRequest = new LogOutRequest();
    /**
     * Time of the last back press that showed the exit hint, used by handleBackPress.
     */
    private long lastExitTime;
    /**
     * Wrong patterns in this activity instance; it starts again at zero when the screen is
     * recreated.
     */
    private int errorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decode_gesture);
        ButterKnife.bind(this);
        gestureDao = GestureDAO.getGestureDao(this);
        gestureEntity = gestureDao.getGestureEntity();
        // Migration: the plain gesture is replaced by its SHA-1 hash and then cleared, so later
        // launches read null here and skip this step.
        if (gestureEntity != null) {
            gestureSha1Entity.setGestures(Sha1Utils.sha1Hash(gestureEntity.getGestures()));
            gestureDao.writeGestureSha1Entity(gestureSha1Entity);
            gestureDao.clearGesture();
        }
        // The stored hash that onChoose compares each drawn pattern against.
        gestureSha1Entity = gestureDao.getGestureSha1Entity();
        mAccountLogin.setOnClickListener(this);
        tvUnread.setOnClickListener(this);

        mGestureLockViewGroup.setOnGestureLockViewListener(this);
        prefs = getAppPreferences();
        boolean isOpenFinger=prefs.getBoolean("FINGER_KEY", false);
        boolean gesturePasswordEnabled = prefs.getBoolean("GESTURE_PASSWORD",false);
        prefsEditor = prefs.edit();

        //已开启指纹且设备可用时，显示指纹识别
        if(isOpenFinger&&FingerHelper.isFingerprintEnabled(this, false)){
            rlFinger.setVisibility(View.VISIBLE);
            rlFinger.setOnClickListener(this);
                FingerHelper fingerHelper = new FingerHelper(this);
                try{
                    // Only success sends message 1; errors, help prompts and failed reads only
                    // show a toast, so the user can retry or draw the gesture.
                    fingerHelper.authenticate(new FingerprintManagerCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            ToastUtils.showToast("识别失败，请重试");
                            super.onAuthenticationError(errMsgId, errString);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            ToastUtils.showToast("识别失败，请重试");
                            super.onAuthenticationHelp(helpMsgId, helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            ToastUtils.showToast("识别成功");
                            handler.sendEmptyMessage(1);
                            super.onAuthenticationSucceeded(result);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            ToastUtils.showToast("识别失败，请重试");
                            super.onAuthenticationFailed();
                        }

                    });
                }catch (Exception e){
                    // If fingerprint setup throws, the exception is reported and the gesture pad
                    // stays usable.
                    ExceptionReportUtil.report(e);
                    e.printStackTrace();
                }

        }else{
            rlFinger.setVisibility(View.GONE);
        }
    }

    /**
     * Created during field initialisation on the main thread, so messages are handled there. Only
     * what 1, 2 and 3 have an effect.
     */
    private Handler handler = new Handler() {


        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // Saves the unlock time under "ON_ONPOUSE_TIME" before leaving.
                    getAppPreferences().edit().putLong("ON_ONPOUSE_TIME", System.currentTimeMillis()).commit();
                    // Reuses the incoming intent, so its extras reach HomeActivity along with
                    // is_from_guesture set to 1.
                    Intent intent = getIntent();
                    intent.setClass(DecodeGestureActivity.this, HomeActivity.class);
                    intent.putExtra("is_from_guesture", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    finish();
                    break;
                case 2:
                    exitToLogin();
                    break;
                case 3:
                    mGestureLockViewGroup.reset();
                    errorCount++;
                    // Shows the attempts left as 4 minus errorCount: 3 after the first mistake, 1
                    // after the third. On the fourth, the text is replaced and the user is logged
                    // out.
                    mDecodeError.setText(String.format(getString(R.string.text_tip_content_error3),4-errorCount));
                    if(errorCount==4){
                        mDecodeError.setText(getString(R.string.text_tip_content_error4));
                        exitToLogin();
                        // exitToLogin has already set GESTURE_PASSWORD to false through its own
                        // editors; this also drops the stored hash, so the gesture lock stays off
                        // after the logout.
                        gestureDao.clearGestureSha1();
                        prefsEditor.putBoolean("GESTURE_PASSWORD", false);
                        prefsEditor.commit();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_login:
            // Both the account-login view and the unread view log the user out.
            case  R.id.tv_un_read:
                handler.sendEmptyMessage(2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleBackPress() {
        // A second press within 2000 ms finishes the screen. Presses at 0 and 1500 ms finish it;
        // presses at 0 and 2500 ms show the hint again.
        if ((System.currentTimeMillis() - lastExitTime) > 2000L) {
            showToastRes(R.string.exit_hint);
            lastExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // super is not called for back, so the default back handling does not run;
            // handleBackPress alone decides.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onChoose(List<Integer> choose) {
        // The drawn cell list is hashed the same way as the stored gesture, and the two hash
        // strings are compared.
        if (gestureSha1Entity.getGestures().equals(Sha1Utils.sha1Hash(choose))) {
            handler.sendEmptyMessage(1);
        } else {
            mGestureLockViewGroup.setError();
            // The 200 ms delay leaves the error state visible before message 3 resets the pad.
            handler.sendEmptyMessageDelayed(3, 200);
        }
    }

    /**
     * Turns off the fingerprint and gesture flags, posts an ExitEvent, clears the saved login,
     * opens LoginActivity and finishes this screen.
     */
    public void exitToLogin() {
            getAppPreferences().edit().putBoolean("FINGER_KEY",false).commit();
        getAppPreferences().edit().putBoolean("GESTURE_PASSWORD",false).commit();
        EventBus.getDefault().post(new ExitEvent());
        getLoginInfoDAO().clearLoginInfo();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

}
