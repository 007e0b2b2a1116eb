/*
 * Shows one account's history in a RecyclerView as a flat list that mixes date header rows and
 * expense rows. The data comes from the shared AccountDetailController. The constructor and
 * reloadForBook both clear it, load by id and then take its data list. The item's runtime class
 * picks the row type, and each row type has its own holder and layout. Expense rows branch on the
 * entity's action code both to draw the row and to choose which detail screen a tap opens. Lend
 * and borrow rows get a sub-type from getTransactionType.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.ExpenseDetailActivity;
import com.account.book.quanzi.personal.activity.SettingBalanceDetailActivity_;
import com.account.book.quanzi.personal.activity.TransferExpenseDetailActivity_;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.controller.AccountDetailController;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IncomeExpenseDetailActivity_;
import com.account.book.quanzi.personal.lendAndBorrow.activity.LendBorrowDetailActivity_;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.List;

/**
 * Row type 1 is a date summary (AccountDetailController.DataObject) and row type 2 is an
 * AccountExpenseEntity. Both view types read the same items list.
 */
public class AccountDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Points at the controller's own list rather than a copy. It is only reassigned in the
     * constructor and in reloadForBook.
     */
    private List<Object> items = null;
    /**
     * Obtained through getInstance, so adapters built with that method share one controller and
     * its loaded data.
     */
    private AccountDetailController controller = null;

    public AccountDetailAdapter(Context context, String account_id) {
        controller = AccountDetailController.getInstance(context);
        // Clears first so rows from an earlier load are not kept alongside the new account's rows.
        controller.clear();
        controller.loadData(account_id);
        items = controller.getDataList();
    }


    @Override
    public int getItemCount() {
        // Before any load has produced a list, the adapter reports zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a DataObject is treated as an expense row, and onBindViewHolder
        // will cast it to AccountExpenseEntity.
        if (items.get(position) instanceof AccountDetailController.DataObject) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every view type other than 1 gets the expense layout.
        if (viewType == 1) {
            return new MyDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_account_detail_list_date_item,  parent, false));
        } else {
            return new MyExpenseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_account_detail_list_item,  parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputes the type from the item rather than trusting the holder. This works because
        // onCreateViewHolder used the same rule, so the casts below match.
        switch (getItemViewType(position)) {
            case 1:
                ((MyDataHolder) viewHolder).bindDataObject((AccountDetailController.DataObject) items.get(position));
                break;
            case 2:
                ((MyExpenseHolder) viewHolder).bindEntity((AccountExpenseEntity) items.get(position));
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the constructor's clear and load on the shared controller, then redraws the whole
     * list, since every row may have changed.
     */
    public void reloadForBook(String book_id) {
        controller.clear();
        controller.loadData(book_id);
        items = controller.getDataList();
        notifyDataSetChanged();
    }

    /**
     * Header row for one date, showing that day's outflow and inflow totals.
     */
    class MyDataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.expense_text)
        TextView expenseText;
        @InjectView(R.id.income_text)
        TextView incomeText;

        public MyDataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bindDataObject(AccountDetailController.DataObject dataObject) {
            date.setText(dataObject.date);
                
            // A zero amount leaves the text empty, so a day with only income shows no outflow
            // label.
            if (!DecimalFormatUtil.isZero(dataObject.expense)) {
                expenseText.setText("流出:" + DecimalFormatUtil.format(dataObject.expense));
            } else {
                expenseText.setText("");
            }

            if (!DecimalFormatUtil.isZero(dataObject.income)) {
                incomeText.setText("流入:" + DecimalFormatUtil.format(dataObject.income));
            } else {
                incomeText.setText("");
            }
        }
    }


    /**
     * Maps an entity with action 3 or 4 to a code from 1 to 4. Action 4 with type 0 gives 2, and
     * action 4 with any other type keeps 1. Action 3 with type 0 gives 4, and action 3 otherwise
     * gives 3. Any other action returns the default 1.
     */
    private int getTransactionType(AccountExpenseEntity expenseEntity) {
        // 1 借出收入, 2 借出支出, 3 借入收入, 4 借入支出
        int ret = 1;
        if (expenseEntity.getAction() == 4) {
            if (expenseEntity.getType() == 0){
                ret = 2;
            }
        }
        else if (expenseEntity.getAction() == 3) {
            if (expenseEntity.getType() == 0){
                ret = 4;
            }
            else {
                ret = 3;
            }
        }
        return ret;
    }

    /**
     * Sets the icon and name for lend or borrow codes 1 to 4. Any other value leaves whatever the
     * recycled holder showed before.
     */
    private void bindTypeLabel(int type, MyExpenseHolder holder) {
        switch (type) {
            case 1:
                holder.expenseIcon.setImageResource(R.drawable.lend_income);
                holder.categoryName.setText(R.string.lend_income);
                break;
            case 2:
                holder.expenseIcon.setImageResource(R.drawable.lend_expense);
                holder.categoryName.setText(R.string.lend_expense);
                break;
            case 3:
                holder.expenseIcon.setImageResource(R.drawable.borrow_income);
                holder.categoryName.setText(R.string.borrow_income);
                break;
            case 4:
                holder.expenseIcon.setImageResource(R.drawable.borrow_expense);
                holder.categoryName.setText(R.string.borrow_expense);
                break;
        }
    }

    /**
     * Row for one AccountExpenseEntity. bindEntity fills it and a click opens the detail screen
     * that matches the entity's action.
     */
    class MyExpenseHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.expenseIcon)
        ImageView expenseIcon;
        @InjectView(R.id.categoryName)
        TextView categoryName;
        @InjectView(R.id.cost)
        TextView cost;
        @InjectView(R.id.label)
        TextView label;
        @InjectView(R.id.remark)
        TextView remark;
        @InjectView(R.id.expenseImg)
        ImageView expenseImg;//标记此条消费是否有拍照

        public MyExpenseHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The listener is attached once per holder and reads the current item at click time,
            // so it stays correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the entity through the holder's current position in the shared
                    // items list.
                    AccountExpenseEntity entity = (AccountExpenseEntity) items.get(getPosition());
                    // Action 0 is a normal expense, 1 a transfer, 2 a balance setting, 3 and 4
                    // lend or borrow, and 5 a member transfer. Only actions 0 and 5 also pass
                    // BOOK_ID.
                    switch (entity.getAction()) {
                        case 0:
                            Intent intent = new Intent(v.getContext(), ExpenseDetailActivity.class);
                            intent.putExtra("EXPENSE_ID", entity.getUuid());
                            intent.putExtra("BOOK_ID", entity.getBookUuid());
                            v.getContext().startActivity(intent);

                            break;
                        case 1:
                            intent = new Intent(v.getContext(), TransferExpenseDetailActivity_.class);
                            intent.putExtra("EXPENSE_ID", entity.getUuid());
                            v.getContext().startActivity(intent);

                            break;
                        case 2:
                            intent = new Intent(v.getContext(), SettingBalanceDetailActivity_.class);
                            intent.putExtra("EXPENSE_ID", entity.getUuid());
                            v.getContext().startActivity(intent);

                            break;
                        case 3:
                        case 4:
                            // Codes 1 and 4 open the income/expense detail screen, and codes 2 and
                            // 3 open the lend/borrow detail screen.
                            int type = getTransactionType(entity);
                            switch (type) {
                                case 1:
                                case 4:
                                    intent = new Intent(v.getContext(), IncomeExpenseDetailActivity_.class);
                                    intent.putExtra("EXPENSE_ID", entity.getUuid());
                                    v.getContext().startActivity(intent);

                                    break;
                                case 2:
                                case 3:
                                    intent = new Intent(v.getContext(), LendBorrowDetailActivity_.class);
                                    intent.putExtra("EXPENSE_ID", entity.getUuid());
                                    v.getContext().startActivity(intent);

                                    break;
                                default:
                                    break;
                            }
                            // 跳转详情
                            break;
                        // After starting the activity, control falls into default, which only
                        // breaks.
                        case 5:
                            intent = new Intent(v.getContext(), TransferMemberExpenseDetailActivity.class);
                            intent.putExtra("EXPENSE_ID", entity.getUuid());
                            intent.putExtra("BOOK_ID", entity.getBookUuid());
                            v.getContext().startActivity(intent);
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Every action branch sets the visibility of label and expenseImg itself. Holders are
         * recycled, so a value left unset would keep the previous row's state.
         */
        public void bindEntity(AccountExpenseEntity entity) {
            if (!TextUtils.isEmpty(entity.getRemark())) {
                remark.setVisibility(View.VISIBLE);
                remark.setText(entity.getRemark());
            } else {
                remark.setVisibility(View.GONE);
            }
            switch (entity.getAction()) {
                case 0:
                    label.setVisibility(View.VISIBLE);
                    // Any non-null images value, even an empty one, shows the photo marker.
                    if (entity.getImages()!=null){
                        expenseImg.setVisibility(View.VISIBLE);
                    }
                    else{
                        expenseImg.setVisibility(View.GONE);
                    }
                    categoryName.setText(entity.getCategoryName());
                    expenseIcon.setImageResource(PersonalCategoryIconDAO.getInstance().getIconResId(entity.getCategoryIcon()));

                    label.setText(entity.getBookName());

                    break;
                case 1:
                    expenseImg.setVisibility(View.GONE);
                    label.setVisibility(View.VISIBLE);
                    categoryName.setText("转账");
                    expenseIcon.setImageResource(R.drawable.transfer);
                    // Type 0 means money left this account, so the label names the destination.
                    // Otherwise it names the source account.
                    if (entity.getType() == 0) {
                        label.setText("转出到" + entity.getAssociateAccountName());
                    } else {
                        label.setText("由" + entity.getAssociateAccountName() + "转入");
                    }

                    break;
                case 2:
                    expenseImg.setVisibility(View.GONE);
                    label.setVisibility(View.GONE);
                    categoryName.setText("更改余额");
                    expenseIcon.setImageResource(R.drawable.setting_balance);

                    break;
                case 3:
                case 4:
                    // Lend/borrow rows take icon and name from bindTypeLabel and hide label and
                    // expenseImg.
                    expenseImg.setVisibility(View.GONE);
                    label.setVisibility(View.GONE);
                    int type = getTransactionType(entity);
                    AccountDetailAdapter.this.bindTypeLabel(type, this);

                    break;
                case 5:
                    expenseImg.setVisibility(View.GONE);
                    label.setVisibility(View.GONE);
                    // Type 1 is a transfer in. Every other type is drawn as a transfer out.
                    if(entity.getType()==1){
                        categoryName.setText("转入");
                        expenseIcon.setImageResource(R.drawable.member_transfer_in);
                    }else{
                        categoryName.setText("转出");
                        expenseIcon.setImageResource(R.drawable.member_transfer_out);
                    }
                default:
                    break;
            }

            // The sign depends only on type, whatever the action. With type 0 and cost 12.5, the
            // text is "-" followed by DecimalFormatUtil's rendering of 12.5, and any other type
            // gets "+".
            String money = DecimalFormatUtil.format(entity.getCost());
            if (entity.getType() == 0) {
                money = "-" + money;
            } else {
                money = "+"+ money;
            }
            cost.setText(money);
        }
    }
}
