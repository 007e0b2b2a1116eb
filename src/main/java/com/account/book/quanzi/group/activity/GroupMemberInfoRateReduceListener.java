/*
 * Forwards a click to the member info's onRateReduce handler, then reports the clicked view to
 * Sensors Data auto-tracking. The target is fixed at construction.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class GroupMemberInfoRateReduceListener implements View.OnClickListener {
    private final RecorderActivity.GroupMemberInfo memberInfo;

    GroupMemberInfoRateReduceListener(RecorderActivity.GroupMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking is skipped if onRateReduce throws.
        memberInfo.onRateReduce(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
