// Stand-in for the GDT (Tencent ads) SDK, com.qq.e, not served by Maven Central: the splash ad
// listener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADExposure();
}
