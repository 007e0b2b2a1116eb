/*
 * Shows expense entries in a list with sticky headers, all drawn from one item list that this view
 * and its ExpenseAdapterHome share. Each constructor calls init, which creates the empty list and
 * adapter and registers the scroll and sticky-header callbacks; the adapter is attached only when
 * setListItems runs. Scrolling asks PersonalAccountListViewListener to load more rows near the end
 * and reports whether the list is at its top. When the sticky header moves to another item, that
 * item's year, month and week are compared with headYear, headMonth and headWeek. If they differ
 * for the book's reset type, updateHeadDate stores the new period and passes the date to
 * PersonalAccountOnScrollListener.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.account.book.quanzi.personal.adapter.ExpenseAdapterHome;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.views.slide.StickyListHeadersListView;
import com.account.book.quanzi.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PersonalAccountListViewHome extends StickyListHeadersListView implements AbsListView.OnScrollListener {

    private Context context;
    private View headView = null;
    private ExpenseAdapterHome adapter = null;
    private List<Object> listItems = null;
    private PersonalAccountListViewListener listener = null;
    private PersonalAccountOnScrollListener scrollListener = null;
    private int headYear;
    private int headMonth; // 选中的月份
    private int headWeek; //选中周在当前年的周
    private int monthFirstDay; //用户自定义月起始时间
    private BookEntity book;

    private int visibleItemCount;
    private int firstVisibleItem;

    private MemberDAOImpl memberDao = null;

    public PersonalAccountListViewHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public PersonalAccountListViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PersonalAccountListViewHome(Context context) {
        super(context);
        this.context = context;
        init();

    }

    public void setBook(BookEntity book) {
        this.book = book;
    }

    /**
     * Runs from every constructor, so the list and adapter exist before any setter is called. The
     * adapter is not attached here; setListItems does that.
     */
    public void init() {
        listItems = new LinkedList<Object>();
        adapter = new ExpenseAdapterHome(getContext(), listItems);
        memberDao = new MemberDAOImpl(context);
        setOnScrollListener(this);
        setOnStickyHeaderChangedListener(new OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
                // itemPosition is used directly as an index into listItems, and the cast requires
                // the entry there to be an ExpenseEntity; any other item type throws
                // ClassCastException.
                ExpenseEntity expense = (ExpenseEntity) listItems.get(itemPosition);
                // These values are computed the same way as in updateHeadDate, so comparing them
                // with the head fields only signals a real period change. That holds only if
                // monthFirstDay is set before scrolling.
                int year = DateUtils.getYearWeeksAgoFrom(expense.getCreateTime(), monthFirstDay);
                int month = DateUtils.getMonthWeeksAgoFrom(expense.getCreateTime(), monthFirstDay);
                int week = DateUtils.getWeekOfYearAdjusted(expense.getCreateTime());
                if (book != null) {
                    int resetType = book.getBalanceResetType();
                    // The reset type picks what counts as a change. Type 0 compares month and
                    // year, type 2 also compares week, type 3 compares only year, and any other
                    // value never updates. For example, moving from a month-4 item to a month-3
                    // item in the same year updates the header under type 0 but not under type 3.
                    if (resetType == 0 && (month != headMonth || year != headYear)) { //月结
                        // updateHeadDate calls scrollListener without a null check, so each branch
                        // runs it only when a scroll listener is set.
                        if (scrollListener != null) {
                            updateHeadDate(expense.getCreateTime());
                        }
                    } else if (resetType == 2 && (week != headWeek || month != headMonth || year != headYear)) { //周结
                        if (scrollListener != null) {
                            updateHeadDate(expense.getCreateTime());
                        }
                    } else if (resetType == 3 && year != headYear) {
                        if (scrollListener != null) {
                            updateHeadDate(expense.getCreateTime());
                        }
                    }

                }
            }
        });
    }


    public void setBookId(String bookId) {
    }

    /**
     * Only reloads the adapter's preferences; it does not notify about data changes.
     */
    public void refreshAdapter() {
        adapter.reloadPreferences();
    }

    /**
     * Clears the list object the adapter also holds, so the adapter sees it empty before the
     * invalidation.
     */
    public void clearItems() {
        listItems.clear();
        adapter.notifyDataSetInvalidated();
        invalidate();

    }

    public void setmMonthFirstDay(int monthFirstDay) {
        this.monthFirstDay = monthFirstDay;
    }

    public void setPersonalAccountListViewListener(PersonalAccountListViewListener personalAccountListViewListener) {
        this.listener = personalAccountListViewListener;
    }

    public void setPersonalAccountOnScrollListener(PersonalAccountOnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Only the first call adds a header. Later calls replace the field but leave the displayed
     * header unchanged. The header is added as not selectable and disabled, so it takes no clicks.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
        if (getHeaderViewsCount() == 0) {
            addHeaderView(this.headView, null, false);
            this.headView.setEnabled(false);
        }

    }

    /**
     * The adapter keeps this same list. Callers that change it later must call refreshData to show
     * the change.
     */
    public void setListItems(List<Object> listItems) {
        this.listItems = listItems;
        adapter.setItems(listItems);
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setMemberLength(int length) {
        adapter.setMemberCount(length);
    }

    public void refreshData() {
        adapter.notifyDataSetChanged();
        // Recomputing the sticky header can fire onStickyHeaderChanged, which may in turn refresh
        // the head date.
        updateStickyHeader();
    }

    /**
     * Sets only year and month; headWeek keeps its last value, so a weekly book compares against
     * the old week.
     */
    public void setHeadDate(int year, int month) {
        headYear = year;
        headMonth = month;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks for more rows when the visible range is within 20 items of the end and the list
        // holds at least 20 items. For example, first 5, visible 10 and size 30 gives 35 >= 30, so
        // it loads; a list of 19 never loads. The check runs on every state change, so loadAccount
        // must tolerate repeated calls.
        if (firstVisibleItem + visibleItemCount + 20 >= listItems.size() && listItems.size() >= 20) {
            if (listener != null) {
                listener.loadAccount();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll();
        }

        // This is the first child on screen, not necessarily the head view. The flag is true when
        // there are no children or that child sits flush at the top.
        View headerView = getChildAt(0);
        // 滑动到顶端刷新
        if (listener != null) {
            listener.refreshDataFromNet(headerView == null || headerView.getTop() == 0);
        }

        // Turns the adapter position into an index into listItems by removing header rows. With
        // one header, position 6 becomes index 5; position 0 is left as it is.
        this.firstVisibleItem = firstVisibleItem;
        if (firstVisibleItem > 0) {
            this.firstVisibleItem = firstVisibleItem - getHeaderViewsCount();
        }

        this.visibleItemCount = visibleItemCount;
    }

    /**
     * Callers must have checked that scrollListener is set. The stored period becomes the baseline
     * for later sticky-header comparisons.
     */
    private void updateHeadDate(long dateInMili) {
        //调用接口刷新头部
        headYear = DateUtils.getYearWeeksAgoFrom(dateInMili, monthFirstDay);
        headMonth = DateUtils.getMonthWeeksAgoFrom(dateInMili, monthFirstDay);
        headWeek = DateUtils.getWeekOfYearAdjusted(dateInMili);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMili);
        scrollListener.refreshHeadView(calendar.getTime());

    }

    public interface PersonalAccountListViewListener {
        public void refreshDataFromNet(boolean topRefresh);

        public void loadAccount();
    }

    public interface PersonalAccountOnScrollListener {
        public void onScroll();

        public void refreshHeadView(Date date);
    }
}
