/*
 * Shows a mixed list of bills and DataObject day rows through one ExpenseAdapter that reads the
 * same listItems list. During scrolling, onScroll records the visible window and tells the
 * listener whether the top is reached. When scrolling stops near the end, onScrollStateChanged
 * asks the listener to load more. Callers change the list and then call refreshData to redraw it.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.account.book.quanzi.personal.adapter.ExpenseAdapter;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Bill list with day header rows (DataObject) between the bills. It asks its listener for the next
 * page when the end comes near and tells it whether the list is scrolled to the top.
 */
public class PersonalAccountListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Day header row: the day and its income and expense totals.
     */
    public static class DataObject {
        public Calendar date;
        public double income;
        public double expense;
    }

    public interface PersonalAccountListViewListener {
        void refreshDataFromNet(boolean topRefresh);

        void loadAccount();
    }

    /**
     * This is the same List instance the adapter reads, so the size used for paging matches the
     * rows shown.
     */
    private List<Object> listItems = new LinkedList<>();
    private ExpenseAdapter adapter;
    private PersonalAccountListViewListener listener;
    private int headYear;
    private int headMonth;
    private int firstVisibleItem;
    private int visibleItemCount;

    public PersonalAccountListView(Context context) {
        super(context);
        init();
    }

    public PersonalAccountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonalAccountListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        adapter = new ExpenseAdapter(getContext(), listItems);
        setAdapter(adapter);
        setOnScrollListener(this);
    }

    public void setPersonalAccountListViewListener(PersonalAccountListViewListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, so the caller's later changes show after refreshData.
     */
    public void setListItems(List<Object> listItems) {
        this.listItems = listItems;
        adapter.setItems(listItems);
        adapter.notifyDataSetChanged();
    }

    public void setMemberLength(int length) {
        adapter.setMemberCount(length);
    }

    public void setHeadDate(int year, int month) {
        headYear = year;
        headMonth = month;
    }

    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is asked for once the visible end is within 20 rows of the list end.
        if (scrollState == SCROLL_STATE_IDLE && listener != null
                && firstVisibleItem + visibleItemCount + 20 >= listItems.size() && listItems.size() >= 20) {
            // A list shorter than 20 rows never asks for more. Example: with 60 rows, first
            // visible 25 and 10 visible, 25 + 10 + 20 = 55 < 60, so nothing loads; at first
            // visible 30 the sum reaches 60 and the next page is requested.
            listener.loadAccount();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header views are subtracted so the field counts positions in listItems, which the paging
        // check compares against.
        this.firstVisibleItem = firstVisibleItem - getHeaderViewsCount();
        this.visibleItemCount = visibleItemCount;
        if (listener != null) {
            View first = getChildAt(0);
            // This runs on every scroll callback and passes true when there are no rows or the
            // first row's top touches the list top. It uses the raw parameter, which counts
            // headers, so with a header view the check applies to the header.
            listener.refreshDataFromNet(first == null || (firstVisibleItem == 0 && first.getTop() == 0));
        }
    }
}
