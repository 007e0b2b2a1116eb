/*
 * Calls the title item's onAddMember with the clicked view, then reports the click through Sensors
 * Data. The item is set in the constructor.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class TitleBaseItemAddMemberListener implements View.OnClickListener {
    private final RecorderActivity.TitleBaseItem item;

    TitleBaseItemAddMemberListener(RecorderActivity.TitleBaseItem item) {
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking runs only after onAddMember returns normally.
        item.onAddMember(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
