/*
 * Shows the user's accounts as RecyclerView rows, one per AccountEntity, with drag support through
 * ItemTouchHelperAdapter. setAccounts copies entries into the adapter's own list,
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the entry at that position to
 * MyHolder.bind. bind fills in the name, balance, remarks, repayment hint, third-party tag and
 * remaining quota. Clicking a row posts an AccountClickEvent on the default EventBus, while a drag
 * only notifies the view and forwards the two indices to the SwapListener.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperAdapter;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperViewHolder;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.eventBusEvent.AccountClickEvent;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Created once in the constructor and refilled in place by setAccounts, so the adapter never
     * holds a caller's list.
     */
    private List<AccountEntity> accounts;
    /**
     * Receives drag moves; it stays null until setSwapListener is called, and onItemMove skips it
     * while it is null.
     */
    private SwapListener swapListener;

    public MyAccountAdapter() {
        this.swapListener = null;
        this.accounts = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_my_account, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        AccountEntity accountEntity = accounts.get(position);
        myHolder.bind(accountEntity);
    }

    @Override
    public int getItemCount() {
        return (accounts == null) ? 0 : accounts.size();
    }

    /**
     * No notify call is made here, so the caller must refresh the view afterwards; a null argument
     * throws in addAll after the old entries are already cleared.
     */
    public void setAccounts(List<AccountEntity> accounts) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
    }

    public void setSwapListener(SwapListener swapListener) {
        this.swapListener = swapListener;
    }

    @Override
    public void onItemDismiss(int position) {
        // An index outside 0..size-1 throws here, before any notification is sent.
        accounts.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The accounts list is not reordered here. The move is only reported to the RecyclerView
        // and passed on to the listener, and true is always returned so the drag goes on.
        notifyItemMoved(fromPosition, toPosition);
        if (swapListener != null)
            swapListener.swap(fromPosition, toPosition);
        return true;
    }


    /**
     * Gets the start and end adapter positions of a drag move, in the order onItemMove received
     * them.
     */
    public interface SwapListener {

        void swap(int start, int end);
    }

    /**
     * An inner, non-static class, so its click listener can read the adapter's accounts list.
     */
    class MyHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        @BindView(R.id.accountName)
        TextView accountName;
        @BindView(R.id.accountRemark)
        TextView accountRemark;
        @BindView(R.id.accountRemark2)
        TextView accountRemark2;
        @BindView(R.id.balance)
        TextView balance;
        @BindView(R.id.residueQuota)
        TextView residueQuota;
        @BindView(R.id.third_party)
        TextView thirdParty;
        @BindView(R.id.accountIcon)
        ImageView accountIcon;
        @BindView(R.id.refund_day)
        TextView refund_day;
        Context context;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();

            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 while a row is being removed or has not been laid
                    // out yet; such clicks post nothing but are still tracked.
                    if (getAdapterPosition() >= 0) {
                        AccountEntity accountEntity = accounts.get(getAdapterPosition());
                        EventBus.getDefault().post(new AccountClickEvent(accountEntity));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Every view whose state depends on the account is set on each path, because RecyclerView
         * reuses holders and a value left from an earlier account would otherwise stay visible.
         * For that reason accountRemark2 is hidden first and shown again only for credit cards.
         */
        public void bind(final AccountEntity account) {
            accountName.setText(account.getName());
            accountRemark2.setVisibility(View.GONE);

            // Credit-card balances go through AccountAttributeController.negativeOf before
            // formatting; all other types show the stored balance.
            if (AccountTypeControl.isCreditCardType(account.getType())) {
                balance.setText(DecimalFormatUtil.format(AccountAttributeController.negativeOf(account.getBalance())));
            } else {
                balance.setText(DecimalFormatUtil.format(account.getBalance()));
            }
            AccountAttributeController.loadIcon(account, accountIcon);
            // Accounts with isCounted false get a grey balance, counted ones black.
            if (account.isCounted()) {
                balance.setTextColor(Color.parseColor("#000000"));
            } else {
                balance.setTextColor(Color.parseColor("#959595"));
            }

            // buildDisplayName is tried first; when it gives empty text, the account's remark is
            // shown instead.
            accountRemark.setText(AccountAttributeController.buildDisplayName(account));
            if (accountRemark.getText().length() == 0) {
                accountRemark.setText(account.getRemark());
            }
            if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType() || account.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {//信用卡
                    accountRemark.setTextColor(Color.parseColor("#FFF5A623"));
                    accountRemark.setBackgroundResource(R.drawable.account_item_credit_bg);

                    accountRemark2.setVisibility(View.VISIBLE);
                    accountRemark2.setText(account.getRemark());

                    refund_day.setVisibility(View.VISIBLE);
                    // Only the day of the month is compared. With a due day of 15, the hint reads
                    // "今天" on the 15th and "明天" on the 14th, and it is hidden on the 13th or the
                    // 16th.
                    int refundDay = account.getPaymentDueDate();
                    int today = getDayOfMonth(System.currentTimeMillis());
                    if (today <= refundDay) {

                        if (today == refundDay) {
                            refund_day.setText("还款日:今天");
                        } else if (today == refundDay - 1) {
                            refund_day.setText("还款日:明天");
                        } else {
                            refund_day.setVisibility(View.GONE);
                        }

                    } else {

                        refund_day.setVisibility(View.GONE);

                    }
                }

                if (account.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                    refund_day.setVisibility(View.GONE);
                    accountRemark.setTextColor(Color.parseColor("#959595"));
                    accountRemark.setBackgroundResource(0);
                }
            } else {
                refund_day.setVisibility(View.GONE);
                accountRemark.setTextColor(Color.parseColor("#959595"));
                accountRemark.setBackgroundResource(0);
            }


            // Third-party accounts get a tag that reads "同步" for housing funds and "官方" for every
            // other type.
            if (account.isThirdparty())
            {
                thirdParty.setVisibility(View.VISIBLE);
                if(account.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType())
                {
                    thirdParty.setText("同步");
                }else {
                    thirdParty.setText("官方");
                }
            }
            else
            {
                thirdParty.setVisibility(View.GONE);
            }

            bindResidueQuota(account);
        }

        /**
         * Shown only for credit cards, as quota plus balance. A quota of 5000 with a balance of
         * -1200 gives 3800 in grey; a balance of -6000 gives -1000 in red.
         */
        private void bindResidueQuota(AccountEntity account) {
            if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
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


        @Override
        public void onItemSelected() {
            // Drag callbacks attach an animation to itemView: account_select when a row is picked
            // up, account_select_re when it is released.
            Animation mAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.account_select);
            itemView.setAnimation(mAnimation);
        }

        @Override
        public void onItemClear() {
            Animation mAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.account_select_re);

            itemView.setAnimation(mAnimation);
        }
    }


    /**
     * Formats the time as a two-digit day in the default time zone and parses it back, giving 1 to
     * 31; a new SimpleDateFormat is built on each call.
     */
    public int getDayOfMonth(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        return Integer.parseInt(dateFormat.format(new Date(time)));
    }


}
