package com.account.book.quanzi.utils.adv;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash ads of the GDT (Tencent) ad SDK. The SDK is not part of this build, so a request is
 * answered, like the SDK does when it has nothing to show, with onNoAD.
 */
public class GDTUtil {

    private static final int ERROR_NO_AD = 5004;

    public static void showSplashAd(ViewGroup container, Activity activity, TextView skipView, SplashADListener listener) {
        if (listener == null) {
            return;
        }
        // The SDK answers asynchronously, never inside the caller's frame.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) {
                listener.onNoAD(new AdError(ERROR_NO_AD, "no ad"));
            }
        });
    }

    /**
     * True when every result is a grant. An empty result (the request was cancelled) is not.
     */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
