/*
 * Backs a list dialog for choosing an account. Each row shows an account's name and balance, and
 * the row at selectedIndex is highlighted. Both setters trigger a redraw. getItem and getItemId
 * return fixed values, so callers identify the choice by its position.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.List;

// 选择账户对话框适配器
public class SelectAccountDialogAdapter extends BaseAdapter {
    /**
     * Every element must be an AccountEntity, because getView casts it.
     */
    private List<BaseEntity> accounts = null;

    // 当前选中坐标
    private int selectedIndex = 0;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setAccounts(List<BaseEntity> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId is always 0, so a selection is known only by its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call, so convertView is never reused.
        convertView = View.inflate(parent.getContext(), R.layout.item_dialog_select_account, null);
        TextView accountName = (TextView) convertView.findViewById(R.id.accountName);
        TextView balance = (TextView) convertView.findViewById(R.id.balance);
        // Only the row at selectedIndex gets the highlight colour. All other rows are reset to
        // black.
        if (position == selectedIndex) {
            accountName.setTextColor(parent.getContext().getResources().getColor(R.color.color_F49B13));
        } else {
            accountName.setTextColor(parent.getContext().getResources().getColor(R.color.black));
        }

        AccountEntity entity = (AccountEntity) accounts.get(position);
        accountName.setText(entity.getName());
        balance.setText(String.format("余额:%s", DecimalFormatUtil.format(entity.getBalance())));
        return convertView;
    }
}
