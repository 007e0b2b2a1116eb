/*
 * Displays ExpenseAdapter rows in a ListView and paints its own sticky section header over the top
 * of the list. onScroll finds the nearest DataObject at or above the first visible item, measures
 * its row through obtainView and keeps it in stickyView with a stickyOffset. dispatchDraw then
 * paints that row at the top, shifted upward as the next section heading arrives. When the
 * section's period changes, the date goes to the scroll listener and is posted on the default
 * EventBus. Paging and top-of-list callbacks work as in the home list, and a WRAP_CONTENT height
 * makes the list measure to the full height of its content.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.account.book.quanzi.EventBusEvent.PersonalAccountScrollEvent;
import com.account.book.quanzi.personal.adapter.ExpenseAdapter;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.SysUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalAccountListViewWrap extends ListView implements AbsListView.OnScrollListener {

    private Context context;
    private View headView = null;
    private ExpenseAdapter adapter = null;
    private List<Object> listItems = null;
    private PersonalAccountListViewListener listener = null;
    private PersonalAccountOnScrollListener scrollListener = null;
    private int headYear;
    private int headMonth;
    private int monthFirstDay; //用户自定义月起始时间

    private int visibleItemCount;
    private int firstVisibleItem;

    private MemberDAOImpl memberDao = null;

    private View stickyView = null;
    private View drawnStickyView;
    private int stickyOffset;

    public PersonalAccountListViewWrap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public PersonalAccountListViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PersonalAccountListViewWrap(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With WRAP_CONTENT, the height spec becomes AT_MOST with a huge size, so the list
        // measures to the height of all its rows. Shifting right by two keeps the value within the
        // size bits a MeasureSpec can hold. getLayoutParams() must be non-null by measure time.
        int heightSpec = getLayoutParams().height == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightSpec);
    }


    public void init() {
        listItems = new LinkedList<Object>();
        adapter = new ExpenseAdapter(getContext(), listItems);

        memberDao = new MemberDAOImpl(context);

        setOnScrollListener(this);

    }

    public void setBookId(String bookId) {
        // The book id is passed to the adapter as its filter text.
        adapter.setFilterText(bookId);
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

    public void setHeadView(View headView) {
        this.headView = headView;

        if (getHeaderViewsCount() == 0) {
            addHeaderView(this.headView, null, false);
            this.headView.setEnabled(false);
        }

    }

    public void setListItems(List<Object> listItems) {
        this.listItems = listItems;
        adapter.setItems(listItems);

        setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    public void setMemberLength(int length) {
        adapter.setMemberCount(length);
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
        // invalidateViews rebuilds the visible rows, not only redraws them.
        invalidateViews();
    }

    public void setHeadDate(int year, int month) {
        headYear = year;
        headMonth = month;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int top;
        // Children are drawn first so the sticky row lands on top of them. It is drawn only while
        // there is a sticky view and at least one item.
        super.dispatchDraw(canvas);
        if (stickyView != null && listItems != null && listItems.size() > 0) {
            drawnStickyView = stickyView;
            top = getPaddingTop();
            int left = getPaddingLeft();
            // The clip covers exactly the sticky row's height at the top padding. The translate
            // then moves it by stickyOffset (zero or negative). At -20 the row is drawn 20px
            // higher, so its top 20px fall outside the clip and it seems to slide up.
            canvas.clipRect(left, top, left + drawnStickyView.getMeasuredWidth(),
                    top + drawnStickyView.getHeight());
            canvas.translate(left, top + stickyOffset);
            this.drawChild(canvas, drawnStickyView, getDrawingTime());
        }
    }


    /**
     * Builds the sticky row off-screen from the adapter's row for a listItems index. If the view
     * has no LayoutParams, its width is the screen width. A negative height (WRAP_CONTENT) is
     * measured UNSPECIFIED, so the row takes its content height.
     */
    public synchronized View obtainView(int position) {
        View convertView = adapter.getRowView(position);
        LayoutParams lp = (LayoutParams) convertView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(SysUtils.getScreenWidth(getContext()), LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        // lp.height may be negative (WRAP_CONTENT); the row is then measured with an UNSPECIFIED
        // height so it takes its own content height.
        int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        convertView.measure(widthSpec, heightSpec);
        // When the head view is the first child, the row's top is placed at the head view's
        // bottom; otherwise it is placed at 0.
        convertView.layout(0, (headView != null && this.getChildAt(0) != null && this.getChildAt(0) == this.headView) ? headView.getHeight() + headView.getTop() : 0, convertView.getMeasuredWidth(), convertView.getMeasuredHeight());

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Same paging rule as the home list: within 20 of the end, with at least 20 items, and
        // checked on every state change.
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
        boolean top = false;

        View headerView = getChildAt(0);
        // 滑动到顶端刷新
        if (headerView == null || headerView.getTop() == 0) {
            top = true;
        }

        // The flag is true when there are no children or the first child is flush at the top, even
        // if that child is not the head view.
        if (listener != null) {
            listener.refreshDataFromNet(top);
        }
        // Converts the adapter position to a listItems index by subtracting header rows, except at
        // position 0.
        this.firstVisibleItem = firstVisibleItem;
        if (firstVisibleItem > 0) {
            this.firstVisibleItem = firstVisibleItem - getHeaderViewsCount();
        }

        this.visibleItemCount = visibleItemCount;
        // With 0 or 1 items there is no next item to read at index firstVisibleItem + 1, so the
        // method only redraws.
        if (listItems.size() <= 1) {
            this.postInvalidate();
            return;
        }

        Object obj = listItems.get(this.firstVisibleItem + 1);
        // When the next item is a section heading and the head view is not on top, the current
        // sticky row is pushed up by the incoming heading. For example, child 0 with height 100
        // and top -70 and child 1 with height 40 give 100 - 40 - 70 = -10. A top of -50 gives 10,
        // which is clamped to 0.
        if (obj instanceof DataObject && headerView != headView) {
            stickyOffset = view.getChildAt(0).getHeight() - view.getChildAt(1).getHeight() + view.getChildAt(0).getTop();
            if (stickyOffset > 0) stickyOffset = 0;

            // The nearest DataObject at or above the first visible index is the section the user
            // is in.
            for (int i = this.firstVisibleItem; i >= 0; i--) {
                if (listItems.get(i) instanceof DataObject) {
                    stickyView = obtainView(i);
                    break;
                }
            }
        } else {
            stickyOffset = 0;
        }

        // Runs again even when the earlier search already set stickyView. It also compares that
        // section's period with the stored head period. If no DataObject lies above, stickyView
        // keeps its previous value.
        for (int i = this.firstVisibleItem; i >= 0; i--) {
            if (listItems.get(i) instanceof DataObject) {
                stickyView = obtainView(i);
                DataObject dataObject = (DataObject) listItems.get(i);
                long dateInMili = dataObject.calendar.getTimeInMillis();
                int year = DateUtils.getYearWeeksAgoFrom(dateInMili, monthFirstDay);
                int month = DateUtils.getMonthWeeksAgoFrom(dateInMili, monthFirstDay);
                if (month != headMonth || year != headYear) {
                    if (scrollListener != null) {
                        updateHeadDate(dateInMili);
                    }
                }
                break;
            }
        }

        // Requests a redraw so dispatchDraw paints the new sticky row and offset.
        this.postInvalidate();
    }


    /**
     * Callers ensure scrollListener is set. The same date is also posted as a
     * PersonalAccountScrollEvent, so EventBus subscribers stay in step with the head view.
     */
    private void updateHeadDate(long dateInMili) {
        //调用接口刷新头部
        headYear = DateUtils.getYearWeeksAgoFrom(dateInMili, monthFirstDay);
        headMonth = DateUtils.getMonthWeeksAgoFrom(dateInMili, monthFirstDay);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMili);
        scrollListener.refreshHeadView(calendar.getTime());
        EventBus.getDefault().post(new PersonalAccountScrollEvent(calendar.getTime()));

    }

    public interface PersonalAccountListViewListener {
        public void refreshDataFromNet(boolean topRefresh);

        public void loadAccount();
    }

    public interface PersonalAccountOnScrollListener {
        public void onScroll();

        public void refreshHeadView(Date date);
    }

    /**
     * listItems entries of this type are treated as section headings. Their calendar gives the
     * period used for the sticky row and the head date.
     */
    public static class DataObject {
        public Calendar calendar;
    }
}
