/*
 * Routes a click to the add-member footer's onAddByOtherGroup handler, then reports the same view
 * to Sensors Data auto-tracking. The footer is fixed at construction.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class AddMemberFooterAddByOtherGroupListener implements View.OnClickListener {
    private final RecorderActivity.AddMemberFooter footer;

    AddMemberFooterAddByOtherGroupListener(RecorderActivity.AddMemberFooter footer) {
        this.footer = footer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking runs only if the handler returns normally.
        footer.onAddByOtherGroup(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
