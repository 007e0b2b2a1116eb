/*
 * Backs an account-picking dialog list whose rows are either section titles or account rows, and
 * account rows split further into a no-account choice, an add-account entry and real accounts.
 * Callers set the data with setAccountEntities, the highlighted row with setSelection and the
 * amount check with setAmountLimit, and each setter refreshes the list. getView picks the row kind
 * by runtime type, and bindLimitText adds the remaining-credit or low-balance line under a real
 * account.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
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
import com.account.book.quanzi.personal.model.AddAccount;
import com.account.book.quanzi.personal.model.SelectAccountTitle;
import com.account.book.quanzi.personal.model.SelectNoAccount;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;

import java.util.List;

public class RecorderSelectAccountDialogAdapter extends BaseAdapter {
    private List<AccountEntity> accountEntities = null;
    public boolean highlightSelected;
    /**
     * Position of the highlighted row; a value outside 0..count-1 highlights nothing.
     */
    private int selectedPosition = 0;
    /**
     * amountLimit and limitType are read only by bindLimitText, and only when limitType is 0.
     */
    private double amountLimit;
    private int limitType;
    private Context context;

    public RecorderSelectAccountDialogAdapter(Context context) {
        this.context = context;
    }

    public void setAmountLimit(double amountLimit, int limitType) {
        this.amountLimit = amountLimit;
        this.limitType = limitType;
        this.notifyDataSetChanged();
    }

    /**
     * Moves the highlight to the given position and redraws; a later setAccountEntities call
     * overwrites the position with its own default.
     */
    public void setSelection(int selectedPosition, boolean highlightSelected) {
        this.selectedPosition = selectedPosition;
        this.highlightSelected = highlightSelected;
        this.notifyDataSetChanged();
    }

    public void setAccountEntities(List<AccountEntity> accountEntities) {
        this.accountEntities = accountEntities;
        MyLog.verbose("RecorderSelectAccountDi" , "setAccountEntities： " + accountEntities);
        // Defaults the highlight to the second-to-last row, so five entries give 3, one entry
        // gives -1 and an empty list gives -2, and neither of the last two matches any row. A null
        // list resets it to 0.
        this.selectedPosition = accountEntities == null ? 0 : accountEntities.size() - 2; // 倒数第二位；默认选中的
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accountEntities == null ? 0 : accountEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Titles are type 0 and every other entity is type 1, which matches getViewTypeCount of 2.
        // A recycled convertView therefore always carries the holder class of its own kind, and
        // the getTag casts below hold.
        AccountEntity accountEntity = accountEntities.get(position);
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountEntity entity = accountEntities.get(position);
        MyLog.verbose("RecorderSelectAccountDi" , "getView： " + accountEntities.toString());
        if (entity instanceof SelectAccountTitle) {// 帐户类型标题
            TitleHolder titleHolder;
            if (convertView == null) {
                titleHolder = new TitleHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_select_account_title, null);
                titleHolder.title = convertView.findViewById(com.account.book.quanzigrowth.R.id.tv_title);
                convertView.setTag(titleHolder);
            } else {
                titleHolder = (TitleHolder) convertView.getTag();
            }

            SelectAccountTitle titles = (SelectAccountTitle) entity;
            titleHolder.title.setText(titles.getTitle());

        } else { // 账户
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_dialog_select_account, null);
                holder.icon = convertView.findViewById(R.id.accountIcon);
                holder.name = convertView.findViewById(R.id.accountName);
                holder.remark = convertView.findViewById(R.id.accountRemark);
                holder.balance = convertView.findViewById(R.id.balance);
                holder.quota = convertView.findViewById(R.id.residueQuota);
                holder.selectedView = convertView.findViewById(R.id.selected_view);
                holder.addAccount = convertView.findViewById(R.id.add_account);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The tick is hidden first so a recycled row never keeps the mark from the row it
            // showed before.
            holder.selectedView.setVisibility(View.GONE);
            if (position == selectedPosition) {
                holder.name.setTextColor(parent.getContext().getResources().getColor(R.color.color_F49B13));
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.name.setTextColor(parent.getContext().getResources().getColor(R.color.black));
            }

            // The no-account, add-account and account rows share one layout and view type, so each
            // branch resets the visibility of the views it depends on, undoing whatever the
            // recycled row showed before.
            if (entity instanceof SelectNoAccount) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.VISIBLE);

                holder.remark.setText(R.string.select_no_account_label);
                holder.name.setText(R.string.select_no_account);
                holder.balance.setVisibility(View.INVISIBLE);
                holder.quota.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.drawable.no_select_account);
                holder.addAccount.setVisibility(View.GONE);
            } else if (entity instanceof AddAccount) {
                holder.icon.setImageResource(R.drawable.add_accoutdialog);
                holder.addAccount.setVisibility(View.VISIBLE);

                holder.remark.setVisibility(View.INVISIBLE);
                holder.name.setVisibility(View.INVISIBLE);
                holder.balance.setVisibility(View.INVISIBLE);
                holder.quota.setVisibility(View.INVISIBLE);
            } else {
                holder.remark.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.VISIBLE);
                holder.addAccount.setVisibility(View.GONE);
                holder.balance.setVisibility(View.VISIBLE);

                holder.name.setText(entity.getName());
                holder.remark.setText(AccountAttributeController.buildDisplayName(entity));

                // Credit cards get the #FFF5A623 remark colour on the credit background. Housing
                // funds and all other types get #959595 with the background cleared by resource 0,
                // which also strips a background left by a recycled credit-card row.
                if (entity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()
                        || entity.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                    if (entity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                        holder.remark.setTextColor(Color.parseColor("#FFF5A623"));
                        holder.remark.setBackgroundResource(R.drawable.account_item_credit_bg);
                    }
                    if (entity.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                        holder.remark.setTextColor(Color.parseColor("#959595"));
                        holder.remark.setBackgroundResource(0);
                    }
                } else {
                    holder.remark.setTextColor(Color.parseColor("#959595"));
                    holder.remark.setBackgroundResource(0);

                }
                holder.balance.setText(DecimalFormatUtil.format(entity.getBalance()));

                AccountAttributeController.loadIcon(entity, holder.icon);
                //将已剔除总资产的账目显示为灰色
                if (entity.isCounted()) {
                    holder.balance.setTextColor(Color.parseColor("#000000"));
                } else {
                    holder.balance.setTextColor(Color.parseColor("#959595"));
                }
                // Called only for real accounts; the no-account and add-account rows hide the
                // quota view themselves.
                bindLimitText(holder, entity);
            }
        }
        return convertView;
    }

    private void bindLimitText(ViewHolder viewHolder, AccountEntity entity) {
        // Credit cards show remaining credit as balance plus quota: quota 5000 with balance -1200
        // gives 3800 in #959595, and with balance -6000 gives -1000 in #D0021B.
        if (entity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            viewHolder.quota.setVisibility(View.VISIBLE);
            double quota = entity.getQuota();
            quota = entity.getBalance() + quota;
            viewHolder.quota.setText("剩余额度: " + DecimalFormatUtil.format(quota));
            if (quota >= 0) {
                viewHolder.quota.setTextColor(Color.parseColor("#959595"));
            } else {
                viewHolder.quota.setTextColor(Color.parseColor("#D0021B"));
            }
        } else {
            // Other accounts show the quota line only as a low-balance warning, and only when
            // limitType is 0. With amountLimit 100 and balance 80 it appears; with amountLimit 0
            // it appears only if the balance is negative.
            viewHolder.quota.setVisibility(View.GONE);
            if (limitType == 0) {
                if ((amountLimit > 0 && amountLimit > entity.getBalance()) || entity.getBalance() < 0) {
                    viewHolder.quota.setVisibility(View.VISIBLE);
                    viewHolder.quota.setText("余额不足");
                    viewHolder.quota.setTextColor(Color.parseColor("#FFD0021B"));
                }
            }
        }
    }

    /**
     * Cached child views of an account row, filled once when the row is inflated and reached again
     * through the view tag.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView remark;
        TextView balance;
        TextView quota;
        View selectedView;
        TextView addAccount;
    }

    /**
     * Holder for a section title row, kept apart from ViewHolder because titles use their own
     * layout and view type.
     */
    static class TitleHolder {
        TextView title;
    }
}
