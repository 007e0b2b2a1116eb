/*
 * Asks the user to confirm deleting one account's data during an account merge and, on
 * confirmation, sends the merge request. onCreate reads the merge data passed in the intent and
 * picks the warning text from its select type. The delete button builds an AccountMergeRequest
 * from the merge token and the selected target id. A response without error becomes a message to
 * resultHandler, which finishes with RESULT_OK; a server error or a network failure only shows a
 * toast and leaves the screen open.
 */
package com.account.book.quanzi.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.AcconutMergeResponse;
import com.account.book.quanzi.api.AccountMergeRequest;
import com.account.book.quanzi.api.BindMobileResponse;
import com.account.book.quanzi.databinding.ActivityMergeAccountConfirmBinding;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MergeConfirmActivity extends BaseActivity implements View.OnClickListener, InternetClient.NetworkCallback {

    ActivityMergeAccountConfirmBinding binding;
    private BindMobileResponse.MergeData mergeData;
    private AccountMergeRequest accountMergeRequest = null;
    /**
     * Message code that onMergeResponse posts on success, although resultHandler reacts to every
     * message in the same way.
     */
    public final int mergeSuccessWhat = 1;

    @Override
    public void onSuccess(RequestBase request, Object response) {
        // Every successful response reaching this callback is cast to AcconutMergeResponse, so no
        // other request type may be sent with this activity as its callback.
        onMergeResponse(request, (AcconutMergeResponse) response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_merge_account_confirm);
        super.onCreate(savedInstanceState);

        // The merge data arrives as a Serializable extra under "data_id". Select type 0 picks the
        // phone-account warning text, and any other value picks the other account's text.
        mergeData = (BindMobileResponse.MergeData) getIntent().getSerializableExtra("data_id");

        if (mergeData.getSelectType() == 0) {
            binding.tvTip.setText("即将删除「手机账号」相关信息");
        } else {
            binding.tvTip.setText("即将删除「微信账号」相关信息");
        }

        binding.back.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;

            case com.account.book.quanzigrowth.R.id.tv_delete:
                if (mergeData != null) {
                    accountMergeRequest = new AccountMergeRequest(mergeData.getMergeToken(), mergeData.getSeletTargetId());
                    sendRequest(accountMergeRequest, this);
                }
                break;
        }

        // Every click is reported to analytics, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onMergeResponse(RequestBase basereq, AcconutMergeResponse resp) {
        if (resp.error == null) {
            Message.obtain(resultHandler, mergeSuccessWhat).sendToTarget();
        } else {
            showToast(resp.error.message);
        }
    }

    @Override
    public void onFailed(RequestBase request) {
        showToast("网络连接失败，请稍后再试");
    }

    private Handler resultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Any message ends the screen with RESULT_OK, so the caller can tell that the merge
            // succeeded.
            setResult(RESULT_OK);
            finish();
        }
    };

}
