/*
 * Runs the flow that trades 150 points for a month of VIP, plus two standalone upsell dialogs. The
 * constructor reads the cached score, builds the dialogs and fires a score request whose reply
 * refreshes the show dialog. Committing the show dialog opens the confirmation dialog, and
 * committing that sends the exchange request. Its result code picks the success dialog (with a
 * local 150-point deduction), the not-enough-points dialog or a toast. scoreSum and the prefs
 * editor are shared by the dialogs and both network callbacks.
 */
package com.account.book.quanzi.Serivce;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.api.VipRequest;
import com.account.book.quanzi.api.VipResponse;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.score.api.ScoreSumRequest;
import com.account.book.quanzi.personal.score.api.ScoreSumResponse;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.VipInfoDialog;
import com.account.book.quanzi.views.VipShowDialog;
import com.account.book.quanzi.views.VipSuccessDialog;
import com.michael.corelib.internet.InternetClient;

public class VipService implements MessageDialog.OnMessageDialogListener, VipShowDialog.OnVipShowDialogListener {
    private BaseActivity activity;
    private MessageDialog messageDialog;
    private VipInfoDialog infoDialog = null;
    private VipSuccessDialog successDialog = null;
    private VipShowDialog showDialog = null;
    private OnResumeListener resumeListener = null;
    private SharedPreferences.Editor editor = null;
    /**
     * Starts from the "scoreSum" preference and is later replaced by the server total. Only the
     * post-exchange deduction is written back to preferences; the fetched total is not.
     */
    private int scoreSum;

    /**
     * The cached score is read before the dialogs are built because the info and show dialogs take
     * it at construction.
     */
    public VipService(BaseActivity activity) {
        this.activity = activity;
        SharedPreferences sp = activity.getAppPreferences();
        scoreSum = sp.getInt("scoreSum", 0);
        editor = sp.edit();
        setupMessageDialog();
        setupInfoDialog();
        setupShowDialog();
        setupSuccessDialog();
    }

    private void setupMessageDialog() {
        messageDialog = new MessageDialog(activity);
        // The 150 in this title matches the amount subtracted after a successful exchange.
        messageDialog.setDialogTitle("即将消耗150积分兑换一个月VIP特权");
        messageDialog.setCancelText("取消");
        messageDialog.setCommitText("确定");
        messageDialog.setCommitListener(this);
    }

    private void setupInfoDialog() {
        this.infoDialog = new VipInfoDialog(activity);
        infoDialog.setTitleText("积分不足");
        infoDialog.setSubtitleText("兑换一次需要150积分，快去做任务赚积分吧~");
        infoDialog.setMarksText("去赚积分");
        infoDialog.setBackgroundRes(R.drawable.vip_lessmarks);
        // This gets the score known at construction and is not refreshed when the server total
        // arrives.
        infoDialog.setScoreSum(scoreSum);
    }

    private void setupSuccessDialog() {
        this.successDialog = new VipSuccessDialog(activity);
        successDialog.setHeadImage(activity.getLoginInfo().avatar230);
    }

    /**
     * The score request is sent before the dialog exists, and its reply writes into showDialog.
     * Until then the dialog shows the cached value.
     */
    private void setupShowDialog() {
        requestScoreSum();
        showDialog = new VipShowDialog(this.activity);
        showDialog.setListener(this);
        showDialog.setScore(scoreSum + "");
    }

    /**
     * Builds a new dialog on each call. from is passed to WebViewActivity as "vip_from" alongside
     * the VIP page URL.
     */
    public void showOpenVipDialog(String from) {
        MessageDialog msgDialog = new MessageDialog(activity);
        msgDialog.setCommitText("开通会员");
        msgDialog.setTitle("此功能为会员专享，开通会员享受更多特权福利~");
        msgDialog.setCancelText("取消");
        msgDialog.setCommitListener(()->{
            Intent openWebView = new Intent(activity, WebViewActivity.class);
            openWebView.putExtra("WEB_URL", "https://service.example/vip/inapp/jump/index");
            openWebView.putExtra("vip_from", from);
            activity.startActivity(openWebView);
        });
        msgDialog.show();
    }
    /**
     * Same as showOpenVipDialog, except the caller supplies the title text.
     */
    public void showSuperVipDialog(String from, String text) {
        MessageDialog msgDialog = new MessageDialog(activity);
        msgDialog.setCommitText("开通超级会员");
        msgDialog.setTitle(text);
        msgDialog.setCancelText("取消");
        msgDialog.setCommitListener(()->{
            Intent openWebView = new Intent(activity, WebViewActivity.class);
            openWebView.putExtra("WEB_URL", "https://service.example/vip/inapp/jump/index");
            openWebView.putExtra("vip_from", from);
            activity.startActivity(openWebView);
        });
        msgDialog.show();
    }

    /**
     * Opens the confirmation directly, skipping the show dialog.
     */
    public void showMessageDialog() {
        messageDialog.show();
    }

    public void requestVipExchange() {
        VipRequest vipRequest = new VipRequest();
        InternetClient cli = InternetClient.getInstance(activity);
        cli.sendRequestLight(vipRequest, new InternetClient.NetLightCallBack() {
            @Override
            public void onSuccess(Object data) {
                VipResponse response = (VipResponse) data;
                handleVipResponse(response);
            }

            @Override
            public void onFailed() {

                activity.showToast("网络连接出错，请稍后再试");
            }

            // Result 1 copies the VIP fields into the login info, 2 shows the info dialog and 3
            // shows a toast; other codes show nothing. The login info is written back for every
            // result, but its fields change only on 1.
            public void handleVipResponse(VipResponse response) {
                LoginInfoDAO.LoginInfo info = activity.getLoginInfo();
                if (response.getData().getExchangeResult() == 1) {
                    info.vipInfo.state = response.getData().getExchangeResult();
                    info.vipInfo.expireTime = response.getData().getExpireTime();
                    info.vipInfo.startTime = response.getData().getStartTime();
                    info.vipInfo.newVipState = response.getData().newVipState;
                    info.vipInfo.normalVipStartTime = response.getData().normalVipStartTime;
                    info.vipInfo.normalVipExpireTime = response.getData().normalVipExpireTime;
                }
                activity.getLoginInfoDAO().writeLoginInfo(info);  //设置vip信息
                if (response.getData().getExchangeResult() == 1) {
                    // The score is deducted locally rather than refetched. Example: 200 becomes
                    // 50, which is saved and shown in the success dialog.
                    scoreSum = scoreSum - 150;
                    editor.putInt("scoreSum", scoreSum);
                    editor.commit();
                    successDialog.show();
                    // expireTime must be a numeric string of a long time value. Otherwise
                    // Long.parseLong throws NumberFormatException.
                    successDialog.setDate(DateUtils.formatIsoDateValue(Long.parseLong(response.getData().getExpireTime())));
                    successDialog.setScoreText(scoreSum + "");
                    // The optional listener receives the same formatted expiry date shown in the
                    // dialog.
                    if (resumeListener != null)
                        resumeListener.onSuccessExchange(DateUtils.formatIsoDateValue(Long.parseLong(response.getData().getExpireTime())));
                } else if (response.getData().getExchangeResult() == 2) {
                    infoDialog.show();
                } else if (response.getData().getExchangeResult() == 3) {
                    Toast.makeText(activity, "会员时间超过两年", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestScoreSum() {
        ScoreSumRequest request = new ScoreSumRequest();
        InternetClient client = InternetClient.getInstance(activity);
        client.sendRequestLight(request, new InternetClient.NetLightCallBack() {
            @Override
            public void onSuccess(Object data) {
                ScoreSumResponse response = (ScoreSumResponse) data;
                handleScoreSumResponse(response);
            }

            public void handleScoreSumResponse(ScoreSumResponse response) {
                // On an error or missing data the previous score stays in place.
                if (response.error != null || response.getData() == null)
                    return;
                scoreSum = response.data.getSum();
                showDialog.setScore(scoreSum + "");
            }

            // Failures are silent, so the dialog keeps showing the cached score.
            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Closes the confirmation first, then sends the exchange whose result opens the next dialog.
     */
    @Override
    public void onMessageDialogCommit() {
        messageDialog.dismiss();
        requestVipExchange();
    }

    @Override
    public void onVipShowDialogCommit() {
        messageDialog.show();
        showDialog.dismiss();
    }

    /**
     * Lets the owning screen react to a successful exchange. Only one listener is held, and
     * setResumeListener replaces it.
     */
    public interface OnResumeListener {
        void onSuccessExchange(String date);
    }

    public void setResumeListener(OnResumeListener listener) {
        this.resumeListener = listener;
    }
}
