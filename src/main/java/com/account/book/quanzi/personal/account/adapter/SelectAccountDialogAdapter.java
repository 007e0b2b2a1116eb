/*
 * Feeds the ListView of an account-picking dialog from one flat list that mixes section titles
 * (SelectAccountTitle entries) with accounts. getItemViewType sorts them into type 0 for titles
 * and type 1 for accounts. getView builds or reuses the matching holder through the view's tag, so
 * a title row is never given an account row's view. selectedPosition marks one row with an accent
 * name color and a visible selected_view; setSelectedPosition and setAccounts both refresh the
 * list at once.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.model.SelectAccountTitle;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.List;

public class SelectAccountDialogAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself rather than a copy, so later changes to it appear on the next
     * refresh; null counts as an empty list.
     */
    private List<AccountEntity> accounts;

    /**
     * Counts over the whole list, titles included; starts at 0.
     */
    private int selectedPosition;

    public SelectAccountDialogAdapter() {
        accounts = null;
        selectedPosition = 0;
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setAccounts(List<AccountEntity> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must match getView's instanceof test and stay below getViewTypeCount (2), since ListView
     * recycles views separately per type.
     */
    @Override
    public int getItemViewType(int position) {
        AccountEntity accountEntity = accounts.get(position);
        if (accountEntity instanceof SelectAccountTitle) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountEntity accountEntity = accounts.get(position);
        if (accountEntity instanceof SelectAccountTitle) {
            TitleHolder holder = null;
            // A non-null convertView comes from a row of the same view type, so its tag holds the
            // holder made for that type.
            if (convertView == null) {
                holder = new TitleHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_select_account_title, null);
                holder.titleView = (TextView) convertView.findViewById(com.account.book.quanzigrowth.R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (TitleHolder) convertView.getTag();
            }

            SelectAccountTitle title = (SelectAccountTitle) accountEntity;
            holder.titleView.setText(title.getTitle());

        } else {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_dialog_select_account, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.accountIcon);
                holder.nameView = (TextView) convertView.findViewById(R.id.accountName);
                holder.remarkView = (TextView) convertView.findViewById(R.id.accountRemark);
                holder.balanceView = (TextView) convertView.findViewById(R.id.balance);
                holder.quotaView = (TextView) convertView.findViewById(R.id.residueQuota);
                holder.selectedView = convertView.findViewById(R.id.selected_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset before the check, because a recycled row may still carry the mark from another
            // position.
            holder.selectedView.setVisibility(View.GONE);
            if (position == selectedPosition) {
                holder.nameView.setTextColor(parent.getContext().getResources().getColor(R.color.color_F49B13));
                holder.selectedView.setVisibility(View.VISIBLE);

            } else {
                holder.nameView.setTextColor(parent.getContext().getResources().getColor(R.color.black));
            }

            holder.nameView.setText(accountEntity.getName());
            holder.remarkView.setText(AccountAttributeController.buildDisplayName(accountEntity));
            // Credit cards get the orange remark with its background; housing funds and all other
            // types get grey text with no background.
            if (accountEntity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType() || accountEntity.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                if (accountEntity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                    holder.remarkView.setTextColor(Color.parseColor("#FFF5A623"));
                    holder.remarkView.setBackgroundResource(R.drawable.account_item_credit_bg);
                }

                if (accountEntity.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                    holder.remarkView.setTextColor(Color.parseColor("#959595"));
                    holder.remarkView.setBackgroundResource(0);
                }
            } else {
                holder.remarkView.setTextColor(Color.parseColor("#959595"));
                holder.remarkView.setBackgroundResource(0);
            }

            // The stored balance is formatted directly; uncounted accounts are grey, counted ones
            // black.
            holder.balanceView.setText(DecimalFormatUtil.format(accountEntity.getBalance()));
            AccountAttributeController.loadIcon(accountEntity, holder.iconView);
            if (accountEntity.isCounted()) {
                holder.balanceView.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.balanceView.setTextColor(Color.parseColor("#959595"));
            }
            bindResidueQuota(holder, accountEntity);

        }

        return convertView;
    }

    /**
     * Remaining quota is quota plus balance, shown only for credit cards and red once negative: a
     * quota of 2000 with a balance of -500 gives 1500 in grey.
     */
    private void bindResidueQuota(ViewHolder holder, AccountEntity account) {
        if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            holder.quotaView.setVisibility(View.VISIBLE);
            double residue = account.getQuota() + account.getBalance();
            holder.quotaView.setText("剩余额度: " + DecimalFormatUtil.format(residue));
            if (residue >= 0) {
                holder.quotaView.setTextColor(Color.parseColor("#959595"));
            } else {
                holder.quotaView.setTextColor(Color.parseColor("#D0021B"));
            }
        } else {
            holder.quotaView.setVisibility(View.GONE);
        }
    }

    /**
     * Views of an account row, looked up once and kept in the row's tag.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView remarkView;
        TextView balanceView;
        TextView quotaView;
        View selectedView;
    }

    /**
     * The text view of a title row, kept in that row's tag.
     */
    static class TitleHolder {
        TextView titleView;
    }

}
