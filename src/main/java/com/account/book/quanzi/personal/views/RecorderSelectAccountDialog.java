/*
 * Shows a bottom dialog listing accounts to pick for a record. setAccounts copies the caller's
 * accounts and appends a "其他" title row, a no-account row and an add-account row. The adapter
 * exists only after onCreate, so account lists and selections set earlier are stored and applied
 * there. Tapping a row ignores the title, opens login or the account-type screen for the add row,
 * and otherwise reports the row through SelectAccountDialogListener and marks it selected.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.account.activity.AccountSelectTypeGridActivity;
import com.account.book.quanzi.personal.adapter.RecorderSelectAccountDialogAdapter;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.model.AddAccount;
import com.account.book.quanzi.personal.model.SelectAccountTitle;
import com.account.book.quanzi.personal.model.SelectNoAccount;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RecorderSelectAccountDialog extends AlertDialog implements AdapterView.OnItemClickListener {

    private Context context;
    private SelectAccountDialogListener listener = null;
    private ListView listView;
    private RecorderSelectAccountDialogAdapter adapter = null;
    private List<AccountEntity> accountList = new ArrayList<>();
    private AccountEntity selectedAccount = null;

    public RecorderSelectAccountDialog(Context context) {
        super(context, R.style.tips_dialog);
        this.context = context;

    }

    /**
     * Uses the adapter directly, so it must be called after onCreate has created it.
     */
    public void updateAmount(double amount, int position) {
        adapter.setAmountLimit(amount, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes accountList directly, since the list has no header rows. The title and
        // action rows are entries of that AccountEntity list, so instanceof tells them apart.
        if (accountList.get(position) instanceof SelectAccountTitle) {
            //不允许选中Title
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        if (accountList.get(position) instanceof AddAccount) {
            // Tourist users are asked to log in instead of creating an account.
            if (TouristModel.isTouristLogin(getContext())) {
                new LoginDialog(getContext(), "3.1_新建账户_登录").show();
            } else {
                Intent intent = new Intent(getContext(), AccountSelectTypeGridActivity.class);
                // Marks the account type screen as opened from the record screen.
                Constants.accountTypeFromRecorder = 1;
                ZhugeApiManager.zhugeTrack(getContext(), "3.9_记账页_添加账户");
                getContext().startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        // The row is marked selected only when a listener is set. The dialog stays open.
        if (listener != null) {
            listener.onCommit(position, accountList.get(position));
            adapter.setSelection(position, false);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void setListener(SelectAccountDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The three appended rows are always the last entries in this order. With 3 accounts the size
     * is 6: index 3 is the title, 4 is no-account and 5 is add-account.
     */
    public void setAccounts(List<AccountEntity> list) {
        accountList.clear();
        accountList.addAll(list);
        accountList.add(new SelectAccountTitle("其他"));
        accountList.add(new SelectNoAccount());
        accountList.add(new AddAccount());
        if (adapter != null) {
            adapter.setAccountEntities(accountList);
        }
    }

    /**
     * 默认选中account
     *
     * @param account 选中account
     */
    public void selectAccount(AccountEntity account) {
        if (account == null || accountList == null) {
            return;
        }
        selectedAccount = account;
        // Matches by uuid and skips entries with an empty uuid; only the first match is selected.
        // If nothing matches, the adapter selection is left as it was, but selectedAccount still
        // stores the account for onCreate.
        for (int pos = 0; pos < accountList.size(); pos++) {
            AccountEntity entity = accountList.get(pos);
            if (!TextUtils.isEmpty(entity.getUuid())
                    && entity.getUuid().equals(account.getUuid())) {
                if (adapter != null) {
                    adapter.setSelection(pos, false);
                }
                break;
            }
        }
    }

    public void selectLastAccount() {
        if (adapter != null) {
            // size - 2 is the no-account row. In the example with 3 accounts, that is index 4.
            adapter.setSelection(accountList.size() - 2, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_account);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.mystyle);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        adapter = new RecorderSelectAccountDialogAdapter(context);
        listView.setAdapter(adapter);
        adapter.setAccountEntities(accountList);

        // The no-account row is the default; the stored account then overrides it when it is found
        // in the list.
        selectLastAccount();
        selectAccount(selectedAccount);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (adapter != null) {
            // Highlighting is turned off on close, with the null check covering a dialog that was
            // never created.
            adapter.highlightSelected = false;
        }
    }

    @Override
    public void show() {
        // The width is set after super.show(), so the shown window spans the display's full pixel
        // width.
        super.show();

        DisplayMetrics dpMetrics = new DisplayMetrics();
        WindowManager WM = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(dpMetrics);
        int dialogWidth = dpMetrics.widthPixels;
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface SelectAccountDialogListener {
        void confirm();


        void onCommit(int pos, AccountEntity entity);
    }
}
