// Stand-in for the GDT (Tencent ads) SDK, com.qq.e, not served by Maven Central: the banner
// listener. Clicks and closes need no handling by default.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
