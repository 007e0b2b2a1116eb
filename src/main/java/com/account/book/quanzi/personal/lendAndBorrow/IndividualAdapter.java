/*
 * Lists borrow and lend records, each as a row styled by its kind, followed by an optional footer
 * with two action buttons. getItemViewType marks positions inside the list as rows (0) and the
 * position after it as the footer (1), and getItemCount adds that slot unless hideFooter is set.
 * Each row maps its record through getTypeCode to a code from 1 to 4, which both bindTypeStyle and
 * the click handler switch on. setItems must be called before layout, because the count and type
 * methods read the list directly; setMode picks the footer labels.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.eventBusEvent.IncomeExpenseEvent;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IncomeExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.LendBorrowDetailActivity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;


public class IndividualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BorrowLendsEntity> items;
    /**
     * Footer label selector: 4 picks the lend income labels, and any other value picks the borrow
     * expense labels.
     */
    private int mode = 4;
    private boolean hideFooter;

    public IndividualAdapter(boolean hideFooter) {
        this.hideFooter = hideFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_individual, parent, false));
        } else {
            // Inflated without a parent, so the layout's root layout parameters are not applied
            // and the layout manager supplies defaults.
            return new FooterViewHolder(View.inflate(parent.getContext(), R.layout.footer_individual, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type test used when creating holders, so a position below the
        // list size always reaches a row holder.
        if (getItemViewType(position) == 0) {
            ((ViewHolder) holder).bind(items.get(position));
        } else if (getItemViewType(position) == 1) {
            ((FooterViewHolder) holder).updateButtons();
        }

    }

    @Override
    public int getItemCount() {
        // With 3 records this gives 4 slots when the footer shows, and position 3 is the footer.
        return hideFooter ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : 1;
    }

    /**
     * Replaces the list reference without notifying the adapter, so the new list only appears once
     * the adapter is notified or rebound.
     */
    public void setItems(List<BorrowLendsEntity> items) {
        this.items = items;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Codes 1 and 3 use the income text color, and codes 2 and 4 use black. Any other code leaves
     * the holder's previous icon, label and color unchanged.
     */
    private void bindTypeStyle(int type, ViewHolder holder) {
        switch (type) {
            case 1:
                holder.expenseIcon.setImageResource(R.drawable.lend_income);
                holder.expenseName.setText(R.string.lend_income);
                setTextColorRes(holder.costText, R.color.income_text_color);
                break;
            case 3:
                holder.expenseIcon.setImageResource(R.drawable.borrow_income);
                holder.expenseName.setText(R.string.borrow_income);
                setTextColorRes(holder.costText, R.color.income_text_color);
                break;
            case 2:
                holder.expenseIcon.setImageResource(R.drawable.lend_expense);
                holder.expenseName.setText(R.string.lend_expense);
                setTextColorRes(holder.costText, R.color.color_000000);
                break;
            case 4:
                holder.expenseIcon.setImageResource(R.drawable.borrow_expense);
                holder.expenseName.setText(R.string.borrow_expense);
                setTextColorRes(holder.costText, R.color.color_000000);
                break;
            default:
                break;
        }
    }

    private void setTextColorRes(TextView textView, int colorRes) {
        textView.setTextColor(textView.getContext().getResources().getColor(colorRes));
    }

    /**
     * Action 4 maps type 0 to 2 and any other type to 1. Action 3 maps type 0 to 4 and other types
     * to 3. Any other action gives 1. For example, action 3 with type 0 yields 4, which is styled
     * as borrow expense.
     */
    private int getTypeCode(BorrowLendsEntity bill) {
        int type = 1;
        if (bill.getAction() == 4) {
            type = bill.getType() == 0 ? 2 : 1;
        } else if (bill.getAction() == 3) {
            type = bill.getType() == 0 ? 4 : 3;
        }
        return type;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.refund)
        TextView refund;
        @BindView(R.id.commit_delete)
        TextView commitDelete;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each footer button posts its event on the default EventBus and then reports the
            // click to the SensorsData tracker. Nothing else in this adapter acts on the tap.
            refund.setOnClickListener(view -> {
                onRefundClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            commitDelete.setOnClickListener(view -> {
                onCommitClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        final void onRefundClick(View view) {
            EventBus.getDefault().post(new IncomeExpenseEvent());
        }

        final void onCommitClick(View view) {
            EventBus.getDefault().post(new CommitEvent());
        }

        /**
         * Runs on every footer bind, so a setMode change shows once the footer is rebound.
         */
        public void updateButtons() {
            if (mode == 4) {
                refund.setText(R.string.lend_income);
                commitDelete.setText("结束收款");
            } else {
                refund.setText(R.string.borrow_expense);
                commitDelete.setText("结束还款");
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.expense_icon)
        ImageView expenseIcon;
        @BindView(R.id.expense_name)
        TextView expenseName;
        @BindView(R.id.cost_text)
        TextView costText;
        @BindView(R.id.tv_account_name)
        TextView tvAccountName;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        /**
         * The record most recently bound to this holder. The click handler reads it to choose the
         * detail screen and the uuid to send.
         */
        BorrowLendsEntity entity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                onItemClick(itemView, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        /**
         * Codes 1 and 4 open IncomeExpenseDetailActivity, and codes 2 and 3 open
         * LendBorrowDetailActivity. Both pass the record's uuid as the EXPENSE_ID extra.
         */
        final void onItemClick(View clickedView, View view) {
            switch (getTypeCode(entity)) {
                case 1:
                case 4:
                    Intent intent1 = new Intent(clickedView.getContext(), IncomeExpenseDetailActivity.class);
                    intent1.putExtra("EXPENSE_ID", entity.getUuid());
                    view.getContext().startActivity(intent1);
                    break;
                case 2:
                case 3:
                    Intent intent2 = new Intent(clickedView.getContext(), LendBorrowDetailActivity.class);
                    intent2.putExtra("EXPENSE_ID", entity.getUuid());
                    view.getContext().startActivity(intent2);
                    break;
                default:
                    break;
            }
        }

        private void bind(BorrowLendsEntity entity) {
            this.entity = entity;

            bindTypeStyle(getTypeCode(entity), this);
            // A null account name hides its view. The text is still set each time, so a recycled
            // row does not keep an earlier record's name.
            if (entity.getAccountName() == null) {
                tvAccountName.setVisibility(View.GONE);
            } else {
                tvAccountName.setVisibility(View.VISIBLE);
            }
            tvAccountName.setText(entity.getAccountName());
            tvCreateTime.setText(DateUtils.formatDotDateTime(entity.getCreateTime()));
            costText.setText(DecimalFormatUtil.format(entity.getCost()));

        }

    }
}
