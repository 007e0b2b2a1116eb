/*
 * Renders a RecyclerView list of RegionItem records. Each row shows a formatted amount, an
 * optional account name, and an icon, title and secondary line chosen by the item's action code.
 * Binding and click handling read the same regionItems list and share getLendBorrowType, so an
 * action 3 or 4 row resolves to the same lend/borrow variant when it is drawn and when it is
 * clicked. A click reloads the expense by uuid from DBExpenseModel. For stored actions 0, 3, 4 and
 * 5 it starts a detail activity with EXPENSE_ID and BOOK_ID extras, and the click is reported to
 * SensorsDataAutoTrackHelper on every exit path.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBExpenseModel;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IncomeExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.LendBorrowDetailActivity;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.map.RegionItem;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 账本地图详情界面 适配器
 */

public class AccountMapDetailAdatper extends RecyclerView.Adapter {

    private Context context;
    private List<RegionItem> regionItems;
    /**
     * Created once per adapter and handed to CategoryColorUtils for every action 0 row, so
     * category colours are looked up through one DAO instance.
     */
    private CategoryDAOImpl categoryDAO;

    /**
     * The list reference is kept as given and read directly by getItemCount and onClick, so it
     * must not be null.
     */
    public AccountMapDetailAdatper(Context context, List<RegionItem> regionItems) {
        this.context = context;
        this.regionItems = regionItems;
        categoryDAO = new CategoryDAOImpl(context);
    }

    /**
     * Only swaps the reference and sends no notify call, so the caller must trigger a redraw for
     * the new items to appear.
     */
    public void setItems(List<RegionItem> regionItems) {
        this.regionItems = regionItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Inflates against the parent with attachToRoot false, so the row gets the parent's layout
     * params while RecyclerView stays responsible for attaching it.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.account_map_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Holders are recycled, so every branch below sets the title and icon and decides bookName
     * visibility itself rather than relying on a previous binding.
     */
    public void bindItem(ViewHolder viewHolder, int position) {
        RegionItem item = regionItems.get(position);

        viewHolder.cost.setText(DecimalFormatUtil.formatAmount(item.getCost()));

        // TextUtils.isEmpty treats null and "" alike, so both hide the account line instead of
        // leaving an empty gap.
        if (TextUtils.isEmpty(item.getAccountName())) {
            viewHolder.accountName.setVisibility(View.GONE);
        } else {
            viewHolder.accountName.setVisibility(View.VISIBLE);
            viewHolder.accountName.setText(item.getAccountName());
        }
        // Action 0 shows the category and an optional book name, 1 a transfer with its target
        // account, 2 a balance change, 3 and 4 a lend/borrow variant, and 5 an in or out member
        // transfer.
        switch (item.getAction()) {
            case 0:
                viewHolder.categoryName.setText(item.getCategoryName());
                CategoryColorUtils.bindCategoryView(categoryDAO, viewHolder.icon, item.getCategoryUuid());
                if (!TextUtils.isEmpty(item.getBookName())) {
                    viewHolder.bookName.setVisibility(View.VISIBLE);
                    viewHolder.bookName.setText(item.getBookName());
                } else {
                    viewHolder.bookName.setVisibility(View.GONE);
                }
                break;
            case 3:
            case 4: {
                // bookName is hidden here so a recycled holder does not keep the previous item's
                // text.
                viewHolder.bookName.setVisibility(View.GONE);
                // For example, an action 3 item with type 0 maps to 4, which bindLendBorrowInfo
                // shows with the borrow_expense drawable and string.
                int type = getLendBorrowType(item);
                bindLendBorrowInfo(type, viewHolder);

            }
            break;
            case 5:
                viewHolder.bookName.setVisibility(View.GONE);
                // Type 1 is treated as incoming; any other type falls to the outgoing label and
                // icon.
                if (item.getType() == 1) {
                    viewHolder.categoryName.setText("转入");
                    viewHolder.icon.setBgResId(R.drawable.member_transfer_in);
                } else {
                    viewHolder.categoryName.setText("转出");
                    viewHolder.icon.setBgResId(R.drawable.member_transfer_out);
                }
                break;

            case 2:
                viewHolder.bookName.setVisibility(View.GONE);
                viewHolder.categoryName.setText("更改余额");
                viewHolder.icon.setBgResId(R.drawable.setting_balance);
                break;
            case 1:
                viewHolder.categoryName.setText("转账");
                viewHolder.icon.setBgResId(R.drawable.transfer);
                viewHolder.bookName.setVisibility(View.VISIBLE);
                // Type 0 puts the target account after an outgoing label; any other type names it
                // as the source of an incoming transfer.
                if (item.getType() == 0) {
                    viewHolder.bookName.setText("转出到" + item.getTargetAccountName());
                } else
                    viewHolder.bookName.setText("由" + item.getTargetAccountName() + "转入");
                break;
        }
    }

    /**
     * Starts at 1. With action 4, type 0 gives 2 and any other type keeps 1. With action 3, type 0
     * gives 4 and any other type gives 3. Any other action returns 1, so the result is always in
     * 1..4.
     */
    private int getLendBorrowType(RegionItem item) {
        int type = 1;
        if (item.getAction() == 4) {
            if (item.getType() == 0) {
                type = 2;
            }
        } else if (item.getAction() == 3) {
            if (item.getType() == 0) {
                type = 4;
            } else {
                type = 3;
            }
        }
        return type;
    }

    /**
     * Each value from 1 to 4 sets a matching drawable and string resource. Any other value leaves
     * the holder's previous icon and title untouched.
     */
    private void bindLendBorrowInfo(int type, ViewHolder viewHolder) {
        switch (type) {
            case 1:
                viewHolder.icon.setBgResId(R.drawable.lend_income);
                viewHolder.categoryName.setText(R.string.lend_income);
                break;
            case 2:
                viewHolder.icon.setBgResId(R.drawable.lend_expense);
                viewHolder.categoryName.setText(R.string.lend_expense);
                break;
            case 3:
                viewHolder.icon.setBgResId(R.drawable.borrow_income);
                viewHolder.categoryName.setText(R.string.borrow_income);
                break;
            case 4:
                viewHolder.icon.setBgResId(R.drawable.borrow_expense);
                viewHolder.categoryName.setText(R.string.borrow_expense);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return regionItems.size();
    }

    /**
     * The holder registers itself as the click listener for the whole row when it is created, so
     * one listener serves every item the holder is later bound to.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleBackgroundView icon;
        TextView categoryName, cost, bookName, accountName;

        public ViewHolder(View view) {
            super(view);
            icon = (CircleBackgroundView) view.findViewById(R.id.iv_categoryIcon);
            categoryName = (TextView) view.findViewById(R.id.tv_categoryName);
            cost = (TextView) view.findViewById(R.id.tv_cost);
            bookName = (TextView) view.findViewById(R.id.tv_bookName);
            accountName = (TextView) view.findViewById(R.id.tv_accountName);
            view.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The holder's current position indexes regionItems, so the list must still match what
            // was bound when the row is tapped.
            RegionItem item = regionItems.get(getPosition());
            if (item == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The stored expense is fetched again by the item's expense uuid. If no record is
            // found, the click is only tracked and nothing opens.
            ExpenseEntity entity = (ExpenseEntity) DBExpenseModel.getInstance(context).queryByUuid(item.getExpenseUuid());
            if (entity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Intent intent = null;

            // The branch is chosen by the stored entity's action, but the lend/borrow subtype
            // comes from the RegionItem. Types 1 and 4 open IncomeExpenseDetailActivity, and types
            // 2 and 3 open LendBorrowDetailActivity.
            switch (entity.getAction()) {
                case 0:
                    intent = new Intent(context, ExpenseDetailActivity.class);
                    break;
                case 5:
                    intent = new Intent(context, TransferMemberExpenseDetailActivity.class);
                    break;
                case 3:
                case 4:
                    switch (getLendBorrowType(item)) {
                        case 1:
                        case 4:
                            intent = new Intent(context, IncomeExpenseDetailActivity.class);
                            break;
                        case 2:
                        case 3:
                            intent = new Intent(context, LendBorrowDetailActivity.class);
                            break;
                    }
                    break;
            }

            // Transfers and balance changes have no detail page
            if (intent == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The detail screens receive both the expense uuid and its book uuid, taken from the
            // loaded entity rather than from the list item.
            intent.putExtra("EXPENSE_ID", entity.getUuid());
            intent.putExtra("BOOK_ID", entity.getBookUuid());

            context.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
