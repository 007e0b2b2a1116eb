/*
 * Collects a deposit amount and an optional remark and posts them to "/deposits/{id}/create",
 * where the id comes from the "data_id" intent extra. A custom on-screen keyboard drives the
 * amount field, while the remark field uses the system keyboard, and focus changes switch between
 * the two. One text watcher serves both fields and turns the top-bar right button on or off.
 * Submitting goes through onOKResult, which checks the amount and then the remark length before
 * posting. A successful save sets RESULT_OK and closes the screen.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.saveplan.bean.PlanRecord;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzigrowth.R;

/**
 * One instance acts as text watcher, focus listener and keyboard listener, so edits, focus moves
 * and keyboard callbacks on both fields all land in this class.
 */
public class PlanRecordActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener, CustomKeyboard.KeyboardListener {

    @BindView(R.id.keyboardView)
    CustomKeyboardView keyboardView;
    /**
     * Read once in onCreate and used only to build the request path in submitRecord.
     */
    private String dataId;
    @BindView(com.account.book.quanzi.R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.account.book.quanzi.R.id.tv_right)
    TextView tvRight;
    @BindView(com.account.book.quanzi.R.id.ll_top)
    RelativeLayout llTop;
    @BindView(com.account.book.quanzi.R.id.tv_plan)
    KeyboardEditText tvPlan;
    @BindView(com.account.book.quanzi.R.id.ll_plan)
    LinearLayout llPlan;
    @BindView(com.account.book.quanzi.R.id.ll_line)
    LinearLayout llLine;
    @BindView(com.account.book.quanzi.R.id.tv_mark)
    EditText tvMark;
    @BindView(com.account.book.quanzi.R.id.ll_mark)
    LinearLayout llMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(com.account.book.quanzi.R.layout.activity_plan_record);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        dataId = getIntent().getStringExtra("data_id");
        keyboardView.hideView();
        keyboardView.show();
        attachKeyboard();
        tvMark.addTextChangedListener(this);
        tvPlan.addTextChangedListener(this);
        tvMark.setOnFocusChangeListener(this);
        tvPlan.setOnFocusChangeListener(this);
        // The right button starts greyed and disabled because both fields are still empty;
        // onTextChanged re-enables it once either field has content.
        tvRight.setTextColor(ContextCompat.getColor(this, com.account.book.quanzi.R.color.black_50));
        tvRight.setEnabled(false);
    }

    // Attaches the custom keyboard to the amount field.
    private void attachKeyboard() {
        keyboardView.setKeyboardListener(this);
        keyboardView.showFor(tvPlan);
        keyboardView.setHideGone();
    }

    @OnClick({com.account.book.quanzi.R.id.tv_left, com.account.book.quanzi.R.id.tv_right,
            com.account.book.quanzi.R.id.tv_plan, com.account.book.quanzi.R.id.tv_mark})
    public void onViewClicked(View view) {
        // tv_left finishes without calling setResult, so the launching screen receives
        // RESULT_CANCELED and does not act on it.
        switch (view.getId()) {
            case com.account.book.quanzi.R.id.tv_left:
                finish();
                break;
            case com.account.book.quanzi.R.id.tv_right:
                onOKResult();
                break;

        }
    }

    /**
     * Reached only after onOKResult has found a non-empty amount; the trimmed amount text is sent
     * as is, without parsing it as a number.
     */
    private void submitRecord() {
        String money = tvPlan.getText().toString().trim();
        String mark = tvMark.getText().toString().trim();
        // The trimmed remark may be 0 to 50 characters; 51 or more shows a toast, sends nothing
        // and leaves the button state unchanged.
        if (!(mark.length() > 50)) {
            // Disabling before the request stops a second tap from posting the same deposit while
            // the call is in flight; onFailure turns it back on.
            tvRight.setEnabled(false);
            new HttpBuilder("/deposits/" + dataId + "/create")
                    .addParam("amount", money)
                    .addParam("remark", mark)
                    .observePostJsonWithDialog(PlanRecord.class, getLoadingDialog())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            // The response is cast to PlanRecord, but only its arrival matters
                            // here; none of its fields are read.
                            handleRecordSaved((PlanRecord) o);
                        }

                        public void handleRecordSaved(PlanRecord planRecordData) {
                            keyboardView.hide();
                            // PlanlistActivity checks RESULT_OK before reloading its list.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            // Re-enabled so the user can retry after an error, before handing the
                            // exception to the base observer.
                            tvRight.setEnabled(true);
                            super.onFailure(e);
                        }
                    });
        } else {
            ToastUtils.showToast("备注最多50个字");
        }
    }

    @Override
    public void onOKResult() {
        String money = tvPlan.getText().toString().trim();
        // The check runs on trimmed text, so whitespace-only input counts as empty, while a value
        // such as "0" passes and is submitted.
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast("请输入存钱金额");
        } else {
            submitRecord();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are re-read on every edit of either one, so the button reflects the pair.
        // For example, amount "" with remark "" disables it, amount "0" with remark "" matches
        // neither branch and keeps the previous state, and amount "" with remark "x" enables it.
        String money = tvPlan.getText().toString().trim();
        String mark = tvMark.getText().toString().trim();
        if (TextUtils.isEmpty(money) && TextUtils.isEmpty(mark)) {
            tvRight.setTextColor(ContextCompat.getColor(PlanRecordActivity.this, com.account.book.quanzi.R.color.black_50));
            tvRight.setEnabled(false);
        } else if (!money.equals("0") || !TextUtils.isEmpty(mark)) {
            tvRight.setTextColor(ContextCompat.getColor(PlanRecordActivity.this, com.account.book.quanzi.R.color.yellow_f49b));
            tvRight.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters. Entering the remark hides the custom keyboard so the system
        // one can be used, and entering the amount suppresses the system keyboard and reattaches
        // the custom one.
        switch (v.getId()) {
            case com.account.book.quanzi.R.id.tv_mark:
                if (hasFocus) {
                    keyboardView.hide();
                }
                break;
            case com.account.book.quanzi.R.id.tv_plan:
                if (hasFocus) {
                    tvPlan.disableSoftInput();
                    attachKeyboard();
                }
                break;
        }
    }
}
