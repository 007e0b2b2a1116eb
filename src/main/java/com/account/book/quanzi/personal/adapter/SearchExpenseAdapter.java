/*
 * Lists expense records as one flat list in which a day header row comes before each run of
 * records that share a date. buildWithDateHeaders builds that list from the caller's records, in
 * both the constructor and updateEntries. It marks each header with the uuid "timeEntity" and
 * reuses accountName for the date label, categoryName for the day's expense total and categoryIcon
 * for the day's income total. getView branches on that uuid to draw either a header or a record,
 * and tapping a record opens a detail screen chosen by its action.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.SettingBalanceDetailActivity;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.expensedetail.TransferExpenseDetailActivity;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchExpenseAdapter extends BaseAdapter {
    private List<ExpenseEntity> entries;
    private Context context;
    /**
     * Holds the row being bound by getView; the click listener copies the ids it needs, so later
     * binds do not change what a tap opens.
     */
    private ExpenseEntity currentEntity;
    /**
     * A non-null filter makes every record count toward the day totals, transfers included, while
     * null counts only action 0 records.
     */
    private String filter;
    private CategoryDAOImpl categoryDao; //分类
    /**
     * Number of members in the book; a value above 1 allows the creator name on ordinary records.
     */
    private int memberCount = 0;


    public SearchExpenseAdapter(Context context, List<ExpenseEntity> entries, int memberCount, String filter) {
        // The filter is set first, because the day totals built below depend on it.
        this.filter = filter;
        this.entries = buildWithDateHeaders(entries);
        this.context = context;
        this.memberCount = memberCount;

        categoryDao = new CategoryDAOImpl(context);
    }

    public void updateEntries(List<ExpenseEntity> list) {
        // entries is always an ArrayList made by buildWithDateHeaders, so it can be cleared and
        // refilled in place, and the adapter keeps the same list object.
        entries.clear();
        entries.addAll(buildWithDateHeaders(list));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return currentEntity;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        currentEntity = entries.get(i);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_search_view, null);

            viewHolder.headDateLayout = convertView.findViewById(R.id.head_date);
            viewHolder.dateText = convertView.findViewById(R.id.date);
            viewHolder.costText = convertView.findViewById(R.id.cost);
            viewHolder.categoryText = convertView.findViewById(R.id.category);
            viewHolder.incomeText = convertView.findViewById(R.id.tv_income);
            viewHolder.expenseText = convertView.findViewById(R.id.tv_expense);

            viewHolder.categoryImage = convertView.findViewById(R.id.category_img);
            viewHolder.creatorText = convertView.findViewById(R.id.search_creatorName);
            viewHolder.remarkText = convertView.findViewById(R.id.note);
            viewHolder.expenseLayout = convertView.findViewById(R.id.expenseLayout);
            //自动记账的icon
            viewHolder.autoImage = convertView.findViewById(R.id.autoImg);
            viewHolder.expenseImage = convertView.findViewById(R.id.expense_img);
            viewHolder.locationImage = convertView.findViewById(R.id.location_img);
            viewHolder.associateText = convertView.findViewById(R.id.associate_name);
            viewHolder.transferArrowImage = convertView.findViewById(R.id.transfer_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Headers made by buildWithDateHeaders always have both totals filled, so the null checks
        // below never skip them.
        if (currentEntity.getUuid().equals("timeEntity")) {
            viewHolder.headDateLayout.setVisibility(View.VISIBLE);
            viewHolder.expenseLayout.setVisibility(View.GONE);
            viewHolder.dateText.setText(currentEntity.getAccountName());

            if (currentEntity.getCategoryName() != null) {
                // A total equal to "0" or "0.00" hides its label, so a day with only income shows
                // just the income line.
                if (!currentEntity.getCategoryName().equals("0") && !currentEntity.getCategoryName().equals("0.00")) {
                    viewHolder.expenseText.setVisibility(View.VISIBLE);
                    viewHolder.expenseText.setText("支出：" + currentEntity.getCategoryName());
                } else {
                    viewHolder.expenseText.setVisibility(View.GONE);
                }
            }
            if (currentEntity.getCategoryIcon() != null) {
                if (!currentEntity.getCategoryIcon().equals("0") && !currentEntity.getCategoryIcon().equals("0.00")) {
                    viewHolder.incomeText.setVisibility(View.VISIBLE);
                    viewHolder.incomeText.setText("收入：" + currentEntity.getCategoryIcon());
                } else {
                    viewHolder.incomeText.setVisibility(View.GONE);
                }
            }
            // A tracking-only listener replaces any ExpenseLayoutListener left on a recycled
            // record row, so the hidden record layout keeps no stale target.
            viewHolder.expenseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else { // 每条账目
            viewHolder.headDateLayout.setVisibility(View.GONE);
            viewHolder.expenseLayout.setVisibility(View.VISIBLE);
            viewHolder.creatorText.setText(currentEntity.getCreatorName());
            // Creator names show only for books with several members and only when
            // BaseConfig.showCreator; transfers turn it on below in any case.
            if (memberCount > 1 && BaseConfig.showCreator) {  // 大于1个成员
                viewHolder.creatorText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.creatorText.setVisibility(View.GONE);
            }

            // Action 0 is an ordinary record, where type 1 is coloured as income and any other
            // type black. Any other action is drawn as a transfer, where type 1 is incoming and
            // anything else outgoing.
            if (currentEntity.getAction() == 0) { // 普通支出收入
                viewHolder.transferArrowImage.setVisibility(View.GONE);
                viewHolder.associateText.setVisibility(View.GONE);

                viewHolder.categoryText.setText(currentEntity.getCategoryName());
                CategoryColorUtils.bindCategoryView(categoryDao, viewHolder.categoryImage, currentEntity.getCategoryUuid());

                if (currentEntity.getType() == 1) {
                    viewHolder.costText.setTextColor(convertView.getResources().getColor(R.color.color_42C5AD));
                } else { // 支出
                    viewHolder.costText.setTextColor(convertView.getResources().getColor(R.color.black));
                }
            } else { // 转账  转入 转出
                // Transfer amounts use the d0d0d0 colour, and the category circle shows an in or
                // out badge instead of the record's category.
                viewHolder.creatorText.setVisibility(View.VISIBLE);
                viewHolder.costText.setTextColor(convertView.getResources().getColor(R.color.d0d0d0));
                viewHolder.transferArrowImage.setVisibility(View.VISIBLE);

                viewHolder.associateText.setText(currentEntity.getAssociateMemberName());
                viewHolder.associateText.setVisibility(View.VISIBLE);

                if (currentEntity.getType() == 1) {
                    viewHolder.categoryText.setText("转入");
                    viewHolder.categoryImage.setBgResId(R.drawable.member_transfer_in);
                    viewHolder.transferArrowImage.setImageResource(R.drawable.transfer_in_arrow);
                    viewHolder.associateText.setText(currentEntity.getAssociateMemberName());
                } else {
                    viewHolder.categoryText.setText("转出");
                    viewHolder.categoryImage.setBgResId(R.drawable.member_transfer_out);
                    viewHolder.transferArrowImage.setImageResource(R.drawable.transfer_out_arrow);
                    viewHolder.associateText.setText(currentEntity.getAssociateMemberName());
                }
            }

            //自动记账 添加icon
            viewHolder.autoImage.setVisibility(View.GONE);
            // A numeric task id above 0 marks an automatically recorded entry: "12" shows the
            // icon, while "0" or null hides it. Text such as "abc" throws NumberFormatException,
            // which is reported and leaves the icon hidden.
            try {
                String taskId = currentEntity.getTaskId();
                if (taskId != null && Integer.parseInt(taskId) > 0) {
                    viewHolder.autoImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ExceptionReportUtil.report(e);
                viewHolder.autoImage.setVisibility(View.GONE);
                ThrowableExtension.printStackTrace(e);
            }

            if (TextUtils.isEmpty(currentEntity.getRemark())) {
                viewHolder.remarkText.setVisibility(View.GONE);
            } else {
                viewHolder.remarkText.setVisibility(View.VISIBLE);
                String remark = currentEntity.getRemark();
                // Every '#' in the remark becomes a space, so "#lunch#" shows as " lunch ".
                viewHolder.remarkText.setText(remark.replace("#", " "));
            }

            // The image and location icons only signal that the record has pictures or a location;
            // their content is not shown here.
            if (currentEntity.getImages() == null || currentEntity.getImages().isEmpty()) {
                viewHolder.expenseImage.setVisibility(View.GONE);
            } else {
                viewHolder.expenseImage.setVisibility(View.VISIBLE);
            }

            if (currentEntity.getLocation() == null || currentEntity.getLocation().isEmpty()) {
                viewHolder.locationImage.setVisibility(View.GONE);
            } else {
                viewHolder.locationImage.setVisibility(View.VISIBLE);
            }

            // The amount text is set from the currency type together with both the currency amount
            // and the plain cost.
            CurrencyUtil.setCostText(currentEntity.getCurrencyType(), currentEntity.getCurrencyCost(), currentEntity.getCost(), viewHolder.costText);
            // A new listener is attached on every bind and holds this record's book id, uuid and
            // action, so a recycled row opens the record it now shows.
            viewHolder.expenseLayout.setOnClickListener(new ExpenseLayoutListener(currentEntity.getBookUuid(), currentEntity.getUuid(), currentEntity.getAction()));
        }
        return convertView;
    }

    /**
     * One holder serves both header and record rows, since both live in the same inflated layout
     * and only visibility switches between them.
     */
    static class ViewHolder {
        RelativeLayout headDateLayout;
        RelativeLayout expenseLayout;

        TextView dateText;
        TextView costText;
        TextView categoryText;
        TextView creatorText;
        TextView remarkText;

        TextView incomeText;
        TextView expenseText;

        CircleBackgroundView categoryImage;

        ImageView autoImage;  //自动记账图标
        ImageView expenseImage;
        ImageView locationImage;

        TextView associateText;
        ImageView transferArrowImage;
    }

    /**
     * 增加日期头部
     */
    public List<ExpenseEntity> buildWithDateHeaders(List<ExpenseEntity> list) {
        // Walks the records in the given order and opens a new header whenever the formatted date
        // changes, so a list not sorted by date repeats headers: dates A, B, A give three headers.
        // For ordinary records e1 and e2 on one day and e3 on the next, the result is [H1, e1, e2,
        // H2, e3], with H1 holding the totals of e1 and e2.
        List<ExpenseEntity> entryList = new ArrayList<>();
        // The first header is created before the loop with the first record's date, or with an
        // empty label when the list is empty.
        ExpenseEntity entity = new ExpenseEntity();
        String oldDate = "";
        if (list.size() > 0) {
            oldDate = DateUtils.formatMonthDayChinese(list.get(0).getCreateTime())
                    + "    "
                    + DateUtils.formatWeekdayFull(list.get(0).getCreateTime());
        }
        entity.setUuid("timeEntity");
        entity.setAccountName(oldDate);

        entryList.add(entity);
        double income = 0;
        double expense = 0;
        for (int i = 0; i < list.size(); i++) {
            String currentDate = DateUtils.formatMonthDayChinese(list.get(i).getCreateTime())
                    + "    "
                    + DateUtils.formatWeekdayFull(list.get(i).getCreateTime());
            // On a date change the running totals are written into the header being closed and
            // then reset, and a new header is opened with the new date.
            if (!currentDate.equals(oldDate)) {
                entity.setCategoryIcon(DecimalFormatUtil.format(income));
                entity.setCategoryName(DecimalFormatUtil.format(expense));
                income = 0;
                expense = 0;
                entity = new ExpenseEntity();
                entity.setUuid("timeEntity");
                entity.setAccountName(currentDate);
                entryList.add(entity);
            }
            // Type 1 adds to income and type 0 to expense, and other types add to neither. Without
            // a filter, records whose action is not 0, such as transfers, are left out of the
            // totals.
            if (filter != null || list.get(i).getAction() == 0) {
                if (list.get(i).getType() == 1) {
                    income += list.get(i).getCost();
                } else if (list.get(i).getType() == 0) {
                    expense += list.get(i).getCost();
                }
            }
            entryList.add(list.get(i));
            oldDate = currentDate;
        }
        // The last header is closed after the loop, since no date change follows it.
        entity.setCategoryIcon(DecimalFormatUtil.format(income));
        entity.setCategoryName(DecimalFormatUtil.format(expense));
        // An empty input leaves only the first header, so an empty list is returned instead of a
        // lone blank header.
        return entryList.size() > 1 ? entryList : new ArrayList<ExpenseEntity>();
    }

    /**
     * An inner class, so it can start activities through the adapter's context.
     */
    class ExpenseLayoutListener implements View.OnClickListener {
        private String expenseUuid;
        private String bookUuid;
        private int action;

        public ExpenseLayoutListener(String bookUuid, String uuid, int action) {
            this.bookUuid = bookUuid;
            this.expenseUuid = uuid;
            this.action = action;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Action 0 opens the ordinary detail, 1 the transfer detail, 2 the balance-setting
            // detail without a book id, and 5 the member-transfer detail. Any other action opens
            // nothing, but the click is still tracked.
            switch (action) {
                case 0: {
                    Intent intent = new Intent(context, ExpenseDetailActivity.class);
                    intent.putExtra("EXPENSE_ID", expenseUuid);
                    intent.putExtra("BOOK_ID", bookUuid);
                    context.startActivity(intent);
                    break;
                }
                case 1: {
                    Intent intent = new Intent(context, TransferExpenseDetailActivity.class);
                    intent.putExtra("EXPENSE_ID", expenseUuid);
                    intent.putExtra("BOOK_ID", bookUuid);
                    context.startActivity(intent);
                    break;
                }

                case 2: {
                    Intent intent = new Intent(context, SettingBalanceDetailActivity.class);
                    intent.putExtra("EXPENSE_ID", expenseUuid);
                    context.startActivity(intent);
                    break;
                }
                case 5: {
                    Intent intent = new Intent(context, TransferMemberExpenseDetailActivity.class);
                    intent.putExtra("EXPENSE_ID", expenseUuid);
                    intent.putExtra("BOOK_ID", bookUuid);
                    context.startActivity(intent);
                    break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
