/*
 * Click handler bound to one list position: it forwards the tap and its index to
 * PayController.handleItemClick, then reports the click to SensorsDataAutoTrackHelper.
 */
package com.account.book.quanzi.payment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ItemClickListener implements View.OnClickListener {
    private final PayController controller;
    private final int index;

    ItemClickListener(PayController controller, int index) {
        this.controller = controller;
        // The index is fixed at construction, so it must be the position the controller built the
        // row for.
        this.index = index;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        controller.handleItemClick(index, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
