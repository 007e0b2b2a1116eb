/*
 * Wraps a ListView inside a RefreshLayout and adds a load-more footer and an empty-state view, all
 * from one inflated layout. Pull-to-refresh is enabled only while the list sits at its very top.
 * When a scroll comes to rest on the last row, the footer switches to loading and the
 * OnLoadMoreListener is asked for the next page. setLoadMoreStatus keeps the footer's look,
 * loadMoreStatus and loadingMore in step. Callers report results back through setRefreshing and
 * setHasMoreData.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RefreshListView extends FrameLayout {
    /**
     * Added in initView before any adapter is set, so the adapter returned by listView counts this
     * footer as a row.
     */
    protected View footerView;

    private RefreshLayout refreshLayout;

    protected TextView footerText;


    protected ProgressBar footerProgress;

    private ListView listView;



    private OnPullRefreshListener pullRefreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnEmptyViewClickListener emptyViewClickListener;

    /**
     * Position of the last visible row across headers, items and footers; updated on every scroll
     * callback and compared in onScrollStateChanged.
     */
    private int lastVisiblePosition;

    private int visibleCount;

    private boolean pullRefreshEnabled;
    private boolean loadMoreEnabled;

    /**
     * 是否正在加载下一页
     */
    private boolean loadingMore;

    /**
     * 是否还有下一页
     */
    private boolean hasMoreData = true;

    /**
     * Last status applied. The footer click handler reads it so a manual load happens only in
     * START_LOAD.
     */
    private LoadMoreStatus2 loadMoreStatus;

    private LinearLayout emptyLayout;
    private TextView emptyText;
    /**
     * While false, setRefreshing never shows or hides the empty view.
     */
    private boolean emptyEnabled = false;
    private ImageView emptyImage;

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Inflates into this view. The layout must provide the empty view, RefreshLayout and
        // ListView ids looked up below, or later calls fail on null.
        View view = View.inflate(context, R.layout.view_refresh_list_layout, this);
        emptyLayout = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(com.account.book.quanzigrowth.R.id.iv_empty_view);
        emptyText = view.findViewById(R.id.empty);
        refreshLayout = (RefreshLayout)view.findViewById(com.account.book.quanzigrowth.R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listview);
        footerView = View.inflate(context, R.layout.load_more, null);
        footerText = (TextView) footerView.findViewById(R.id.load_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
        addFooterView(footerView);
        listView.setFooterDividersEnabled(false);
        pullRefreshEnabled = true;
        loadMoreEnabled = true;
        // Starts with the footer INVISIBLE, so its row still takes up space.
        setLoadMoreStatus(LoadMoreStatus2.NONE);

        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (emptyViewClickListener != null) {
                    emptyViewClickListener.onEmptyViewClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A tap loads only in START_LOAD, a status this class never sets itself, so callers must
        // set it. Unlike the scroll path, a tap does not switch the footer to LOADING.
        this.footerView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (loadMoreListener != null && loadMoreEnabled
                        && LoadMoreStatus2.START_LOAD == loadMoreStatus) {
                    loadMoreListener.onLoadMore(RefreshListView.this.footerView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // When a listener is set, a completed pull resets hasMoreData, so scroll-triggered loading
        // can run again after a refresh.
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void refresh() {
                if (pullRefreshListener != null) {
                    hasMoreData = true;
                    pullRefreshListener.onRefresh();
                }
            }
        });
        setupScrollListener();
    }

    /**
     * 开始自动下拉刷新
     */
    public void startRefresh() {
        // Animates the content down and fires the refresh listener even without a drag and
        // wherever the list is scrolled.
        refreshLayout.animateRefresh();
    }

    public ListView getListView() {
        return listView;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // Requires an adapter. NO_MORE is shown only when no more data is expected and the last
        // visible position is beyond the adapter's last index; every other case hides the footer
        // with NONE.
        if (!hasMoreData && listView.getLastVisiblePosition() > listView.getAdapter().getCount() - 1) {
            setLoadMoreStatus(LoadMoreStatus2.NO_MORE);
        } else {
            setLoadMoreStatus(LoadMoreStatus2.NONE);
        }
    }

    private void setupScrollListener() {
        if (listView == null) {
            return;
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleCount = visibleItemCount;
                // Example: first item 10 with 8 visible gives 17.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
                // getChildAt takes an on-screen index, which matches the adapter position only
                // when firstVisibleItem is 0, the only case the check below relies on.
                View child = view.getChildAt(firstVisibleItem);
                if (refreshLayout != null) {
                    // Refresh is allowed only at the very top: the first row is visible and not
                    // scrolled partly off, or there is no child yet.
                    if (pullRefreshEnabled && firstVisibleItem == 0
                            && (child == null || child.getTop() == 0)) {
                        refreshLayout.setEnabled(true);
                    } else {
                        refreshLayout.setEnabled(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter count includes headers and the load-more footer, so this fires when
                // the footer row itself is in view. An adapter must be set.
                int adapterLastItemPosition = listView.getAdapter().getCount() - 1;
                // Fires only once scrolling stops, and never while a load is running or after
                // setHasMoreData(false).
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisiblePosition == adapterLastItemPosition
                        && !loadingMore
                        && hasMoreData) {
                    // LOADING also sets loadingMore, which blocks repeats until another status is
                    // set. With load-more disabled this becomes NONE, so loadingMore stays false.
                    setLoadMoreStatus(LoadMoreStatus2.LOADING);
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(footerView);
                    }
                }
            }
        });
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
        // Turning the option on does not enable the RefreshLayout here; the next onScroll decides
        // that.
        if (!pullRefreshEnabled && refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    public RefreshLayout getSwip() {
        return refreshLayout;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnEmptyViewClickListener(OnEmptyViewClickListener emptyViewClickListener) {
        this.emptyViewClickListener = emptyViewClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Does nothing if the ListView was not found in the layout.
     */
    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }


    public void setEmptyStyle(String emptyStyle) {
        emptyText.setText(emptyStyle);
    }

    public void showEmptyView() {
        emptyLayout.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        emptyLayout.setVisibility(GONE);
    }


    /**
     * Forwards the state to RefreshLayout. Then, when empty handling is on and refreshing has
     * ended, it shows or hides the empty view based on the adapter count.
     */
    public void setRefreshing(boolean isRefreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefreshing);
        }
        if (emptyEnabled) {
            // With no headers added, a count of 1 means the only row is the load-more footer, so
            // there is no data.
            if (!isRefreshing && listView.getAdapter() != null && listView.getAdapter().getCount() == 1) {
                showEmptyView();
            }
            // Hides the view only when it is currently shown and at least one row besides the
            // footer exists.
            if (!isRefreshing && listView.getAdapter() != null && listView.getAdapter().getCount() > 1 && emptyLayout.getVisibility() == View.VISIBLE) {
                hideEmptyView();
            }
        }
    }

    public void setEmptyEnable(boolean b) {
        this.emptyEnabled = b;
    }


    /**
     * add header view
     *
     * @param view
     */
    public void addHeaderView(View view) {
        // Headers added this way carry no data and cannot be selected.
        addHeaderView(view, null, false);
    }

    /**
     * add header view
     *
     * @param view
     * @param data
     * @param isSelectable
     */
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        listView.addHeaderView(view, data, isSelectable);
    }

    /**
     * add footer view
     *
     * @param view
     */
    public void addFooterView(View view) {
        // Footers added this way carry no data and are selectable.
        addFooterView(view, null, true);
    }

    /**
     * add footer view
     *
     * @param view
     * @param data
     * @param isSelectable
     */
    public void addFooterView(View view, Object data, boolean isSelectable) {
        listView.addFooterView(view, data, isSelectable);
    }

    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    public int getFooterViewsCount() {
        return listView.getFooterViewsCount();
    }

    /**
     * Disabled load-more forces NONE whatever status is passed. NO_MORE changes only the text and
     * progress and leaves the footer's visibility as it was, so coming from NONE it stays
     * invisible. loadingMore ends up true only when the applied status is LOADING.
     */
    public void setLoadMoreStatus(LoadMoreStatus2 status) {
        if (!loadMoreEnabled) {
            status = LoadMoreStatus2.NONE;
        }
        switch (status) {
            case NONE:
                footerView.setVisibility(View.INVISIBLE);
                break;
            case START_LOAD:
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.load_more);
                break;
            case LOADING:
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(R.string.loading);
                break;
            case NO_MORE:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.no_more);
                break;
        }
        loadMoreStatus = status;
        loadingMore = status == LoadMoreStatus2.LOADING;
    }

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(View footView);
    }

    public interface OnEmptyViewClickListener {
        void onEmptyViewClick(View v);
    }

    /**
     * NONE hides the footer, START_LOAD shows a tap-to-load prompt, LOADING shows progress and
     * NO_MORE shows the end text.
     */
    public enum LoadMoreStatus2 {
        NONE, START_LOAD, LOADING, NO_MORE
    }
}
