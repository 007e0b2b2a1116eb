/*
 * Shows the details of one withdrawal passed in through the launching intent and lets the user
 * leave the screen. onCreate inflates the data-bound layout, makes this activity the click
 * listener for the back and finish views, then fills the rows once from the intent; nothing is
 * reloaded afterwards.
 */
package com.account.book.quanzi.personal.wallet.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityWithdrawDetailBinding;
import com.account.book.quanzi.personal.wallet.model.WithDraw;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WithDrawDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityWithdrawDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the listeners are attached and showWithdrawDetail runs,
        // since both reach the views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw_detail);
        binding.tvFinish.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        showWithdrawDetail();
    }

    private void showWithdrawDetail() {
        // Expects the caller to put a WithDraw.DataBean under the key "data"; a missing extra
        // gives null here.
        WithDraw.DataBean dataBean = (WithDraw.DataBean) getIntent().getSerializableExtra("data");
        // With no extra no row is filled and the screen stays as inflated.
        if (dataBean != null) {
            // amounts arrive in cents
            binding.vWithdrawAmount.setContentStr("¥" + DecimalFormatUtil.formatAmount(dataBean.getAmount() / 100.0));
            // The fee goes through the same conversion as the amount, so a fee of 150 becomes 1.5
            // before formatting, and a fixed label is appended after it.
            binding.vWithdrawExtraFee.setContentStr("¥" + DecimalFormatUtil.formatAmount(dataBean.getFee() / 100.0) + "(圈子账本支付)");
            binding.vWithdrawTo.setContentStr("微信(" + dataBean.getRecipientName() + ")");
            // The withdrawal timestamp is handed unchanged to DateUtils for formatting.
            binding.vWithdrawTime.setContentStr(DateUtils.formatDotDateTimeSeconds(dataBean.getWithdrawalTimestamp()));
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back and finish share one branch that closes the activity; any other id falls through
        // with no action.
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
            case com.account.book.quanzigrowth.R.id.tv_finish:
                finish();
                break;
            default:
                break;
        }
        // Tracking runs after the switch on every click, including clicks that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
