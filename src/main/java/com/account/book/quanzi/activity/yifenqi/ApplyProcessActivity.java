/*
 * Shows the status and details of a submitted loan, taken from the "LoanResponse" extra that
 * ApplyConfirmActivity passes after a successful confirm. onCreate binds the views and reads the
 * extra through onNewIntent. onResume then refills every view from loanData each time the screen
 * comes to the front, and does nothing when the extra was absent. Names and card numbers are
 * masked, amounts go through StringUtils.formatPrice, and the status and period labels are chosen
 * from a status code and lenUnit. Both the back arrow and the hardware back key finish this screen
 * and start MyProfileActivity.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.api.yifenqi.LoanResponse;
import com.account.book.quanzi.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ApplyProcessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton = null;
    private TextView recordButton = null;
    private TextView creditSumView = null;
    private TextView creditPeopleNameView = null;
    private TextView creditPeopleSmallNameView = null;
    private TextView creditTimeView = null;
    private TextView debitCardView = null;
    private TextView applyAmtView = null;
    private TextView actualAmtView = null;
    private TextView feeView = null;
    private TextView repayAmtView = null;
    private RelativeLayout repaymentLayout = null;
    private TextView statusLabelView = null;
    private TextView periodsView = null;
    /**
     * Replaced only by onNewIntent; onResume and the total-repayment click read it.
     */
    private LoanResponse.DataBean loanData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_process);
        findViews();
        setClickListeners();
        onNewIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the extra, every view keeps its layout text.
        if (loanData != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(StringUtils.formatPrice(String.valueOf(loanData.getApplyAmt())));
            // The true argument makes 18 a size in device-independent pixels. The span covers only
            // the last character of the formatted amount.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18,true);
            ssb.setSpan(ass, ssb.length() - 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            creditSumView.setText(ssb);
            creditPeopleNameView.setText(maskName(loanData.getApplicant()));
            creditPeopleSmallNameView.setText(maskName(loanData.getApplicant()));
            // Puts the period count in brackets after the date, e.g. " (12期)".
            creditTimeView.setText("申请时间：" + loanData.getApplyDate() + " (" + loanData.getPeriods() + "期)");
            debitCardView.setText(maskCardNumber(loanData.getDebitCard()));
            actualAmtView.setText(StringUtils.formatPrice(String.valueOf(loanData.getActualAmt())));
            applyAmtView.setText(StringUtils.formatPrice(String.valueOf(loanData.getApplyAmt())));
            feeView.setText(StringUtils.formatPrice(String.valueOf(loanData.getFee())));
            repayAmtView.setText(StringUtils.formatPrice(String.valueOf(loanData.getRepayAmt())));
            setStatusText();
            setPeriodText();
        }
    }

    /**
     * Called by onCreate for the first intent; a later intent only swaps loanData, and the next
     * onResume redraws from it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loanData = (LoanResponse.DataBean) intent.getSerializableExtra("LoanResponse");
    }

    private void setStatusText() {
        // Maps code 1 to in progress, 2 to paid out and 3 to overdue; any other code leaves the
        // label with its layout text.
        switch (loanData.getConstractStatus()){
            case 1:
                statusLabelView.setText("申请中");
                break;
            case 2:
                statusLabelView.setText("放款成功");
                break;
            case 3:
                statusLabelView.setText("已逾期");
                break;
        }
    }

    /**
     * Uses the same unit mapping as ApplyConfirmActivity, so a null or unrecognized lenUnit is
     * labelled in years.
     */
    private void setPeriodText(){
        if("D".equals(loanData.getLenUnit())){
            periodsView.setText(loanData.getPeriods()+ "天"+"("+loanData.getPeriods()+"期)");
        }
        else if("W".equals(loanData.getLenUnit())){
            periodsView.setText(loanData.getPeriods()+ "星期"+"("+loanData.getPeriods()+"期)");
        }
        else if("M".equals(loanData.getLenUnit())){
            periodsView.setText(loanData.getPeriods()+ "个月"+"("+loanData.getPeriods()+"期)");
        }
        else{
            periodsView.setText(loanData.getPeriods()+ "年"+"("+loanData.getPeriods()+"期)");
        }
    }

    private void findViews() {
        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        recordButton = findViewById(R.id.yifenqi_record);
        creditSumView = findViewById(R.id.credit_sum);
        creditPeopleNameView = findViewById(R.id.credit_people_name);
        creditPeopleSmallNameView = findViewById(R.id.credit_people_name_small);
        creditTimeView = findViewById(R.id.credit_time);
        debitCardView = findViewById(R.id.debitCard);
        applyAmtView = findViewById(R.id.applyAmt);
        actualAmtView = findViewById(R.id.actualAmt);
        feeView = findViewById(R.id.fee);
        repayAmtView = findViewById(R.id.repayAmt);
        repaymentLayout = findViewById(R.id.total_repayment);
        statusLabelView = findViewById(R.id.label_status);
        periodsView = findViewById(R.id.periods);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        repaymentLayout.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                // Same exit as the back key in onKeyDown. The new activity still starts, because
                // finish() only takes effect after this handler returns.
                startActivityWithAnim(new Intent(this, MyProfileActivity.class), false);
                break;
            case R.id.yifenqi_record:
                startActivityWithAnim(new Intent(this, CreditRecordActivity.class), true);
                break;
            case R.id.total_repayment:
                //总还款额度
                Intent intent = new Intent(this, FenqiInfoActivity.class);
                intent.putExtra("orderId", loanData.getOrderId());
                startActivityWithAnim(intent, true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            startActivityWithAnim(new Intent(this, MyProfileActivity.class), false);
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns every character but the last into '*'; an empty string throws at charAt(-1).
     */
    private String maskName(String mobile) {
        StringBuilder filterMobile = new StringBuilder();
        for (int i = 0; i < mobile.length() - 1; i++) {
            filterMobile.append("*");
        }
        filterMobile.append(mobile.charAt(mobile.length() - 1));
        return filterMobile.toString();
    }

    /**
     * Keeps the first four and last four characters and masks the middle; 8 characters or fewer
     * are returned unchanged.
     */
    private String maskCardNumber(String mobile) {
        StringBuilder filterMobile = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            if (i >= 0 && i < 4) {
                filterMobile.append(mobile.charAt(i));
            } else if (i >= mobile.length() - 4 && i < mobile.length()) {
                filterMobile.append(mobile.charAt(i));
            } else {
                filterMobile.append("*");
            }
        }
        return filterMobile.toString();
    }

}
