package com.account.book.quanzi.personal.discovery.community.ui.dialog;

import android.content.Context;
import android.content.Intent;

import com.account.book.quanzi.personal.discovery.community.CommunityReportActivity;
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener;

/**
 * Offers to report someone else's post; the report screen takes the reason.
 */
public class CommunityReportDialog extends CommunityBottomDialog {

    private String mDiscussionId;

    public CommunityReportDialog(Context context, CommunityDialogListener listener) {
        super(context);
        addOption("举报", () -> {
            Intent intent = new Intent(getContext(), CommunityReportActivity.class);
            intent.putExtra("extra_report_id", mDiscussionId);
            intent.putExtra("extra_report_type", 0);
            getContext().startActivity(intent);
        });
    }

    public void setDiscussionId(String discussionId) {
        mDiscussionId = discussionId;
    }
}
