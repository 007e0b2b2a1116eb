// Stand-in for the GDT (Tencent ads) SDK, com.qq.e, not served by Maven Central: a banner slot
// that stays empty. No ad service is present, so every load ends in the listener's onNoAD.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {

    private final String appId;
    private final String posId;
    private int refreshSeconds;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    /**
     * Seconds between banner rotations; with no ad there is nothing to rotate.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Answers "no ad" on the main thread after this call returns, as an ad request would.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(-1, "no ad: the ad service is not present (app "
                            + appId + ", slot " + posId + ")"));
                }
            }
        });
    }
}
