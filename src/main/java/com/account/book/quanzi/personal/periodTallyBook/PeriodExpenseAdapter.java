/*
 * Adapts a flat list of entries for a ListView in which day-header markers and real bills sit
 * together and are told apart by uuid. getItemViewType drives both getView and isEnabled. Headers
 * get a plain grey TextView and cannot be selected, while bills get a two-column row built in code
 * and reused through a ViewHolder tag. The list is held by reference, so changes the caller makes
 * show after notifyDataSetChanged.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.List;

/**
 * Bills a period task created, grouped by day: entries with uuid "timeEntity" are day headers
 * carrying the date in accountName; the others show category, remark and amount and open the
 * bill's detail on a tap.
 */
public class PeriodExpenseAdapter extends BaseAdapter {

    /**
     * Marker uuid that makes an entry a day header instead of a bill.
     */
    private static final String HEADER_UUID = "timeEntity";
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_EXPENSE = 1;

    private final Context context;
    /**
     * Passed on as BOOK_ID when a bill is opened.
     */
    private final String bookId;
    private final List<ExpenseEntity> expenses;

    public PeriodExpenseAdapter(Context context, String bookId, List<ExpenseEntity> expenses) {
        this.context = context;
        this.bookId = bookId;
        this.expenses = expenses;
    }

    @Override
    public int getCount() {
        return expenses.size();
    }

    @Override
    public Object getItem(int position) {
        return expenses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the ListView from handing a header's view to a bill row, and the
        // reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return HEADER_UUID.equals(expenses.get(position).getUuid()) ? TYPE_HEADER : TYPE_EXPENSE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled, so they cannot be tapped or selected.
        return getItemViewType(position) == TYPE_EXPENSE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExpenseEntity item = expenses.get(position);
        // Converts 12 dp to pixels. At density 2.0 this gives 24 px, which is halved to 12 px for
        // the header's top and bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        if (getItemViewType(position) == TYPE_HEADER) {
            // convertView is reused only when it is already a TextView, which is the kind of view
            // header rows use.
            TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            header.setPadding(padding, padding / 2, padding, padding / 2);
            header.setTextColor(Color.GRAY);
            header.setText(item.getAccountName());
            return header;
        }
        ViewHolder holder;
        // Bill rows are LinearLayouts carrying their ViewHolder as a tag. Any other convertView
        // leads to building a new row.
        if (convertView instanceof LinearLayout) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.nameText = new TextView(context);
            holder.nameText.setTextColor(Color.DKGRAY);
            // Zero width with weight 1 lets the name take the remaining space, which pushes the
            // amount to the right edge.
            row.addView(holder.nameText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.costText = new TextView(context);
            row.addView(holder.costText);
            row.setTag(holder);
            convertView = row;
        }
        // A null category shows as empty. A remark is appended after two spaces with # replaced,
        // so "Food" with "#lunch#" gives "Food  lunch".
        String name = item.getCategoryName() == null ? "" : item.getCategoryName();
        if (item.getRemark() != null && !item.getRemark().isEmpty()) {
            name = name + "  " + item.getRemark().replace("#", " ").trim();
        }
        holder.nameText.setText(name);
        // Income shows in green with a plus sign, an expense in red with a minus sign.
        if (item.getType() == 1) {
            holder.costText.setText("+" + DecimalFormatUtil.format(item.getCost()));
            holder.costText.setTextColor(Color.parseColor("#53C5AB"));
        } else {
            holder.costText.setText("-" + DecimalFormatUtil.format(item.getCost()));
            holder.costText.setTextColor(Color.parseColor("#FF5A5A"));
        }
        // The listener is replaced on every bind, so a reused row opens the bill it now shows, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpenseDetailActivity.class);
                intent.putExtra("EXPENSE_ID", item.getUuid());
                intent.putExtra("BOOK_ID", bookId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView costText;
    }
}
