// Stand-in for the GDT (Tencent ads) SDK, com.qq.e, not served by Maven Central: the view of a
// delivered native express ad. The stand-in delivers no ads, and it has no renderer.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final AdData boundData;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, AdData boundData, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.boundData = boundData;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * There is no ad renderer here, so rendering always fails.
     */
    public void render() {
        listener.onRenderFail(this);
    }

    public void destroy() {
        mediaListener = null;
        removeAllViews();
    }
}
