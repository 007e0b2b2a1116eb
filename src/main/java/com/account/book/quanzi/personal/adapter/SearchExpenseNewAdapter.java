/*
 * Shows search results as one RecyclerView list that mixes date headers and expense records in a
 * single untyped list. Each position's kind comes from an instance check. A DataObject is type 1
 * and gets a header holder showing the date and nonzero outflow and inflow totals. Anything else
 * is type 2, is cast to ExpenseEntity and gets a record holder. Record rows check the item before
 * them to hide the divider under a header. A click reads the entity again by adapter position and
 * opens a screen chosen by its action. setItems and clear swap the whole list and then refresh
 * every row.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CircleBackgroundView;

import java.util.ArrayList;
import java.util.List;

public class SearchExpenseNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once from the constructor's context and handed to the category color helper each time
     * an action-0 record is bound.
     */
    private final CategoryDAOImpl categoryDao;
    /**
     * Kept by reference; its order defines positions, and every element must be a DataObject or an
     * ExpenseEntity, because type 2 items are cast without a check.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    private AccountDetailController accountDetailController = null;

    public SearchExpenseNewAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        categoryDao = new CategoryDAOImpl(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 = date header, otherwise an expense record
        if (viewType == 1) {
            // Inflating against the parent with attachToRoot false gives the row layout params
            // from the RecyclerView, which attaches the row itself.
            return new MyDataHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.personal_account_detail_list_date_item, parent, false));
        } else {
            return new MyExpenseHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_detail_list_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch mirrors getItemViewType, so each cast matches the holder class that
        // onCreateViewHolder made for the same type.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                AccountDetailController.DataObject dateObject = (AccountDetailController.DataObject) items.get(position);
                ((MyDataHolder) holder).bindData(dateObject);
                break;
            case 2:
                ((MyExpenseHolder) holder).bindEntity((ExpenseEntity) items.get(position));
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list by reference and redraws every row; later edits to that same list show
     * only after another notify.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * With the list dropped, getItemCount reports 0, so no position is bound again until setItems
     * supplies a list.
     */
    public void clear() {
        this.items = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Example: items [DataObject, ExpenseEntity, ExpenseEntity] give types 1, 2, 2; any element
     * that is not a DataObject, null included, counts as 2.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (items.get(position) instanceof AccountDetailController.DataObject) {
            viewType = 1;
        } else {
            viewType = 2;
        }

        return viewType;
    }

    /**
     * Header row showing a date string with that date's outflow and inflow totals.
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
            //支出不为空则显示数据
            if (!DecimalFormatUtil.isZero(dataObject.transferOut)) {
                // Both branches set visibility because a recycled holder may still carry the state
                // of an earlier header; a zero total collapses its label with GONE.
                expenseText.setVisibility(View.VISIBLE);
                expenseText.setText("流出:" + DecimalFormatUtil.format(dataObject.transferOut));
            } else {
                expenseText.setVisibility(View.GONE);
            }

            //收入不为空则显示数据
            if (!DecimalFormatUtil.isZero(dataObject.transferIn)) {
                incomeText.setVisibility(View.VISIBLE);
                incomeText.setText("流入:" + DecimalFormatUtil.format(dataObject.transferIn));
            } else {
                incomeText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Record row. The constructor installs the click listener once per holder, so the clicked
     * entity is looked up by position at click time rather than captured at bind time.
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
        @BindView(R.id.creator_name)
        TextView creator_name;
        @BindView(com.account.book.quanzigrowth.R.id.split_line)
        View splitLine;


        public MyExpenseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v ->
                    openDetail(v));
        }

        final void openDetail(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the row has no place in the adapter,
            // and returning here keeps that -1 away from items.get.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ExpenseEntity expenseEntity = (ExpenseEntity) items.get(position);
            // Action picks the screen: 0 passes expense and book ids to the expense detail, 2
            // passes only the expense id to the balance detail, 5 passes both ids to the transfer
            // detail, and any other action makes the click do nothing.
            switch (expenseEntity.getAction()) {
                case 0: {
                    Intent Intent = new Intent(v.getContext(), ExpenseDetailActivity.class);
                    Intent.putExtra("EXPENSE_ID", expenseEntity.getUuid());
                    Intent.putExtra("BOOK_ID", expenseEntity.getBookUuid());
                    v.getContext().startActivity(Intent);
                }
                break;
                case 2: {
                    //设置为实际余额
                    Intent Intent = new Intent(v.getContext(), SettingBalanceDetailActivity.class);
                    Intent.putExtra("EXPENSE_ID", expenseEntity.getUuid());
                    v.getContext().startActivity(Intent);
                }
                break;
                case 5: {
                    //帐内转账记录
                    Intent Intent = new Intent(v.getContext(), TransferMemberExpenseDetailActivity.class);
                    Intent.putExtra("EXPENSE_ID", expenseEntity.getUuid());
                    Intent.putExtra("BOOK_ID", expenseEntity.getBookUuid());
                    v.getContext().startActivity(Intent);
                }
                break;
                default:
                    break;
            }
        }


        public void bindEntity(ExpenseEntity entity) {
            // The divider depends on the previous item. For [header, A, B], A at 1 follows a
            // header and hides its line, while B at 2 follows a record and shows it. Position 0
            // and NO_POSITION (-1) fall to the visible branch.
            int position = getAdapterPosition();
            if (position > 0) {
                if (SearchExpenseNewAdapter.this.getItemViewType(position - 1) == 1) {
                    splitLine.setVisibility(View.GONE);
                } else {
                    splitLine.setVisibility(View.VISIBLE);
                }
            } else {
                splitLine.setVisibility(View.VISIBLE);
            }
            // A non-empty remark is shown with every '#' turned into a space, so 'taxi#work'
            // becomes 'taxi work'; a null or empty remark hides the view.
            if (!TextUtils.isEmpty(entity.getRemark())) {
                remark.setVisibility(View.VISIBLE);
                remark.setText(entity.getRemark().replace("#", " "));
            } else {
                remark.setVisibility(View.GONE);
            }

            // Each action sets only some views, and holders are recycled, so a view left alone in
            // one branch keeps what an earlier entity set. For example, action 0 keeps bookName's
            // earlier text when the account name is empty.
            switch (entity.getAction()) {
                case 0:
                    bookName.setVisibility(View.VISIBLE);
                    //图片显示规则
                    if (!TextUtils.isEmpty(entity.getImages())) {
                        expenseImg.setVisibility(View.VISIBLE);
                    } else {
                        expenseImg.setVisibility(View.GONE);
                    }
                    categoryName.setText(entity.getCategoryName());

                    // The icon's look comes from the entity's category uuid, resolved through the
                    // adapter's category DAO.
                    CategoryColorUtils.bindCategoryView(categoryDao, expenseIcon, entity.getCategoryUuid());
                    if (!TextUtils.isEmpty(entity.getAccountName()))
                        bookName.setText(entity.getAccountName());
                    break;
                // Actions 2 and 5 hide the image and account name and use fixed labels and
                // drawables in place of the category.
                case 2:
                    expenseImg.setVisibility(View.GONE);
                    bookName.setVisibility(View.GONE);
                    categoryName.setText("更改余额");
                    expenseIcon.setBgResId(R.drawable.setting_balance);
                    break;
                case 5: //转账
                    expenseImg.setVisibility(View.GONE);
                    bookName.setVisibility(View.GONE);
                    // Type 1 picks the inbound label and icon; every other type gets the outbound
                    // pair.
                    if (entity.getType() == 1) {
                        categoryName.setText("转入");
                        expenseIcon.setBgResId(R.drawable.member_transfer_in);
                    } else {
                        categoryName.setText("转出");
                        expenseIcon.setBgResId(R.drawable.member_transfer_out);
                    }
                    break;
                default:
                    break;
            }

            // Runs for every action, unknown ones included, and builds the amount from the
            // currency type, the currency amount and the cost.
            CurrencyUtil.setCostText(entity.getCurrencyType(), entity.getCurrencyCost(), entity.getCost(), cost);

            // Uses the same type test as the transfer branch: type 1 gets a distinct color, and
            // every other type is black.
            if (entity.getType() == 1) {
                cost.setTextColor(Color.parseColor("#42C5AD"));
            } else {
                cost.setTextColor(Color.parseColor("#000000"));
            }

            creator_name.setText(entity.getCreatorName());
        }
    }
}
