/*
 * Calls onDeleteMember on the held member info, passing the popup fixed at construction and the
 * clicked view, then reports the click to Sensors Data auto-tracking.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class GroupMemberInfoDeleteListener implements View.OnClickListener {
    private final RecorderActivity.GroupMemberInfo memberInfo;
    private final PopupWindow popup;

    GroupMemberInfoDeleteListener(RecorderActivity.GroupMemberInfo memberInfo, PopupWindow popup) {
        this.memberInfo = memberInfo;
        this.popup = popup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Popup and member info never change after construction, so every click targets the same
        // pair.
        memberInfo.onDeleteMember(popup, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
