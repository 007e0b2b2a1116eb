/*
 * Offers ways to settle the current group's balances. The online choice only shows a toast, while
 * the whole-group and personal choices each lead to their own activity. onCreate binds views,
 * takes the group DAO from getSystemService, and then calls onNewIntent. That method stores the
 * group id and the DAO's current group data. The group and personal choices check balances in that
 * data first and show a reused message dialog instead of navigating when there is nothing to
 * settle. When the data is null, neither choice does anything.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.UIUtils;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzigrowth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SquareupActivity extends BaseActivity implements View.OnClickListener {
    private String groupId;
    private GroupDataDAO groupDataDao = null;
    private GroupDetailResponse.GroupData currentData;
    private MessageDialog messageDialog;

    @BindView(R.id.back)
    ImageView mBackBtn;
    @BindView(com.account.book.quanzi.R.id.squareup_group_layout)
    LinearLayout mGroupLayout;
    @BindView(com.account.book.quanzi.R.id.squareup_online_layout)
    LinearLayout mOnlineLayout;
    @BindView(com.account.book.quanzi.R.id.squareup_personal_layout)
    LinearLayout mPersonalLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_squareup);
        ButterKnife.bind(this);

        // Looked up under a custom service name and cast. It must be set before onNewIntent runs
        // below, since that method reads from it.
        groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        mPersonalLayout.setOnClickListener(this);
        mGroupLayout.setOnClickListener(this);
        mOnlineLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent leaves the previous group id and data unchanged.
        if (intent != null) {
            groupId = intent.getStringExtra("GROUP_ID");
            currentData = groupDataDao.getCurrentData();//当前是哪个圈子的数据
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;

            case com.account.book.quanzi.R.id.squareup_online_layout:
                UIUtils.showToast(this, com.account.book.quanzi.R.string.squareup_online_thost);
                break;

            case com.account.book.quanzi.R.id.squareup_group_layout:
                if (currentData != null) {
                    // Refused only when every member's balance is zero.
                    boolean allZero = true;
                    // With an empty member list the loop never runs, allZero stays true and the
                    // dialog is shown. With balances 0 and 12.5, the second member clears the
                    // flag, so the group screen opens.
                    for (GroupDetailResponse.GroupMember member : currentData.members) {
                        allZero &= DecimalFormatUtil.isZero(member.balance);
                    }
                    if (allZero) {
                        getMessageDialog("全员余额为零，不需要清账").show();
                        // This break leaves the switch, skipping navigation but still reaching the
                        // tracking call.
                        break;
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, SquareupGroupActivity.class);
                    intent.putExtra("GROUP_ID", groupId);
                    startActivity(intent);
                }

                break;

            case com.account.book.quanzi.R.id.squareup_personal_layout:
                if (currentData != null) {
                    int rncIndex = findMemberIndex(currentData.members);
                    // Only the member at the index from findMemberIndex is checked, and other
                    // members' balances do not matter here.
                    if (DecimalFormatUtil.isZero(currentData.members[rncIndex].balance)) {
                        getMessageDialog("您的余额为零，不需要清账").show();
                        break;
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, SquareupPersonalActivity.class);
                    intent.putExtra("GROUP_ID", groupId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Creates the dialog on first use and sets its confirm text once. Later calls only replace the
     * title, so both zero-balance prompts share one instance.
     */
    private MessageDialog getMessageDialog(String message) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
            messageDialog.setCommitText("知道了");
        }
        messageDialog.setDialogTitle(message);
        return messageDialog;
    }
}
