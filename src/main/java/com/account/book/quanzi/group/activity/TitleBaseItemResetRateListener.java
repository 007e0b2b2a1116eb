/*
 * Calls the title item's onResetRate with the clicked view, then reports the click to Sensors
 * Data. One item serves every click.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class TitleBaseItemResetRateListener implements View.OnClickListener {
    private final RecorderActivity.TitleBaseItem item;

    TitleBaseItemResetRateListener(RecorderActivity.TitleBaseItem item) {
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An exception from onResetRate skips the tracking call.
        item.onResetRate(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
