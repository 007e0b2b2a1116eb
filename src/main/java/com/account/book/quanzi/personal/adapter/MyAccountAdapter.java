/*
 * Lists the user's accounts in a RecyclerView that supports drag reordering and swipe removal
 * through the ItemTouchHelperAdapter callbacks. The list is handed in with setAccounts and edited
 * in place, and SwapListener is told about each move. Each row shows name, balance, a remark or
 * type label, and the remaining credit for credit-card accounts. Tapping a row opens that
 * account's detail screen.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperAdapter;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperViewHolder;
import com.account.book.quanzi.personal.activity.AccountDetailActivity_;
import com.account.book.quanzi.personal.controller.SelectAccountTypeController;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.Collections;
import java.util.List;

/**
 * Keeps no ordering state of its own. Reorders are forwarded to the listener, which is optional.
 */
public class MyAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private SwapListener listener = null;

    /**
     * Holds the caller's list itself, so swaps and removals here change that same list. Every
     * element must be an AccountEntity for binding to succeed.
     */
    private List<BaseEntity> accounts = null;

    @Override
    public int getItemCount() {
        // Reports no rows until setAccounts provides a list.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_my_account, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).bindAccount((AccountEntity) accounts.get(position));
    }

    /**
     * Passing null turns off the move callbacks.
     */
    public void setSwapListener(SwapListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the reference. RecyclerView is not notified here.
     */
    public void setAccounts(List<BaseEntity> accounts) {
        this.accounts = accounts;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the list first so the data already matches the moved row when notifyItemMoved runs
        // and the listener is called.
        Collections.swap(accounts, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.onSwap(fromPosition, toPosition);
        }
        // Returning true accepts every move.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the account from the shared list, then animates the removal and also rebinds all
        // rows.
        accounts.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public static interface SwapListener {
        public void onSwap(int fromPosition, int toPosition);
    }

    class MyHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        @InjectView(R.id.accountIcon)
        ImageView accountIcon;
        @InjectView(R.id.accountName)
        TextView accountName;
        @InjectView(R.id.accountRemark)
        TextView accountRemark;
        @InjectView(R.id.balance)
        TextView balance;
        @InjectView(R.id.residueQuota)
        TextView residueQuota;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current place, which keeps taps correct
                    // after drags have reordered the list.
                    AccountEntity account = (AccountEntity) accounts.get(getAdapterPosition());
                    Intent intent = new Intent(view.getContext(), AccountDetailActivity_.class);
                    intent.putExtra("ACCOUNT_ID", account.getUuid());
                    view.getContext().startActivity(intent);
                    ZhugeApiManager.zhugeTrack(view.getContext(), "210_账户_查看账户");
                }
            });
        }

        /**
         * Only credit-card accounts show a remaining quota, computed as quota plus balance. For
         * example, quota 5000 with balance -6000 gives -1000 and is drawn red, while 0 or more is
         * drawn grey.
         */
        private void bindQuota(AccountEntity account) {
            if (account.getType() == SelectAccountTypeController.TypeEnum.CreditCard.getType()) {
                residueQuota.setVisibility(View.VISIBLE);
                double residue = account.getQuota() + account.getBalance();
                residueQuota.setText("剩余额度: " + DecimalFormatUtil.format(residue));
                if (residue >= 0) {
                    residueQuota.setTextColor(Color.parseColor("#959595"));
                } else {
                    residueQuota.setTextColor(Color.parseColor("#D0021B"));
                }
            } else {
                residueQuota.setVisibility(View.GONE);
            }
        }

        public void bindAccount(AccountEntity account) {
            accountName.setText(account.getName());
            accountRemark.setText(account.getRemark());
            // The type lookup may return null, and then the icon is not set and the raw remark set
            // above is kept.
            SelectAccountTypeEntity entity = SelectAccountTypeController.getInstance().getEntityByType(account.getType());
            balance.setText(DecimalFormatUtil.format(account.getBalance()));

            if (entity != null) {
                accountIcon.setImageResource(entity.getIconResId());
                // An empty or missing remark is replaced by the type's name followed by "余额".
                if (account.getRemark()!=null && !account.getRemark().isEmpty()) {
                    accountRemark.setText(account.getRemark());
                } else {
                    accountRemark.setText(entity.getName() + "余额");
                }
            }
            bindQuota(account);
        }


        /**
         * Plays the selection animation when a drag starts, and onItemClear plays the release
         * animation when it ends.
         */
        @Override
        public void onItemSelected() {
            Animation anim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.account_select_re);
            itemView.setAnimation(anim);
        }

        @Override
        public void onItemClear() {
            Animation anim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.account_select);
            itemView.setAnimation(anim);
        }
    }
}
