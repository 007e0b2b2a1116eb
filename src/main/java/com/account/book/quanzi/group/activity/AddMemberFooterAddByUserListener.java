/*
 * Sends a click to the footer's onAddByUser handler, then passes the clicked view to Sensors Data
 * click tracking. One footer instance serves every click.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class AddMemberFooterAddByUserListener implements View.OnClickListener {
    private final RecorderActivity.AddMemberFooter footer;

    AddMemberFooterAddByUserListener(RecorderActivity.AddMemberFooter footer) {
        this.footer = footer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An exception from onAddByUser skips the tracking call.
        footer.onAddByUser(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
