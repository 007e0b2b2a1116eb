/*
 * Calls the footer's showAddPopup with the clicked view, then tracks the click with Sensors Data.
 * The footer is captured once in the constructor.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class AddMemberFooterShowPopupListener implements View.OnClickListener {
    private final RecorderActivity.AddMemberFooter footer;

    AddMemberFooterShowPopupListener(RecorderActivity.AddMemberFooter footer) {
        this.footer = footer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The handler runs first, and tracking follows only if it returns normally.
        footer.showAddPopup(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
