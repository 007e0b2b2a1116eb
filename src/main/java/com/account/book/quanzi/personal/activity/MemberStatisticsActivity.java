/*
 * Shows, for one book and time range, how much each member spent or earned: a total, a pie chart
 * and a list of members sorted by amount. The book id, range and type (0 expense, 1 income) come
 * from the launching intent. onNewIntent stores them and calls loadStatistics, which queries
 * ExpenseDAOImpl, sorts the rows and calls updateViews to redraw the total, chart and list. The
 * time bar, the date dialog and the income/expense switch all lead back into loadStatistics with
 * new values in startTime, endTime and type. Tapping a member opens
 * MemberStatisticsContentActivity with the same book, range and type.
 */
package com.account.book.quanzi.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.entity.MemberStatisticsEntity;
import com.account.book.quanzi.personal.views.BordCircleImageView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.views.AutoAdjustSizeTextView;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.DateSelectDialog;
import com.account.book.quanzi.views.TimeSelectLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.models.PieModel;

/**
 *
 * 用户消费统计界面
 */
public class MemberStatisticsActivity extends BaseActivity
        implements View.OnClickListener, DateSelectDialog.onDateSelectListener,
        TimeSelectLayout.OnTimeChangedListener, TimeSelectLayout.OnTimePeriodChangeListener {
    private ExpenseDAOImpl expenseDao = null;
    private BookDAOImpl bookDao = null;
    private MemberDAOImpl memberDao = null;

    /**
     * Rows for the current query, sorted by amount in descending order. The adapter, the pie chart
     * and the item click handler all index into this same list, so list row i, chart slice i and
     * members.get(i) refer to the same member. Each loadStatistics call replaces the whole list.
     */
    private List<MemberStatisticsEntity> members = null;
    private String bookId = null;

    private TextView typeLabel = null;

    // 返回按钮
    private View backView = null;

    // 列表视图
    private ListView statisticsList = null;
    private BaseAdapter adapter = null;

    // 总支出或者总收入 总额
    private AutoAdjustSizeTextView totalCost = null;
    /**
     * Total for the current type and time range; filled by loadStatistics before updateViews
     * shows it.
     */
    private double totalCost_ = 0.0d;

    private CustomRadioGroup incomeExpenseGroup = null;

    private View noExpenseView = null;

    private TextView membersView = null;

    /**
     * Current range bounds, read from the intent (0 when absent). They are kept here so that type
     * switches, the date dialog and the drill-down screen reuse the loaded range.
     */
    private long startTime = 0;
    private long endTime = 0;

    private View statisticCenterView;
    private PieChart pieChart = null;

    /**
     * 0 shows expenses and 1 shows income. It is passed to the DAO queries and forwarded as TYPE
     * to the detail screen.
     */
    private int type = 0;

    private DateSelectDialog dateSelectDialog = null;

    private TimeSelectLayout timeSelectLayout;

    /**
     * Palette for the first ten members. Pie slices and list head borders both pick from it by
     * position, so a member's slice and row share a colour.
     */
    private int[] colorIds = new int[] { R.color.static_color_1,
            R.color.static_color_2, R.color.static_color_3,
            R.color.static_color_4, R.color.static_color_5,
            R.color.static_color_6, R.color.static_color_7,
            R.color.static_color_8, R.color.static_color_9,
            R.color.static_color_10 };

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_statistics);

        members = new LinkedList<MemberStatisticsEntity>();

        backView = findViewById(com.account.book.quanzigrowth.R.id.back);
        backView.setOnClickListener(this);

        statisticCenterView = findViewById(R.id.statisc_center);

        incomeExpenseGroup = (CustomRadioGroup) findViewById(R.id.income_expense_text);

        dateSelectDialog = new DateSelectDialog(this, 3);
        dateSelectDialog.setOnDateSelectListener(this);

        // 统计饼图
        pieChart = (PieChart) findViewById(R.id.piechart);
        // Sets the chart to draw plain slices: no highlight strength, no values inside the pie and
        // a zero-height legend.
        pieChart.setHighlightStrength(0f);
        pieChart.setInnerPaddingOutline(-1);
        pieChart.setDrawValueInPie(false);
        pieChart.setLegendHeight(0f);

        membersView = (TextView) findViewById(R.id.members);
        membersView.setOnClickListener(this);

        typeLabel = (TextView) findViewById(R.id.label);

        expenseDao = new ExpenseDAOImpl(this);
        bookDao = new BookDAOImpl(this);
        memberDao = new MemberDAOImpl(this);

        statisticsList = (ListView) findViewById(R.id.statistics_list);
        totalCost = (AutoAdjustSizeTextView) findViewById(R.id.total_cost);
        noExpenseView = findViewById(R.id.no_expense);
        noExpenseView.setOnClickListener(this);

        timeSelectLayout = (TimeSelectLayout) findViewById(R.id.time_select_layout);
        timeSelectLayout.setOnTimePeriodChangeListener(this);
        timeSelectLayout.setOnTimeChangedListener(this);

        // Reads the launch intent through the same path used for later intents, which also runs
        // the first loadStatistics.
        onNewIntent(this.getIntent());

        // Listeners are bound after onNewIntent, so the radio group listener is not yet attached
        // when onNewIntent checks a button during creation.
        bindListeners();
    }

    private void bindListeners() {
        incomeExpenseGroup
                .setCustomRadioGroupListener(new CustomRadioGroup.CustomRadioGroupListener() {
                    @Override
                    public void checkedLeftButton() {
                        // The left button means income. type must be set before loadStatistics
                        // because the queries read the field.
                        type = 1;
                        loadStatistics(startTime, endTime);
                        typeLabel.setText("总收入");
                    }

                    @Override
                    public void checkoutMiddleButton() {

                    }

                    @Override
                    public void checkoutMiddleButton2() {

                    }

                    @Override
                    public void checkedRightButton() {
                        // The right button means expense.
                        type = 0;
                        loadStatistics(startTime, endTime);
                        typeLabel.setText("总支出");
                    }
                });

        statisticsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // arg2 indexes members directly because the adapter is backed by that list with no
                // header rows.
                Intent intent = new Intent(MemberStatisticsActivity.this,
                        MemberStatisticsContentActivity.class);
                intent.putExtra("BOOK_ID", bookId);
                intent.putExtra("USER_ID", members.get(arg2)
                        .getUserId());
                intent.putExtra("START_TIME", startTime);
                intent.putExtra("END_TIME", endTime);
                intent.putExtra("TYPE", type);
                startActivityWithAnim(intent, true);
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");

        startTime = intent.getLongExtra("START_TIME", 0);
        endTime = intent.getLongExtra("END_TIME", 0);
        // The key read here is EXPENSE_TYPE, while the detail screen is sent TYPE. A missing value
        // defaults to 0, meaning expense.
        type = intent.getIntExtra("EXPENSE_TYPE", 0);

        timeSelectLayout.setTimeRange(startTime, endTime);
        loadStatistics(startTime, endTime);

        // The radio group and the label are synced to the incoming type after loading.
        if (type == 1) {
            incomeExpenseGroup.checkLeftButton();
            typeLabel.setText("总收入");
        } else {
            incomeExpenseGroup.checkRightButton();
            typeLabel.setText("总支出");
        }
    }

    /**
     * 载入统计数据
     */
    private void loadStatistics(long startTime, long endTime) {
        // The fields are updated first so that later clicks and dialogs see the range that was
        // actually loaded.
        this.startTime = startTime;
        this.endTime = endTime;

        // The total across all members for the type is the denominator of each member's share.
        // Only type 0 queries expenses; any other value queries income (1).
        if (type == 0) {
            totalCost_ = expenseDao.sumExpenseCost(bookId, null, this.startTime,
                    this.endTime, 0, null);
        } else {
            totalCost_ = expenseDao.sumExpenseCost(bookId, null, this.startTime,
                    this.endTime, 1, null);
        }

        members = expenseDao.queryMemberStatistics(bookId, this.startTime,
                this.endTime, type);
        // 数据到此已完成，需要降序排个顺序，取得前10占比数据，其余的可以归类为其他
        Collections.sort(members, new Comparator() {
            public int compareByCast(MemberStatisticsEntity left,
                    MemberStatisticsEntity right) {
                return Double.compare(right.getCast(), left.getCast());
            }

            @Override
            public int compare(Object o1, Object o2) {
                MemberStatisticsEntity left = (MemberStatisticsEntity) o1;
                MemberStatisticsEntity right = (MemberStatisticsEntity) o2;

                return compareByCast(left, right);
            }
        });

        updateViews();
    }

    public void updateViews() {

        totalCost.setText(DecimalFormatUtil.format(totalCost_));

        // The chart is cleared before slices are re-added, otherwise each reload would stack on
        // top of the previous slices.
        pieChart.clearChart();

        for (int i = 0; i < members.size(); i++) {
            MemberStatisticsEntity member = members.get(i);

            // The first ten members get a palette colour. Every later member shares the single
            // static_color_zero colour.
            if (i < 10) {
                // getPer is turned into a float by going through its string form.
                pieChart.addPieSlice(new PieModel(Float.parseFloat(""
                        + member.getPer()), getResources().getColor(
                        colorIds[i % (colorIds.length - 1)])));
            } else {
                pieChart.addPieSlice(new PieModel(Float.parseFloat(""
                        + member.getPer()), getResources().getColor(
                        R.color.static_color_zero)));
            }
        }

        // 若无消费记录，显示空的标识图片
        if (members.size() == 0) {
            // A single 100 slice keeps the chart from being empty when no member has records.
            pieChart.addPieSlice(new PieModel(
                    100f, getResources().getColor(
                    R.color.static_color_1)));
            noExpenseView.setVisibility(View.VISIBLE);
            statisticCenterView.setVisibility(View.VISIBLE);
        } else {
            noExpenseView.setVisibility(View.INVISIBLE);
            statisticCenterView.setVisibility(View.GONE);
        }

        // A new adapter is set on each reload rather than notifying the old one. It reads the
        // current members field.
        adapter = new MyAdapter();

        statisticsList.setAdapter(adapter);
    }

    /**
     * Adapter over the activity's members field. getItem and getItemId return placeholders, so the
     * click handler looks up members by position instead.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MemberStatisticsEntity members_ = members.get(position);

            // Row views are inflated once and then recycled. The ViewHolder stored in the tag
            // avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(MemberStatisticsActivity.this,
                        R.layout.item_member_statistics_list, null);

                ViewHolder holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            holder.percentView.setText(DecimalFormatUtil.format(members_
                    .getPer()) + "%");

            // A share under 1 replaces the formatted text: 0.4 shows "<1%" rather than a rounded
            // value.
            if (members_.getPer() < 1) {
                holder.percentView.setText("<1%");
            }

            // The border colour follows the same position rule as the pie slices, so the row and
            // its slice match.
            if (position < 10) {
                holder.headView.setBorderColor(getResources().getColor(
                        colorIds[position % (colorIds.length - 1)]));
            } else {
                holder.headView.setBorderColor(getResources().getColor(
                        R.color.static_color_zero));
            }
            String headURL = HeadImageDAO.getHeadImageUrl(members_.getUserId());
            ImageTools.loadImage(headURL, holder.headView);

            holder.nameView.setText(members_.getName());
            holder.castView.setText(DecimalFormatUtil.format(members_.getCast()));

            return convertView;
        }
    }

    class ViewHolder {
        BordCircleImageView headView = null;
        TextView nameView = null;
        TextView percentView = null;
        TextView castView = null;

        public ViewHolder(View convertView) {
            headView = (BordCircleImageView) convertView
                    .findViewById(R.id.user_head);
            nameView = (TextView) convertView.findViewById(R.id.user_name);
            percentView = (TextView) convertView.findViewById(R.id.per);
            castView = (TextView) convertView.findViewById(R.id.cast);
        }
    }

    @Override
    public void confirm(long startTime, long endTime) {
        // Syncs the time bar to the dialog's choice before reloading.
        timeSelectLayout.setData(startTime, endTime);
        this.startTime = startTime;
        this.endTime = endTime;
        loadStatistics(startTime, endTime);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The empty-state view opens the date dialog, seeded with the current range.
        switch (v.getId()) {
            case R.id.no_expense:
            case R.id.data_select_layout:
                dateSelectDialog.updateStartDate(startTime);
                dateSelectDialog.updateEndDate(endTime);
                dateSelectDialog.show();
                break;
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * All time bar callbacks reload with the range they report, and loadStatistics stores that
     * range.
     */
    @Override
    public void onTimeLower(long startTime, long endTime) {
        loadStatistics(startTime, endTime);
    }

    @Override
    public void onTimeRise(long startTime, long endTime) {
        loadStatistics(startTime, endTime);
    }

    @Override
    public void onTimeChanged(long startTime, long endTime) {
        loadStatistics(startTime, endTime);
    }
}
