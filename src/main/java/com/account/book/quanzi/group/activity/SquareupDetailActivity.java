/*
 * Loads one settle-up expense by EXPENSE_ID from the server and shows it through
 * SquareupDetailAdapter. A revoke button appears only when the server marks the expense deletable
 * and not yet deleted, and the group is in the local cache. Network callbacks switch to the UI
 * thread before touching views. Revoking runs confirm dialog, then deleteSquareup, then onDeleted,
 * which on success tells ExpenseManager and closes. The detail field carries the state: bindDetail
 * sets it, and the cancel button, the dialog and the delete request read it.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.adapter.SquareupDetailAdapter;
import com.account.book.quanzi.group.api.ExpenseDeleteRequest;
import com.account.book.quanzi.group.api.ExpenseDeleteResponse;
import com.account.book.quanzi.group.api.ExpenseDetailRequest;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.views.ConfirmCancelDialog;
import com.account.book.quanzi.views.LoadingDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Detail of a settle-up record (EXPENSE_TYPE 1 personal, 2 whole group): who paid and who
 * received. A settle-up that may still be deleted can be revoked, after a confirmation listing
 * the amounts it undoes.
 */
public class SquareupDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the remark of the delete request and passed again to ExpenseManager, so both receive
     * the same text.
     */
    private static final String DELETE_REMARK = "撤销清账";

    private String expenseId;
    private String groupId;
    private int expenseType;
    private GroupDetailResponse.GroupData groupData;
    private ExpenseDetailResponse.ExpenseDetail detail;
    private SquareupDetailAdapter adapter;
    private LoadingDialog loadingDialog;
    private View cancelButton;
    private ExpenseDetailRequest detailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squareup_detail);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.back).setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        // Hidden until a loaded detail shows the expense can be revoked.
        cancelButton.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the adapter is built, because the adapter takes expenseType, which
        // onNewIntent sets.
        onNewIntent(getIntent());
        adapter = new SquareupDetailAdapter(this, expenseType);
        recyclerView.setAdapter(adapter);
        loadDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        expenseId = intent.getStringExtra("EXPENSE_ID");
        groupId = intent.getStringExtra("GROUP_ID");
        // Falls back to the personal settle-up type when the extra is absent.
        expenseType = intent.getIntExtra("EXPENSE_TYPE", ExpenseDetailResponse.EXPENSE_TYPE_PERSONAL_SQUARE);
        GroupDataDAO groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        // May be null when the group is not cached, which keeps the revoke button hidden.
        groupData = groupDataDao.findGroupDataByGroupId(groupId);
    }

    private void loadDetail() {
        loadingDialog.show();
        // Stored so bindDetail can tell this request's reply from a stale one.
        detailRequest = new ExpenseDetailRequest(expenseId);
        sendRequest(detailRequest, new InternetClient.NetworkCallback<ExpenseDetailResponse>() {
            @Override
            public void onSuccess(final RequestBase<ExpenseDetailResponse> request, final ExpenseDetailResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindDetail(request, response);
                    }
                });
            }

            @Override
            public void onFailed(final RequestBase<ExpenseDetailResponse> request) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure reuses bindDetail with a null response, which shows the
                        // generic network error.
                        bindDetail(request, null);
                    }
                });
            }
        });
    }

    private void bindDetail(RequestBase request, ExpenseDetailResponse response) {
        // Only the reply to the latest request is shown.
        if (request != detailRequest) {
            // A stale reply returns before dismissing the loading dialog, leaving that to the
            // latest request.
            return;
        }
        loadingDialog.dismiss();
        if (response == null) {
            showToast(getString(R.string.net_error_message_text));
        } else if (response.error != null) {
            showToast(response.error.message);
        } else if (response.data != null) {
            detail = response.data;
            adapter.setDetail(detail);
            // For example, deleteable true, isdel false and a cached group show the button; if any
            // one condition fails, the button stays hidden.
            cancelButton.setVisibility(detail.deleteable && !detail.isdel && groupData != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v == cancelButton && detail != null) {
            // The dialog receives the cached group and the type along with the detail. Only its
            // commit callback starts the delete.
            ConfirmCancelDialog dialog = new ConfirmCancelDialog(groupData, this, expenseType);
            dialog.setExpenseDetail(detail);
            dialog.setMessageDialogListener(new ConfirmCancelDialog.OnMessageDialogListener() {
                @Override
                public void onMessageDialogCommit() {
                    deleteSquareup();
                }
            });
            dialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void deleteSquareup() {
        loadingDialog.show();
        // Deletes by the id the server returned in detail, not by the EXPENSE_ID extra.
        sendRequest(new ExpenseDeleteRequest(detail.id, DELETE_REMARK), new InternetClient.NetworkCallback<ExpenseDeleteResponse>() {
            @Override
            public void onSuccess(RequestBase<ExpenseDeleteResponse> request, final ExpenseDeleteResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDeleted(response);
                    }
                });
            }

            @Override
            public void onFailed(RequestBase<ExpenseDeleteResponse> request) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDeleted(null);
                    }
                });
            }
        });
    }

    private void onDeleted(ExpenseDeleteResponse response) {
        loadingDialog.dismiss();
        if (response == null) {
            showToast(getString(R.string.net_error_message_text));
        } else if (response.error != null) {
            showToast(response.error.message);
        } else {
            ((ExpenseManager) getSystemService(ExpenseManager.SERVICE_NAME)).notifyDeleteExpense(detail.id, DELETE_REMARK);
            finish();
        }
    }
}
