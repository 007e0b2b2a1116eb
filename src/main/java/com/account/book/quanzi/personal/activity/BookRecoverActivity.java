/*
 * Shows the deleted expense books that the server still holds, fetched from
 * "/recovery/deleted/expensebooks", and lets the user clear them all. onCreate binds the views,
 * attaches the adapter and calls checkBindState, which either shows an account-binding panel or
 * loads the list. Loaded records fill BookRecoverAdapter, while an empty result or a failed
 * request reveals the empty view. The right title-bar action confirms in a dialog, then posts a
 * delete-all request and clears the adapter. Leaving by back sets RESULT_OK, and a completed
 * Weixin bind or an OK result from BindMobileActivity (request code 0) also closes the screen.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.BindMobileActivity;
import com.account.book.quanzi.api.BookRecover;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.adapter.BookRecoverAdapter;
import com.account.book.quanzi.utils.BindWxUtil;
import com.account.book.quanzi.views.MessageDialog;

public class BookRecoverActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView list;
    @BindView(com.account.book.quanzigrowth.R.id.iv_empty_view)
    ImageView ivEmptyView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.img_main)
    ImageView imgMain;
    @BindView(R.id.text_main)
    TextView textMain;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.text_bind)
    TextView textBind;
    @BindView(R.id.ll_unbind)
    LinearLayout llUnbind;

    private BookRecoverAdapter adapter;
    /**
     * Captured once in onCreate and never refreshed, so checkBindState's branches and
     * onViewClicked both see the login state from when the screen opened.
     */
    private LoginInfoDAO.LoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_recover);
        ButterKnife.bind(this);
        loginInfo = getLoginInfo();
        adapter = new BookRecoverAdapter(this);
        list.setAdapter(adapter);
        // Must follow setAdapter, because loadDeletedBooks may write into the adapter as soon as
        // its request returns.
        checkBindState();
    }

    /**
     * Accounts with login info and activeDays of 5 or more go straight to the list. Otherwise, for
     * example with activeDays 3, isWeixinBind false and a non-empty mobile, the Weixin panel is
     * shown and no request is sent. Weixin bound with an empty mobile shows the mobile panel
     * instead, and any other combination loads the list.
     */
    private void checkBindState() {
        // The null check covers getLoginInfo(), but the branches below read the loginInfo field
        // captured in onCreate.
        if (getLoginInfo() == null || getLoginInfo().activeDays < 5) {
            showTitle(R.string.book_recover);
            if (loginInfo != null && !loginInfo.isWeixinBind && !TextUtils.isEmpty(loginInfo.mobile)) {
                llUnbind.setVisibility(View.VISIBLE);
                imgMain.setImageResource(R.drawable.unbind_weixin);
                textMain.setText("绑定微信");
                textDesc.setText("检测到您的账号是新账号，建议您绑定\n微信合并账号后查看");
            } else if (loginInfo != null && loginInfo.isWeixinBind && TextUtils.isEmpty(loginInfo.mobile)) {
                llUnbind.setVisibility(View.VISIBLE);
                imgMain.setImageResource(R.drawable.unbind_mobile);
                textMain.setText("绑定手机号");
                textDesc.setText("检测到您的账号是新账号，建议您绑定\n手机号合并账号后查看");
            } else {
                loadDeletedBooks();
            }
        } else {
            // Passes a right-hand label to the title bar as well as the title, whereas the other
            // branch calls showTitle with the title alone.
            initTitleBar(R.string.book_recover, R.string.recover_clear);
            loadDeletedBooks();
        }
    }

    /**
     * Sends a GET request while the loading dialog is shown, and the observer reports success and
     * failure back on this activity.
     */
    public void loadDeletedBooks() {
        new HttpBuilder("/recovery/deleted/expensebooks")
                .observeGetWithDialog(BookRecover.class, getLoadingDialog())
                .subscribe(new BaseObserver<BookRecover>(this, this) {
                    @Override
                    public void onSuccess(BookRecover result) {
                        showRecoverResult(result);
                    }

                    public void showRecoverResult(BookRecover result) {
                        // Both a null and an empty record list count as nothing to recover.
                        if (result.getRecords() != null && result.getRecords().size() > 0) {
                            // Clearing first means the list holds only this response's records,
                            // however setItems treats items already present.
                            adapter.clearItems();
                            adapter.setItems(result.getRecords());
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(ApiException error) {
                        // The empty view is shown before the base observer handles the error.
                        emptyView.setVisibility(View.VISIBLE);
                        super.onFailure(error);
                    }
                });
    }

    /**
     * Sends a POST request with a JSON body and a loading dialog; the response body is not
     * inspected, so any success callback clears the list.
     */
    private void deleteAllBooks() {
        new HttpBuilder("/recovery/expensebook/delete/all")
                .observePostJsonWithDialog(DefaultResponse.class, getLoadingDialog())
                .subscribe(new BaseObserver<DefaultResponse>(this, this) {
                    @Override
                    public void onSuccess(DefaultResponse result) {
                        showDeleteResult(result);
                    }

                    public void showDeleteResult(DefaultResponse result) {
                        adapter.clearItems();
                        // Both tracking calls run only after the server has accepted the delete.
                        SensorsApiManager.sensorsTrack("qz_4_2_resume_delete");
                        ZhugeApiManager.zhugeTrack(BookRecoverActivity.this, "4.2_恢复账本_清空");
                    }
                });
    }

    @Override
    protected void onBackAction() {
        // Every back exit sets RESULT_OK, whether or not anything was deleted.
        finishWithResult();
        super.onBackAction();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onRightAction() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setDialogTitle("确定要清空可恢复账本么？");
        dialog.setMessageText((CharSequence) "清空后列表为空，不可恢复");
        // Deletion starts only from the dialog's commit button; dismissing the dialog sends
        // nothing.
        dialog.setCommitListener(() -> deleteAllBooks());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used for BindMobileActivity below, so a successful mobile bind
        // closes this screen rather than reloading it.
        if (resultCode == RESULT_OK && requestCode == 0) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.text_bind)
    public void onViewClicked() {
        // Repeats the first panel condition in checkBindState: Weixin binding runs when a mobile
        // exists and Weixin is unbound, and its callback finishes the activity. Otherwise
        // BindMobileActivity opens for a result.
        if (!loginInfo.isWeixinBind && !TextUtils.isEmpty(loginInfo.mobile)) {
            BindWxUtil.bindWeixin(this, () -> finish());
        } else {
            startActivityForResult(new Intent(this, BindMobileActivity.class), 0);
        }
    }
}
