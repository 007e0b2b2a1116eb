/*
 * Calls the static GroupMemberInfo.dismissPopup with the stored popup and the clicked view, then
 * tracks the click. Only the popup is held, with no member info.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class GroupMemberInfoDismissPopupListener implements View.OnClickListener {
    private final PopupWindow popup;

    GroupMemberInfoDismissPopupListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Because the call is static, it depends on no GroupMemberInfo instance.
        RecorderActivity.GroupMemberInfo.dismissPopup(popup, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
