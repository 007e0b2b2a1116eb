/*
 * Forwards a click to the member info's onRateAdd handler, then reports it to Sensors Data. The
 * member info is set once at construction.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class GroupMemberInfoRateAddListener implements View.OnClickListener {
    private final RecorderActivity.GroupMemberInfo memberInfo;

    GroupMemberInfoRateAddListener(RecorderActivity.GroupMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking follows only a normal return from onRateAdd.
        memberInfo.onRateAdd(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
