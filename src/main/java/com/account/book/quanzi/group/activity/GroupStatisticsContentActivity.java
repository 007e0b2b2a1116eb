/*
 * Shows one category's expenses in a group over a time range, with the category's total and
 * percentage. Intent extras set the group, category, range and filter, read first through onCreate
 * and later through onNewIntent. Each range change sends a new GroupCategoryStatisticsRequest with
 * this activity as the callback; changes come from the date dialog or from the time select
 * layout's step and change callbacks. A successful response is posted to the handler, which stores
 * the data and calls showExpenses to rebuild items, a flat list of date header strings and expense
 * records that the inner adapter draws with two view types.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.group.api.GroupCategoryStatisticsRequest;
import com.account.book.quanzi.group.api.GroupCategoryStatisticsResponse;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.DateSelectDialog;
import com.account.book.quanzi.views.TimeSelectLayout;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own listener for clicks, list taps, date dialog confirmation, time layout changes
 * and network results, so every request is sent and answered through this one object.
 */
public class GroupStatisticsContentActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener ,DateSelectDialog.onDateSelectListener,TimeSelectLayout.OnTimeChangedListener,TimeSelectLayout.OnTimePeriodChangeListener, InternetClient.NetworkCallback{
    private String categoryName = null;
    private String categoryId;
    private String groupId = null;
    /**
     * Bounds of the shown range, taken from the intent or the pickers; the same values go into
     * each request and preset the date dialog before it opens.
     */
    private long startTime;
    private long endTime;
    private int categoryType = 0;
    /**
     * Read from the FILTER extra, defaulting to 0, and passed unchanged into every request.
     */
    private int filter;
    private TextView titleView = null;
    private TextView categoryView = null;
    private TextView totalCostView = null;
    private TextView percentView = null;
    private View backView = null;
    private View dataSelectLayout = null;
    private View noExpenseView = null;
    private ListView listView = null;
    private GroupCategoryStatisticsRequest request = null;
    /**
     * String entries are date headers and ExpenseDetail entries are rows; list positions equal
     * adapter positions, which onItemClick relies on.
     */
    private List<Object> items;
    /**
     * Last successful payload; showExpenses reads its categoryStat for the total and percent.
     */
    private GroupCategoryStatisticsResponse.Data data;
    private ExpenseDetailResponse.ExpenseDetail[] expenses;
    private DateSelectDialog dateDialog = null;
    private TimeSelectLayout timeSelectLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_content);

        dateDialog = new DateSelectDialog(this, 3);
        dateDialog.setOnDateSelectListener(this);
        titleView = (TextView)findViewById(R.id.title_name);
        categoryView = (TextView) findViewById(R.id.category_name);
        totalCostView = (TextView) findViewById(R.id.total_cost);
        percentView = (TextView) findViewById(R.id.per);
        backView = findViewById(com.account.book.quanzigrowth.R.id.back);
        backView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        items = new LinkedList<Object>();
        dataSelectLayout = findViewById(R.id.data_select_layout);
        dataSelectLayout.setOnClickListener(this);
        noExpenseView = findViewById(R.id.no_expense);
        noExpenseView.setOnClickListener(this);
        timeSelectLayout = (TimeSelectLayout) findViewById(R.id.time_select_layout);
        timeSelectLayout.setOnTimePeriodChangeListener(this);
        timeSelectLayout.setOnTimeChangedListener(this);
        // Runs last because onNewIntent writes to the views and the time layout found above, and
        // it also sends the first request.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        categoryName = intent.getStringExtra("CATEGORY_NAME");
        categoryId = intent.getStringExtra("CATEGORY_ID");
        // Missing time extras default to 0 and are passed as is to the time layout and the
        // request.
        startTime = intent.getLongExtra("START_TIME", 0);
        endTime = intent.getLongExtra("END_TIME", 0);
        timeSelectLayout.setTimeRange(startTime,endTime);
        categoryType = intent.getIntExtra("CATEGORY_TYPE", 1);
        groupId = intent.getStringExtra("GROUP_ID");
        filter = intent.getIntExtra("FILTER", 0);
        categoryView.setText(categoryName);
        titleView.setText(categoryName);

        // Each new intent issues a fresh request for the new group, category and range.
        request = new GroupCategoryStatisticsRequest(groupId,categoryId,startTime,endTime, filter);
        sendRequest(request, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The empty-state view and the date bar both open the dialog preset to the current range;
        // the back button closes the screen.
        switch(view.getId()){
            case com.account.book.quanzigrowth.R.id.back:
                finish();
            break;
            case R.id.no_expense:
            case R.id.data_select_layout:
                dateDialog.updateStartDate(startTime);
                dateDialog.updateEndDate(endTime);
                dateDialog.show();
            break;
        }
        // Analytics tracking runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads items directly, so showExpenses fills items completely before it sets a new adapter.
     */
    class MyGroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        /**
         * Type 2 marks String date headers; everything else, including ExpenseDetail, is type 1.
         */
        @Override
        public int getItemViewType(int position) {
            if(items.get(position) instanceof ExpenseDetailResponse.ExpenseDetail){
                return 1;
            }else if(items.get(position) instanceof String){
                return 2;
            }else{
                return 1;
            }
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view is used only when its tag holds the holder class for this type;
            // otherwise a row or header layout is inflated and tagged.
            int type = getItemViewType(i);
            if(type == 1) {
                ExpenseDetailResponse.ExpenseDetail detail = (ExpenseDetailResponse.ExpenseDetail) items.get(i);
                ViewHolder holder;
                if (view != null && view.getTag() instanceof ViewHolder) {
                    holder = new ViewHolder(view);
                } else {
                    view = getLayoutInflater().inflate(R.layout.expensemine_list_item, viewGroup, false);
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                }
                holder.bind(detail);
            }
            if(type == 2){
                String date = (String)items.get(i);
                DateHolder holder;
                if(view != null && view.getTag() instanceof DateHolder){
                    holder = new DateHolder(view);
                }else{
                    view = getLayoutInflater().inflate(R.layout.expensemine_list_date_item,viewGroup,false);
                    holder = new DateHolder(view);
                    view.setTag(holder);
                }
                holder.bind(date);
            }
            return view;
        }
    }

    public void showExpenses(){
        String lastDate = "";
        items.clear();
        // A date header is inserted before the first expense of each day
        for(ExpenseDetailResponse.ExpenseDetail tmp_expense : expenses){
            // When items is still empty the first expense's date becomes the first header; the
            // check below then matches it, so no second header is added.
            if(items.size()<1){
                lastDate = DateUtils.formatDateSmart(tmp_expense.recordTime);
                items.add(lastDate);
            }
            if(!DateUtils.formatDateSmart(tmp_expense.recordTime).equals(lastDate)){
                lastDate = DateUtils.formatDateSmart(tmp_expense.recordTime);
                items.add(lastDate);
            }
            items.add(tmp_expense);
        }
        // Total and percent come from the response's categoryStat, formatted by DecimalFormatUtil,
        // with a percent sign appended.
        totalCostView.setText(DecimalFormatUtil.format(data.categoryStat.sum));
        percentView.setText(DecimalFormatUtil.format(data.categoryStat.percent) + "%");
        // A new adapter is set on every refresh rather than notifying an existing one.
        MyGroupAdapter adapter = new MyGroupAdapter();
        listView.setAdapter(adapter);
        // INVISIBLE keeps the empty view's space in the layout while expenses are shown.
        if (expenses.length>0)
            noExpenseView.setVisibility(View.INVISIBLE);
        else
            noExpenseView.setVisibility(View.VISIBLE);
    }

    /**
     * Created while the activity is built, so it is bound to that thread's looper and showExpenses
     * runs there; message 1 carries the response Data.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    data = (GroupCategoryStatisticsResponse.Data)msg.obj;
                    expenses = data.expenses;
                    showExpenses();
                    break;
            }
        }
    };

    /**
     * A response carrying an error shows its message as a toast and leaves the current list
     * unchanged; only error-free responses reach the handler.
     */
    public void handleResponse(RequestBase<GroupCategoryStatisticsResponse> requestBase, GroupCategoryStatisticsResponse data) {
        if (data.error == null) {
            Message.obtain(handler, 1, data.data).sendToTarget();
        } else {
            showToast(data.error.message);
        }
    }

    @Override
    public void onSuccess(RequestBase requestBase, Object response) {
        handleResponse(requestBase, (GroupCategoryStatisticsResponse) response);
    }

    @Override
    public void onFailed(RequestBase requestBase) {
        showToast("网络连接错误，请稍后再试");
    }

    class ViewHolder{
        CircleBackgroundView categoryImage;
        TextView categoryText;
        TextView messageText;
        CastTextView castView = null;
        TextView dateText;
        View noJoinedView,deletedView;

        public ViewHolder(View view){
            categoryImage = (CircleBackgroundView) view.findViewById(R.id.category_img);
            categoryText = (TextView)view.findViewById(R.id.category);
            messageText = (TextView)view.findViewById(R.id.message);
            castView = (CastTextView)view.findViewById(R.id.cast);
            dateText = (TextView)view.findViewById(R.id.date);
            noJoinedView = view.findViewById(R.id.no_joined);
            deletedView = view.findViewById(R.id.deleted);
        }
        /**
         * The title falls back to the category name when empty; an icon value above 0 uses
         * CategoryColorUtils coloring, otherwise the detail's own image resource is used.
         */
        public void bind(ExpenseDetailResponse.ExpenseDetail detail){
            dateText.setText(DateUtils.formatTime(detail.recordTime));
            categoryText.setText(!TextUtils.isEmpty(detail.title) ? detail.title : detail.categoryName);
            castView.setCast(detail.rawCost);
            messageText.setText(detail.membersMessage);

            if (detail.categoryIcon > 0) {
                CategoryColorUtils.bindExpenseDetail(categoryImage, detail);
            } else {
                categoryImage.setBgResId(detail.getCategoryImageResource());
            }

            // Expense types above 0 other than 3 hide the member message and amount; type 3, type
            // 0 and negative types show them.
            if (detail.expenseType > 0 && detail.expenseType != 3) {
                messageText.setVisibility(View.GONE);
                castView.setVisibility(View.GONE);
            } else {
                messageText.setVisibility(View.VISIBLE);
                castView.setVisibility(View.VISIBLE);
            }

            if (detail.isdel) {
                deletedView.setVisibility(View.VISIBLE);
            } else {
                deletedView.setVisibility(View.GONE);
            }

            // The not-joined marker shows when the current user is not part of the expense.
            if(!detail.containsMe){
                noJoinedView.setVisibility(View.VISIBLE);
            }else {
                noJoinedView.setVisibility(View.GONE);
            }
        }
    }

    class DateHolder{
        TextView dateText;
        public DateHolder(View view){
            dateText = (TextView)view.findViewById(R.id.date);
        }
        public void bind(String date){
            dateText.setText(date);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header rows open nothing, but the tap is still tracked below.
        if(items.get(i) instanceof ExpenseDetailResponse.ExpenseDetail){
            ExpenseDetailResponse.ExpenseDetail detail = (ExpenseDetailResponse.ExpenseDetail)items.get(i);
            Intent intent = new Intent(this, ExpenseDetailActivity.class);
            intent.putExtra("EXPENSE_ID", detail.id);
            intent.putExtra("EXPENSE_TYPE", detail.expenseType);
            intent.putExtra("GROUP_ID", groupId);
            // Passes the id, type and group so the detail screen can load this expense.
            startActivityWithAnim(intent, true);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    @Override
    public void confirm(long start, long end) {
       timeSelectLayout.setData(start,end);
       startTime = start;
       endTime = end;
       request = new GroupCategoryStatisticsRequest(groupId,categoryId,startTime,endTime, filter);
       sendRequest(request, this);
    }


    /**
     * Stepping the range down or up, or changing it directly, all reload the same way, since the
     * layout already shows the new range.
     */
    @Override
    public void onTimeLower(long start, long end) {
        reloadStatistics(start, end);
    }

    @Override
    public void onTimeRise(long start, long end) {
        reloadStatistics(start, end);
    }

    @Override
    public void onTimeChanged(long start, long end) {
        reloadStatistics(start, end);
    }


    /**
     * Stores the range first so the next dialog opening presets to it, then sends a new request
     * with the unchanged group, category and filter.
     */
    private void reloadStatistics(long start, long end){
        this.startTime = start;
        this.endTime = end;
        request = new GroupCategoryStatisticsRequest(groupId,categoryId,startTime,endTime, filter);
        sendRequest(request, this);
    }
}
