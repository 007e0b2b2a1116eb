/*
 * Decides whether fingerprint unlock can be used, starts a fingerprint authentication, and reports
 * whether the user has switched the feature on. canUseFingerprint runs its checks in order and
 * stops at the first that fails, optionally showing a toast. authenticate and isFingerprintEnabled
 * act only on versions above M; below that, isFingerprintEnabled returns false and authenticate
 * returns without starting a scan. Each authenticate call builds a new CryptoHelper from keyAlias
 * but reuses one CancellationSignal.
 */
package com.account.book.quanzi.utils.finger;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;

public class FingerHelper {

    private Context context;
    private KeyguardManager keyguardManager;
    private final FingerprintManagerCompat fingerprintManager;
    private CancellationSignal cancellationSignal;

    // 使用keyStore作为密钥库必须要的别名
    private String keyAlias = "com.xiaoan.times.fingerprinttest.fingerprint_authentication_key";


    public FingerHelper(Context context) {
        this.context = context;
        fingerprintManager = FingerprintManagerCompat.from(context);
        keyguardManager = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * 校验手机硬件设备是否支持指纹解锁
     */
    public boolean canUseFingerprint(boolean toast) {
        // The version check comes first because isDeviceSecure exists only from API 23 (M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (toast)
                ToastUtils.showToast("当前手机不支持指纹解锁功能");
            return false;
        }
        // A device without a secure lock screen fails here, before the fingerprint hardware is
        // queried.
        if (!keyguardManager.isDeviceSecure()) {
            if (toast)
                ToastUtils.showToast("没有设置系统指纹");
            return false;
        }
        if (!fingerprintManager.isHardwareDetected()) {
            if (toast)
                ToastUtils.showToast("没有设置系统指纹");
            return false;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            if (toast)
                ToastUtils.showToast("没有设置系统指纹");
            return false;
        }
        return true;
    }


    /**
     * 发起指纹认证
     */
    public void authenticate(FingerprintManagerCompat.AuthenticationCallback authenticationCallback) throws Exception {
        // The test is strictly greater than M, so on API 23 no authentication starts even though
        // canUseFingerprint accepts that version.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // A failed check only shows a toast; authentication is still attempted.
            if (!canUseFingerprint(false)) {
                ToastUtils.showToast("系统不支持指纹识别，请检查");
            }
            CryptoHelper cryptoHelper = new CryptoHelper(keyAlias);
            // Created on the first call and reused by later ones; it lets the scan be cancelled.
            if (cancellationSignal == null) {
                cancellationSignal = new CancellationSignal();
            }
            fingerprintManager.authenticate(cryptoHelper.getCryptoObject(), 0, cancellationSignal, authenticationCallback, null);
        }
    }


    /**
     * 返回指纹解锁是否打开
     */
    public static boolean isFingerprintEnabled(Context context, boolean toast) {
        boolean isEnabled = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            FingerHelper helper = new FingerHelper(context);
            try {
                SharedPreferences preferences = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
                //判断是否支持指纹解锁并开启
                if (helper.canUseFingerprint(toast) && preferences.getBoolean("FINGER_KEY", false)) {
                    isEnabled = true;
                }
            } catch (Exception e) {
                // Any exception from the checks or from reading preferences is reported, and the
                // result stays false.
                ExceptionReportUtil.report(e);
            }
        }
        return isEnabled;
    }

    /**
     * The same check, but without toasts.
     */
    public static boolean isFingerprintEnabled(Context context) {
        return isFingerprintEnabled(context, false);
    }


}
