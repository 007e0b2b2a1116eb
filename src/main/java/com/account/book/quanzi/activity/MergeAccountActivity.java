/*
 * Shows two conflicting accounts, one tied to WeChat and one to a phone number, taken from a
 * MergeData extra, and lets the user choose which to keep. onNewIntent splits the pair by whether
 * the current user has WeChat info, fills in both sides' statistics and preselects the recommended
 * one. Each selection writes a target id and a type into mergeData. The merge button sends that
 * object to MergeConfirmActivity, and a RESULT_OK reply posts ExitEvent and shows a success toast.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.ExitEvent;
import com.account.book.quanzi.api.BindMobileResponse;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzigrowth.R;

import org.greenrobot.eventbus.EventBus;

public class MergeAccountActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.account.book.quanzi.R.id.iv_phone)
    ImageView ivPhone;
    @BindView(com.account.book.quanzi.R.id.tv_phone)
    TextView tvPhone;
    @BindView(com.account.book.quanzi.R.id.tv_remand_phone)
    TextView tvRemandPhone;
    @BindView(com.account.book.quanzi.R.id.rl_phone_top)
    RelativeLayout rlPhoneTop;
    @BindView(com.account.book.quanzi.R.id.tv_bill_count_phone)
    TextView tvBillCountPhone;
    @BindView(com.account.book.quanzi.R.id.tv_bill_days_phone)
    TextView tvBillDaysPhone;
    @BindView(com.account.book.quanzi.R.id.rl_phone_layout)
    RelativeLayout rlPhoneLayout;
    @BindView(com.account.book.quanzi.R.id.w_acount_head_img)
    ImageView wAcountHeadImg;
    @BindView(com.account.book.quanzi.R.id.w_name)
    TextView wName;
    @BindView(com.account.book.quanzi.R.id.tv_remand_wx)
    TextView tvRemandWx;
    @BindView(com.account.book.quanzi.R.id.w_account_name)
    TextView wAccountName;
    @BindView(com.account.book.quanzi.R.id.tv_bill_count_wx)
    TextView tvBillCountWx;
    @BindView(com.account.book.quanzi.R.id.tv_days_wx)
    TextView tvDaysWX;
    @BindView(com.account.book.quanzi.R.id.rl_wx_layout)
    RelativeLayout rlWxLayout;
    @BindView(com.account.book.quanzi.R.id.tv_merge_account)
    TextView tvMergeAccount;
    @BindView(com.account.book.quanzi.R.id.tv_tip_info_top)
    TextView tvTipInfoTop;
    @BindView(com.account.book.quanzi.R.id.rl_wx_top)
    RelativeLayout rlWxTop;

    /**
     * Read from the "MERGE_DATA" extra. It holds the current selection and is the same object
     * passed to the confirmation screen.
     */
    private BindMobileResponse.MergeData mergeData = null;
    private BindMobileResponse.User wxUser;

    private BindMobileResponse.User phoneUser;


    /**
     * Request code 5 for the confirmation screen; onActivityResult's parameter has the same name,
     * so the check there uses this.requestCode.
     */
    private final int requestCode = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_merge_account);
        // Binding has to come before onNewIntent, because the select methods write to the bound
        // views, including ivSelectWx and ivSelectPhone declared at the end.
        ButterKnife.bind(this);

        onNewIntent(getIntent());

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mergeData = (BindMobileResponse.MergeData) intent.getSerializableExtra("MERGE_DATA");
        // A current user with no WeChat info is the phone account, so the conflict user is the
        // WeChat one; otherwise the roles are reversed.
        if (mergeData.getCurrentUser().getWeiXinInfo() == null) {
            wxUser = mergeData.getConflictUser();
            phoneUser = mergeData.getCurrentUser();
        } else {
            wxUser = mergeData.getCurrentUser();
            phoneUser = mergeData.getConflictUser();
        }
        wAccountName.setText(wxUser.getName());
        tvBillCountWx.setText("账单数：" + wxUser.getExpenseNum());
        tvDaysWX.setText("记账天数：" + wxUser.getDays());
        tvBillCountPhone.setText("账单数：" + phoneUser.getExpenseNum());
        tvBillDaysPhone.setText("记账天数：" + phoneUser.getDays());

        // If both sides are flagged, WeChat wins. If neither is flagged, WeChat is still labelled
        // recommended and preselected.
        if (wxUser.isRecommend()) {
            tvRemandWx.setVisibility(View.VISIBLE);
            tvRemandPhone.setVisibility(View.GONE);
            tvTipInfoTop.setText("微信账号信息较多，推荐保留");
            selectWxAccount();
        } else if (phoneUser.isRecommend()) {
            tvRemandWx.setVisibility(View.GONE);
            tvRemandPhone.setVisibility(View.VISIBLE);
            tvTipInfoTop.setText("手机账号信息较多，推荐保留");
            selectPhoneAccount();
        } else {
            tvTipInfoTop.setText("微信账号信息较多，推荐保留");
            tvRemandWx.setVisibility(View.VISIBLE);
            tvRemandPhone.setVisibility(View.GONE);
            selectWxAccount();
        }

        tvPhone.setText(phoneUser.getMobile());

    }

    /**
     * Type 0 means keep WeChat and type 1 means keep phone. Every tap overwrites the target id, so
     * the last choice is what gets sent.
     */
    private void selectWxAccount() {
        ivSelectWx.setImageResource(com.account.book.quanzi.R.drawable.merge_sel);
        ivSelectPhone.setImageResource(com.account.book.quanzi.R.drawable.merge_nor);
        mergeData.setSeletTargetId(wxUser.getId());
        mergeData.setSelectType(0);
        tvMergeAccount.setText("保留微信账号");
    }

    private void selectPhoneAccount() {
        ivSelectWx.setImageResource(com.account.book.quanzi.R.drawable.merge_nor);
        ivSelectPhone.setImageResource(com.account.book.quanzi.R.drawable.merge_sel);
        mergeData.setSeletTargetId(phoneUser.getId());
        mergeData.setSelectType(1);
        tvMergeAccount.setText("保留手机账号");
    }

    /**
     * The phone side is chosen by tapping its top row, the WeChat side by tapping anywhere in its
     * layout.
     */
    @OnClick({R.id.back, com.account.book.quanzi.R.id.rl_phone_top, com.account.book.quanzi.R.id.rl_wx_layout, com.account.book.quanzi.R.id.tv_merge_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.account.book.quanzi.R.id.rl_phone_top:
                selectPhoneAccount();
                break;
            case com.account.book.quanzi.R.id.rl_wx_layout:
                selectWxAccount();
                break;
            case com.account.book.quanzi.R.id.tv_merge_account:
                Intent intent = new Intent(this, MergeConfirmActivity.class);
                // The MergeData object, with the chosen target, travels under the key "data_id".
                intent.putExtra("data_id", mergeData);
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to request 5 posts ExitEvent and shows the toast; any other
        // result leaves this screen open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new ExitEvent());
            ToastUtils.showToast("账号合并成功");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @BindView(com.account.book.quanzi.R.id.iv_select_wx)
    ImageView ivSelectWx;
    @BindView(com.account.book.quanzi.R.id.iv_select_phone)
    ImageView ivSelectPhone;
}
