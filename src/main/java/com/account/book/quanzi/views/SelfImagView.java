/*
 * ImageView that registers itself as its own click listener; a click does nothing beyond reporting
 * the view to the Sensors Data auto-tracking helper.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.Config.BaseConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelfImagView extends ImageView implements View.OnClickListener{
    private static final String configValue= BaseConfig.appStorageDir;
    private final int viewType = 1;
    private  Context context = null;

    public SelfImagView(Context context) {
        super(context);
        this.context=context;
        this.setOnClickListener(this);
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
