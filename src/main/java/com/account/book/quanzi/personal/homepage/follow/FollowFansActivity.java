/*
 * Shows one user's following or fans list in a paged RecyclerView. onCreate reads the intent to
 * pick the list kind and user, then initData creates the entries list, initRecyclerView hands that
 * same list to FollowFansAdapter, and loadFirstPage requests the first 10 rows. Each successful
 * response appends into the shared list, notifies the adapter, and stores the server's cursor in
 * the activity for the next request. A scroll listener calls loadNextPage near the bottom, and the
 * loading flag keeps one next-page request in flight at a time.
 */
package com.account.book.quanzi.personal.homepage.follow;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.homepage.api.FollowFansListResponse;
import com.account.book.quanzi.personal.homepage.data.FoFansEntries;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzigrowth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FollowFansActivity extends BaseActivity {
    @BindView(com.account.book.quanzi.R.id.fo_fans_list)
    RecyclerView fo_fans_list;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(com.account.book.quanzi.R.id.empty_view)
    View empty_view;

    private int type = 0;//0标识关注列表 1标识粉丝列表
    private String listType;
    private String userId;
    /**
     * Paging cursor from the last successful response; loadNextPage sends it back to continue
     * after the rows already shown.
     */
    private int cursor;
    LinearLayoutManager layoutManager;
    FollowFansAdapter adapter;
    /**
     * True while a next-page request is outstanding; the scroll listener sets it and both
     * callbacks of loadNextPage clear it.
     */
    private boolean loading = false;
    /**
     * Shared with the adapter by reference, so addAll here followed by notifyDataSetChanged is how
     * new rows reach the screen.
     */
    private List<FoFansEntries> entries;
    /**
     * Read from the intent and passed to the adapter, which forwards it to whichever profile
     * screen a row tap opens.
     */
    private boolean fromCommunity = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_follow_fans);
        ButterKnife.bind(this);
        initStatusBarWithView(com.account.book.quanzi.R.id.parent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setLightStatusBar(this);
        }

        back.setOnClickListener(view -> {
            onBackClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        type = getIntent().getIntExtra("type",0);
        // A missing USER_ID extra leaves this null, and initData then replaces it with the
        // logged-in user's id.
        userId = getIntent().getStringExtra("USER_ID");
        fromCommunity = getIntent().getBooleanExtra("from_community",false);
        // Any type other than 0 falls to the fans branch; listType becomes the last path segment
        // of the request URL, e.g. /community/user/following.
        if(type==0){
            tv_title.setText("关注");
            listType = "following";
        }else {
            tv_title.setText("粉丝");
            listType = "fans";
        }

        // initData must run before initRecyclerView, since the adapter keeps the entries reference
        // it is given at construction.
        initData();

        initRecyclerView();
        loadFirstPage();
    }

    final void onBackClick(View view){
        finish();
    }

    private void initData() {
        if (userId == null)
            userId = getLoginInfo().id;
        entries = new ArrayList<>();
    }

    /**
     * Fetches 10 rows starting from an empty cursor; the reply's cursor is kept for loadNextPage.
     */
    private void loadFirstPage() {
        new HttpBuilder("/community/user/" + listType)
                .addParam("userId", userId)
                .addParam("cursor", "") //第一次请求默认为空，cursor是分页游标 翻页用
                .addParam("count",10)
                .observeGetNoDialog(FollowFansListResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleFirstPage((FollowFansListResponse) result);
                    }

                    public void handleFirstPage(FollowFansListResponse followFansListResponse) {
                        // A null data adds no rows and does not show the empty view.
                        if (followFansListResponse.data != null) {
                            cursor = followFansListResponse.data.cursor;
                            // The empty view is shown only when the server returns zero rows for
                            // this first page.
                            if (followFansListResponse.data.entries.size() == 0) {
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            entries.addAll(followFansListResponse.data.entries);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        // A failed first request shows the empty view before BaseObserver's own
                        // failure handling runs.
                        empty_view.setVisibility(View.VISIBLE);
                        super.onFailure(ex);
                    }
                });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        fo_fans_list.setLayoutManager(layoutManager);
        // The adapter receives the same list object that the response handlers fill, so later
        // updates pass no new list.
        adapter = new FollowFansAdapter(FollowFansActivity.this,entries,fromCommunity);
        fo_fans_list.setAdapter(adapter);
        fo_fans_list.addOnScrollListener(createScrollListener(layoutManager));
    }

    private RecyclerView.OnScrollListener createScrollListener(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the last fully visible row is the final item; e.g. with 10 items and
                // row 9 fully shown, 9 + 1 >= 10.
                boolean bottom = layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= adapter.getItemCount();//是否是最底部

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                MyLog.info("followzzz",bottom + "///" + lastVisibleItem + "///" + totalItemCount);
                // All four checks must hold: at the bottom, scrolling downward by more than 25
                // pixels in this event, the last partly visible row within the final two, and no
                // request pending. With 10 items, lastVisibleItem must exceed 7.
                if (bottom && dy > 25 && lastVisibleItem > totalItemCount - 3 && !loading) {
                    // Set before the request so further scroll events during the network call do
                    // not start a second page load.
                    loading = true;
                    loadNextPage();
                }
            }
        };
    }

    /**
     * Same endpoint and page size as the first page, but sends the stored int cursor instead of an
     * empty one.
     */
    private void loadNextPage() {
        new HttpBuilder("/community/user/" + listType)
                .addParam("userId", userId)
                .addParam("cursor", cursor)
                .addParam("count", 10)
                .observeGetNoDialog(FollowFansListResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleNextPage((FollowFansListResponse) result);
                    }

                    public void handleNextPage(FollowFansListResponse followFansListResponse) {
                        // Like the first page, a null data adds no rows.
                        if (followFansListResponse.data != null) {
                            cursor = followFansListResponse.data.cursor;
                            // Appends, so earlier rows stay and the new page becomes the tail
                            // shown after the full refresh.
                            entries.addAll(followFansListResponse.data.entries);
                            adapter.notifyDataSetChanged();
                        }
                        // Cleared even when data is null, so a later scroll can try the load
                        // again.
                        loading = false;
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        // Cleared on failure too; otherwise loading would stay true and the scroll
                        // listener would never request another page.
                        loading = false;
                    }
                });
    }

}
