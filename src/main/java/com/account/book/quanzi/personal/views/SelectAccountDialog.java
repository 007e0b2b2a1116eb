/*
 * Bottom dialog whose title, account list and the visibility of its extra and check rows may be
 * set before or after it is built: setters store the value, and updateViews applies it once
 * onCreate has made the views. onCreate stacks a title, a list filling the spare height, the 添加账户
 * row and the 确定 row. A tap on an account row marks it in the adapter, reports the row position
 * through onCommit, and closes the dialog unless the check row is visible; in that case 确定 calls
 * confirm and closes. setListener and setAccounts only forward to their paired setters.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.personal.account.activity.AccountSelectTypeGridActivity;
import com.account.book.quanzi.personal.account.adapter.SelectAccountDialogAdapter;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.model.SelectAccountTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the accounts under their group headings. A tap on an account reports the
 * row's position through onCommit. With the check button visible the dialog stays open until
 * "确定", which calls confirm(); otherwise a tap closes it. The extra option is an "添加账户" row
 * that opens the account type screen.
 */
public class SelectAccountDialog extends AlertDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    public interface SelectAccountDialogListener {
        void onCommit(int position);

        void confirm();
    }

    private SelectAccountDialogListener listener;
    /**
     * This is the dialog's own copy of the accounts, headings included. The adapter reads this
     * same list, and positions reported to the listener index into it.
     */
    private final List<AccountEntity> accounts = new ArrayList<>();
    private SelectAccountDialogAdapter adapter;
    private CharSequence title = "请选择账户";
    private boolean extraOptionVisible = false;
    private boolean checkVisible = false;
    private TextView titleView;
    private TextView extraView;
    private TextView checkView;

    public SelectAccountDialog(Context context) {
        super(context);
    }

    public void setSelectAccountDialogListener(SelectAccountDialogListener listener) {
        this.listener = listener;
    }

    public void setListener(SelectAccountDialogListener listener) {
        setSelectAccountDialogListener(listener);
    }

    public void setAccountList(List<AccountEntity> list) {
        // The caller's list is copied, so its later changes do not show, and null leaves the list
        // empty. Before onCreate the adapter is still null and receives the list there.
        accounts.clear();
        if (list != null) {
            accounts.addAll(list);
        }
        if (adapter != null) {
            adapter.setAccounts(accounts);
        }
    }

    public void setAccounts(List<AccountEntity> list) {
        setAccountList(list);
    }

    public void setExtraOptionVisible(boolean visible) {
        extraOptionVisible = visible;
        updateViews();
    }

    public void setCheckVisible(boolean visible) {
        checkVisible = visible;
        updateViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        updateViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 40, 0, 40);
        content.addView(titleView);
        ListView listView = new ListView(context);
        adapter = new SelectAccountDialogAdapter();
        adapter.setAccounts(accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A height of 0 with weight 1 lets the list take the space left over by the other rows.
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extraView = new TextView(context);
        extraView.setText("添加账户");
        extraView.setGravity(Gravity.CENTER);
        extraView.setPadding(0, 40, 0, 40);
        extraView.setOnClickListener(this);
        content.addView(extraView);
        checkView = new TextView(context);
        checkView.setText("确定");
        checkView.setGravity(Gravity.CENTER);
        checkView.setPadding(0, 40, 0, 40);
        checkView.setTextColor(Color.parseColor("#F49B13"));
        checkView.setOnClickListener(this);
        content.addView(checkView);
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        updateViews();
    }

    private void updateViews() {
        // The views exist only after onCreate. Until then setters just store their values, and
        // onCreate applies them by calling this method at its end.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        extraView.setVisibility(extraOptionVisible ? View.VISIBLE : View.GONE);
        checkView.setVisibility(checkVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A heading row (常用账户 ...) is not an account: it picks nothing.
        if (accounts.get(position) instanceof SelectAccountTitle) {
            return;
        }
        // The reported position counts heading rows too, because it indexes the list given to
        // setAccountList.
        adapter.setSelectedPosition(position);
        if (listener != null) {
            listener.onCommit(position);
        }
        if (!checkVisible) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == extraView) {
            // This opens the account type screen and closes the dialog without calling the
            // listener.
            getContext().startActivity(new Intent(getContext(), AccountSelectTypeGridActivity.class));
            dismiss();
        } else if (v == checkView) {
            if (listener != null) {
                // confirm carries no position; the listener has whatever the last onCommit
                // reported.
                listener.confirm();
            }
            dismiss();
        }
    }
}
