/*
 * Shows an account's history in a RecyclerView as one flat list that mixes date headers, which
 * carry outflow and inflow totals, with entry rows. getItemViewType picks type 1 for an
 * AccountDetailController.DataObject and type 2 for anything else, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the item to that holder's bindData. Entry rows
 * accept AccountExpenseEntity or BorrowLendsEntity. getLendBorrowType turns action 3 or 4 plus
 * type into a code from 1 to 4, which drives both the row label through bindCategoryIcon and the
 * click routing. Tapping an entry opens a detail activity chosen by its action and passes its
 * uuid.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.SettingBalanceDetailActivity;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.controller.AccountDetailController;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.expensedetail.TransferExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IncomeExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.LendBorrowDetailActivity;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailExpenseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so edits the caller makes to it appear only
     * after a notify call such as the one in updateItems.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Used only when binding action-0 AccountExpenseEntity rows, to pick the category icon.
     */
    private CategoryDAOImpl categoryDao;
    private AccountDetailController controller = null;

    public AccountDetailExpenseListAdapter(Context context, List<Object> items) {
        // Built once from the context here and shared by every holder this adapter creates.
        this.categoryDao = new CategoryDAOImpl(context);
        this.items = items;
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change events; null is
     * accepted because getItemCount treats it as empty.
     */
    public void updateItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the date-header layout and every other value gets the entry-row layout;
        // inflating with attachToRoot false leaves adding the view to RecyclerView.
        if (viewType == 1) {
            return new MyDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_account_detail_list_date_item, parent, false));
        } else {
            return new MyExpenseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_account_detail_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts match because the holder class was chosen from the same view type. A type-2
        // item must be an AccountExpenseEntity or a BorrowLendsEntity, since
        // MyExpenseHolder.bindData casts anything else to BorrowLendsEntity.
        switch (getItemViewType(position)) {
            case 1:
                ((MyDataHolder) holder).bindData((AccountDetailController.DataObject) items.get(position));
                break;
            case 2:
                ((MyExpenseHolder) holder).bindData(items.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the other methods are never asked for a position in
        // it.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header class is checked, and any other object becomes an entry row. Example:
        // [DataObject, AccountExpenseEntity, BorrowLendsEntity] gives types 1, 2, 2.
        return (items.get(position) instanceof AccountDetailController.DataObject) ? 1 : 2;
    }

    /**
     * Date header row: shows the date string and, when they are nonzero, the day's outflow and
     * inflow totals.
     */
    class MyDataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.expense_text)
        TextView expenseText;
        @BindView(R.id.income_text)
        TextView incomeText;

        public MyDataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(AccountDetailController.DataObject dataObject) {
            date.setText(dataObject.dataStr);
            // Each total is hidden when DecimalFormatUtil.isZero says its amount is zero, so a
            // header with both totals zero shows only the date. Visibility is set on every bind
            // because recycled holders keep their last state.
            if (!DecimalFormatUtil.isZero(dataObject.transferOut)) {
                expenseText.setVisibility(View.VISIBLE);
                expenseText.setText("流出:" + DecimalFormatUtil.formatAmount(dataObject.transferOut));
            } else {
                expenseText.setVisibility(View.GONE);
            }
            if (!DecimalFormatUtil.isZero(dataObject.transferIn)) {
                incomeText.setVisibility(View.VISIBLE);
                incomeText.setText("流入:" + DecimalFormatUtil.formatAmount(dataObject.transferIn));
            } else {
                incomeText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Entry row for an AccountExpenseEntity or a BorrowLendsEntity; one click listener per holder
     * reads whichever item the holder shows at click time.
     */
    class MyExpenseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.expenseIcon)
        CircleBackgroundView expenseIcon;
        @BindView(R.id.categoryName)
        TextView categoryName;
        @BindView(R.id.cost)
        TextView cost;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.expenseImg)
        ImageView expenseImg;
        @BindView(R.id.expense_location)
        ImageView expenseLocation;
        @BindView(R.id.creator_name)
        TextView creator_name;
        @BindView(com.account.book.quanzigrowth.R.id.split_line)
        View splitLine;

        public MyExpenseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once in the constructor, the listener looks the item up by getAdapterPosition
            // when tapped, so after recycling it follows the row's current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = null;
                    int position = getAdapterPosition();
                    // With no adapter position, for example while the row is being removed, the
                    // click is still tracked but nothing opens.
                    if (position == RecyclerView.NO_POSITION) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (items.get(position) instanceof AccountExpenseEntity) {
                        AccountExpenseEntity entity = (AccountExpenseEntity) items.get(position);
                        // Action 0 opens the expense detail, 1 and 6 the transfer detail, 5 the
                        // member transfer detail, 2 the balance setting detail, and 3 and 4 split
                        // by getLendBorrowType; any other action opens nothing. Every intent
                        // carries the entity uuid as EXPENSE_ID.
                        switch (entity.getAction()) {
                            case 0:
                                intent = new Intent(view.getContext(), ExpenseDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                // BOOK_ID is added only for actions 0, 1, 6 and 5 of an
                                // AccountExpenseEntity; the balance and lend/borrow screens get
                                // EXPENSE_ID alone.
                                intent.putExtra("BOOK_ID", entity.getBookUuid());
                                view.getContext().startActivity(intent);
                                break;
                            case 1:
                            case 6:
                                intent = new Intent(view.getContext(), TransferExpenseDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                intent.putExtra("BOOK_ID", entity.getBookUuid());
                                view.getContext().startActivity(intent);
                                break;
                            case 5:
                                intent = new Intent(view.getContext(), TransferMemberExpenseDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                intent.putExtra("BOOK_ID", entity.getBookUuid());
                                view.getContext().startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(view.getContext(), SettingBalanceDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                view.getContext().startActivity(intent);
                                break;
                            case 3:
                            case 4:
                                // Codes 1 and 4 open IncomeExpenseDetailActivity and codes 2 and 3
                                // open LendBorrowDetailActivity. Example: action 4 with type 0
                                // gives code 2, so LendBorrowDetailActivity; action 3 with type 0
                                // gives code 4, so IncomeExpenseDetailActivity.
                                switch (getLendBorrowType(entity)) {
                                    case 1:
                                    case 4:
                                        //跳转到流入详情 不计收益详情
                                        intent = new Intent(view.getContext(), IncomeExpenseDetailActivity.class);
                                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                                        view.getContext().startActivity(intent);
                                        break;
                                    case 2:
                                    case 3:
                                        //跳转到详情
                                        intent = new Intent(view.getContext(), LendBorrowDetailActivity.class);
                                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                                        view.getContext().startActivity(intent);
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (items.get(position) instanceof BorrowLendsEntity) {
                        // Routes each action to the same screen as the branch above, but every
                        // intent carries only EXPENSE_ID.
                        BorrowLendsEntity entity = (BorrowLendsEntity) items.get(position);
                        switch (entity.getAction()) {
                            case 0:
                                intent = new Intent(view.getContext(), ExpenseDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                view.getContext().startActivity(intent);
                                break;
                            case 1:
                            case 6:
                                intent = new Intent(view.getContext(), TransferExpenseDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                view.getContext().startActivity(intent);
                                break;
                            case 5:
                                intent = new Intent(view.getContext(), TransferMemberExpenseDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                view.getContext().startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(view.getContext(), SettingBalanceDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                view.getContext().startActivity(intent);
                                break;
                            case 3:
                            case 4:
                                switch (getLendBorrowType(entity)) {
                                    case 1:
                                    case 4:
                                        //跳转到流入详情 不计收益详情
                                        intent = new Intent(view.getContext(), IncomeExpenseDetailActivity.class);
                                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                                        view.getContext().startActivity(intent);
                                        break;
                                    case 2:
                                    case 3:
                                        //跳转到详情
                                        intent = new Intent(view.getContext(), LendBorrowDetailActivity.class);
                                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                                        view.getContext().startActivity(intent);
                                        break;
                                }
                                break;
                            default:
                                break;

                        }
                    }
                    // Reached after every route, including an unmatched action or an item of
                    // neither class, so together with the early return each click is tracked
                    // exactly once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * Fills the row from either entity; every object that is not an AccountExpenseEntity is
         * cast to BorrowLendsEntity in the else branch.
         */
        public void bindData(Object object) {
            if (object instanceof AccountExpenseEntity) {
                int position = getAdapterPosition();
                // The split line is hidden right under a date header, so a day's first entry has
                // no divider above it. At position 0, or when getAdapterPosition returns -1, it
                // stays visible.
                if (position > 0) {
                    if (AccountDetailExpenseListAdapter.this.getItemViewType(position - 1) == 1) {
                        splitLine.setVisibility(View.GONE);
                    } else {
                        splitLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    splitLine.setVisibility(View.VISIBLE);
                }
                // TextUtils.isEmpty treats null and "" alike, so both hide the remark; otherwise
                // each '#' in the remark is shown as a space.
                if (!TextUtils.isEmpty(((AccountExpenseEntity) object).getRemark())) {
                    remark.setVisibility(View.VISIBLE);
                    remark.setText(((AccountExpenseEntity) object).getRemark().replace("#", " "));
                } else {
                    remark.setVisibility(View.GONE);
                }
                // Images and location only switch marker icons on or off; their contents are not
                // shown in the row.
                if (!TextUtils.isEmpty(((AccountExpenseEntity) object).getImages())) {
                    expenseImg.setVisibility(View.VISIBLE);
                } else {
                    expenseImg.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(((AccountExpenseEntity) object).getLocation())) {
                    expenseLocation.setVisibility(View.VISIBLE);
                } else {
                    expenseLocation.setVisibility(View.GONE);
                }
                // Actions other than 0 and 1 hide the book name. bookName is set only for actions
                // 0 and 1, and action 0 keeps the old text when the book name is empty.
                switch (((AccountExpenseEntity) object).getAction()) {
                    case 0:
                        bookName.setVisibility(View.VISIBLE);
                        categoryName.setText(((AccountExpenseEntity) object).getCategoryName());
                        // The category icon comes from a lookup of the category uuid through
                        // categoryDao, while the name is taken straight from the entity.
                        CategoryColorUtils.bindCategoryView(categoryDao, expenseIcon, ((AccountExpenseEntity) object).getCategoryUuid());
                        if (!TextUtils.isEmpty(((AccountExpenseEntity) object).getBookName())) {
                            bookName.setText(((AccountExpenseEntity) object).getBookName());
                        }
                        break;
                    case 1:
                        bookName.setVisibility(View.VISIBLE);
                        categoryName.setText("转账");
                        expenseIcon.setBgResId(R.drawable.transfer);
                        // Type 0 reads as the outgoing side of a transfer and any other type as
                        // incoming; both texts name the associated account.
                        if (((AccountExpenseEntity) object).getType() == 0) {
                            //转出
                            bookName.setText("转出到" + ((AccountExpenseEntity) object).getAssociateAccountName());
                        } else {
                            //转入
                            bookName.setText("由" + ((AccountExpenseEntity) object).getAssociateAccountName() + "转入");
                        }
                        break;
                    case 2:
                        bookName.setVisibility(View.GONE);
                        if (((AccountExpenseEntity) object).getType() == 0) {
                            categoryName.setText("流出");
                            expenseIcon.setBgResId(R.drawable.out);
                        } else {
                            categoryName.setText("流入");
                            expenseIcon.setBgResId(R.drawable.into);
                        }
                        break;
                    case 3:
                    case 4:
                        bookName.setVisibility(View.GONE);
                        // getLendBorrowType turns this action and type into a code from 1 to 4,
                        // which sets both the icon and the name.
                        bindCategoryIcon(getLendBorrowType(object), this);
                        break;
                    case 5:
                        bookName.setVisibility(View.GONE);
                        // For action 5 the test is type 1 for incoming, with any other type
                        // outgoing, while actions 1 and 2 test type 0 for the outgoing side.
                        if (((AccountExpenseEntity) object).getType() == 1) {
                            categoryName.setText("转入");
                            expenseIcon.setBgResId(R.drawable.member_transfer_in);
                        } else {
                            categoryName.setText("转出");
                            expenseIcon.setBgResId(R.drawable.member_transfer_out);
                        }
                        break;
                    case 6:
                        bookName.setVisibility(View.GONE);
                        categoryName.setText("转账手续费");
                        expenseIcon.setBgResId(R.drawable.trans_fee_icon);
                        break;
                }
                //显示外币
                AccountExpenseEntity tmp = (AccountExpenseEntity)object;
                // Unlike the BorrowLendsEntity branch, which formats cost alone, this passes the
                // currency type and currency amount together with cost.
                String costStr = CurrencyUtil.formatCost(tmp.getCurrencyType(), tmp.getCurrencyCost(), tmp.getCost());
                String str = "";
                // Type 0 is shown negative, action 6 is negative whatever its type, and everything
                // else is positive. Example: action 6 with type 1 shows "-" plus the amount, while
                // action 0 with type 1 shows "+".
                if (((AccountExpenseEntity) object).getType() == 0) {
                    str = "-" + costStr;
                } else if (((AccountExpenseEntity) object).getAction() == 6) {
                    str = "-" + costStr;
                } else {
                    str = "+" + costStr;
                }
                cost.setText(str);
                // The creator name is set only for AccountExpenseEntity rows.
                creator_name.setText(((AccountExpenseEntity) object).getCreatorName());
            } else {
                // Same split-line rule as for AccountExpenseEntity: hidden under a date header,
                // visible at position 0 or -1.
                int position = getAdapterPosition();
                if (position > 0) {
                    if (AccountDetailExpenseListAdapter.this.getItemViewType(position - 1) == 1) {
                        splitLine.setVisibility(View.GONE);
                    } else {
                        splitLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    splitLine.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(((BorrowLendsEntity) object).getRemark())) {
                    remark.setVisibility(View.VISIBLE);
                    remark.setText(((BorrowLendsEntity) object).getRemark().replace("#", " "));
                } else {
                    remark.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(((BorrowLendsEntity) object).getImages())) {
                    expenseImg.setVisibility(View.VISIBLE);
                } else {
                    expenseImg.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(((BorrowLendsEntity) object).getLocation())) {
                    expenseLocation.setVisibility(View.VISIBLE);
                } else {
                    expenseLocation.setVisibility(View.GONE);
                }
                // For actions 2 through 6 the labels and icons follow the same rules as the
                // AccountExpenseEntity branch.
                switch (((BorrowLendsEntity) object).getAction()) {
                    case 2:
                        bookName.setVisibility(View.GONE);
                        if (((BorrowLendsEntity) object).getType() == 0) {
                            categoryName.setText("流出");
                            expenseIcon.setBgResId(R.drawable.out);
                        } else {
                            categoryName.setText("流入");
                            expenseIcon.setBgResId(R.drawable.into);
                        }
                        break;
                    case 3:
                    case 4:
                        bookName.setVisibility(View.GONE);
                        bindCategoryIcon(getLendBorrowType(object), this);
                        break;
                    case 5:
                        bookName.setVisibility(View.GONE);
                        if (((BorrowLendsEntity) object).getType() == 1) {
                            categoryName.setText("转入");
                            expenseIcon.setBgResId(R.drawable.member_transfer_in);
                        } else {
                            categoryName.setText("转出");
                            expenseIcon.setBgResId(R.drawable.member_transfer_out);
                        }
                        break;
                    case 6:
                        bookName.setVisibility(View.GONE);
                        categoryName.setText("转账手续费");
                        expenseIcon.setBgResId(R.drawable.trans_fee_icon);
                        break;
                }
                // Formatted from cost alone with DecimalFormatUtil; the sign follows the same
                // type-0 or action-6 rule as above.
                String costStr = DecimalFormatUtil.formatAmount(((BorrowLendsEntity) object).getCost());
                String str = "";
                if (((BorrowLendsEntity) object).getType() == 0) {
                    str = "-" + costStr;
                } else if (((BorrowLendsEntity) object).getAction() == 6) {
                    str = "-" + costStr;
                } else {
                    str = "+" + costStr;
                }
                cost.setText(str);
            }
        }
    }

    /**
     * 绑定借贷 icon 和名称
     *
     * @param tmp    类型
     * @param holder
     */
    private void bindCategoryIcon(int tmp, MyExpenseHolder holder) {
        // Codes 1 to 4 select lend_income, lend_expense, borrow_income and borrow_expense, each
        // with a matching icon and name. Any other code changes nothing, and the holder keeps its
        // previous icon and name.
        switch (tmp) {
            case 1:
                holder.expenseIcon.setBgResId(R.drawable.lend_income);
                holder.categoryName.setText(R.string.lend_income);
                break;
            case 2:
                holder.expenseIcon.setBgResId(R.drawable.lend_expense);
                holder.categoryName.setText(R.string.lend_expense);
                break;
            case 3:
                holder.expenseIcon.setBgResId(R.drawable.borrow_income);
                holder.categoryName.setText(R.string.borrow_income);
                break;
            case 4:
                holder.expenseIcon.setBgResId(R.drawable.borrow_expense);
                holder.categoryName.setText(R.string.borrow_expense);
                break;
        }
    }

    /**
     * 获得借贷类型, 取值 1~4 对应 bindCategoryIcon
     *
     * @param object 数据
     * @return 类型
     */
    private int getLendBorrowType(Object object) {
        // Action 4 gives 2 for type 0 and 1 for any other type; action 3 gives 4 for type 0 and 3
        // otherwise. Example: action 3 with type 1 gives 3, which shows borrow_income. Objects
        // that are not AccountExpenseEntity are cast to BorrowLendsEntity.
        if (object instanceof AccountExpenseEntity) {
            if (((AccountExpenseEntity) object).getAction() == 4) {
                return (((AccountExpenseEntity) object).getType() == 0) ? 2 : 1;
            } else if (((AccountExpenseEntity) object).getAction() == 3) {
                return (((AccountExpenseEntity) object).getType() == 0) ? 4 : 3;
            }
        } else {
            if (((BorrowLendsEntity) object).getAction() == 4) {
                return (((BorrowLendsEntity) object).getType() == 0) ? 2 : 1;
            } else if (((BorrowLendsEntity) object).getAction() == 3) {
                return (((BorrowLendsEntity) object).getType() == 0) ? 4 : 3;
            }
        }
        // Other actions fall back to 1, but every caller in this adapter passes only actions 3 and
        // 4.
        return 1;
    }
}
