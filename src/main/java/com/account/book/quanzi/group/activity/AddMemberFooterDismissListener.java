/*
 * Calls the footer's dismissAddPopup with the clicked view, then records the click through Sensors
 * Data auto-tracking.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class AddMemberFooterDismissListener implements View.OnClickListener {
    private final RecorderActivity.AddMemberFooter footer;

    AddMemberFooterDismissListener(RecorderActivity.AddMemberFooter footer) {
        this.footer = footer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The same footer, set in the constructor, is used for every click.
        footer.dismissAddPopup(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
