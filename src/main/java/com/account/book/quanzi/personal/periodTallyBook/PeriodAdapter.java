/*
 * Turns the list of periodic entries into ListView rows. getView reuses recycled row views through
 * a ViewHolder, greys out entries whose status is 2 and adds a suffix to their category, builds a
 * schedule line from repeatType and startTime, an end date line, and a signed amount. The list is
 * supplied by the constructor and can be swapped with setAccounts, after which the caller must
 * call notifyDataSetChanged.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.PeriodAccountResponse;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;

import java.util.List;

public class PeriodAdapter extends BaseAdapter{
    /**
     * getCount and getItem read this list directly, so it must not be null.
     */
    private List<PeriodAccountResponse.PeriodAccountData> accounts;
    /**
     * Holds the entry of the most recent getView call; it is overwritten on each row drawn.
     */
    private PeriodAccountResponse.PeriodAccountData data;

    public PeriodAdapter(List<PeriodAccountResponse.PeriodAccountData> accounts) {
        this.accounts = accounts;
    }

    public void setAccounts(List<PeriodAccountResponse.PeriodAccountData> accounts) {
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        data = accounts.get(position);

        // A new row is inflated only when no recycled view is offered; its child views are found
        // once and cached in the tag.
        if (convertView == null){

            convertView = View.inflate(parent.getContext(), R.layout.item_period_view,null);
            ViewHolder holder = new ViewHolder();
            holder.categoryView = (TextView) convertView.findViewById(R.id.category);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.costView = (TextView) convertView.findViewById(R.id.cost);
            holder.endDateView = (TextView) convertView.findViewById(R.id.end_date);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Both branches set every colour, since a recycled row may carry the grey colours of an
        // entry drawn earlier.
        if (data.status == 2){
            int color = Color.parseColor("#DCDCDC");
            holder.categoryView.setTextColor(color);
            holder.dateView.setTextColor(color);
            holder.endDateView.setTextColor(color);
            holder.costView.setTextColor(color);
            holder.categoryView.setText(data.categoryName + "(已结束)");
        }else {
            holder.categoryView.setTextColor(Color.parseColor("#000000"));
            holder.dateView.setTextColor(Color.parseColor("#959595"));
            holder.endDateView.setTextColor(Color.parseColor("#959595"));
            holder.costView.setTextColor(Color.parseColor("#000000"));
            holder.categoryView.setText(data.categoryName);
        }
        // An unlisted repeatType keeps this empty string, leaving only the prefix in the date
        // line.
        String repeatDesc = "";
        switch (data.repeatType) {
            case 0:
                repeatDesc = "不重复 " + DateUtils.formatClock(data.startTime);
                break;
            case 1:
                repeatDesc = "每天 " + DateUtils.formatClock(data.startTime);
                break;
            case 2:
                // For repeatType 2 the text joins a label, the weekday name and the clock time of
                // startTime, separated by spaces.
                repeatDesc = "每周 " + DateUtils.formatWeekdayName(data.startTime) + " " + DateUtils.formatClock(data.startTime);
                break;
            case 3:
                // Types 3 and 6 show the day of month and no clock time.
                repeatDesc = "每月 " + DateUtils.formatDayOfMonthChinese(data.startTime);
                break;
            case 4:
                repeatDesc = "工作日 " + DateUtils.formatClock(data.startTime);
                break;
            case 5:
                repeatDesc = "每2周 " + "周" + DateUtils.formatWeekdayName(data.startTime);
                break;
            case 6:
                repeatDesc = "每季度 " + DateUtils.formatDayOfMonthChinese(data.startTime);
                break;
        }
        holder.dateView.setText("记账时间:" + repeatDesc);
        holder.endDateView.setText("结束时间:" + DateUtils.formatDotDate(data.endTime));

        String currencyCost =  CurrencyUtil.formatCost(data.currencyType,data.currencyCost,data.cost);
        // The minus sign is the default; only type 1 switches it to a plus, so every other type
        // value shows as a minus.
        String costDesc = "-" +  currencyCost;
        if (data.type == 1){
            costDesc = "+" + currencyCost;
        }
        holder.costView.setText(costDesc);

        return convertView;
    }
    static class ViewHolder {
        TextView categoryView;
        TextView dateView;
        TextView endDateView;
        TextView costView;
    }
}
