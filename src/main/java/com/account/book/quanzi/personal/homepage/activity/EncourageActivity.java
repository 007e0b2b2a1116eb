/*
 * Shows the current user's list of encouragements. onCreate binds the views, reads the
 * "from_community" flag and builds the list, with EncoAdapter over items. It then starts one GET
 * request whose callback appends the results and shows either the tip or the empty view. A scroll
 * listener watches for the end of the list and raises isLoadingMore.
 */
package com.account.book.quanzi.personal.homepage.activity;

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
import com.account.book.quanzi.personal.homepage.adapter.EncoAdapter;
import com.account.book.quanzi.personal.homepage.api.EncoListResponse;
import com.account.book.quanzi.personal.homepage.data.EncoData;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzigrowth.R;

import java.util.ArrayList;
import java.util.List;

public class EncourageActivity extends BaseActivity {


    @BindView(com.account.book.quanzi.R.id.enco_list)
    RecyclerView enco_list;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(com.account.book.quanzi.R.id.tip_txt)
    View tip;

    @BindView(com.account.book.quanzi.R.id.empty_view)
    View empty_view;


    private List<EncoData> items;
    EncoAdapter adapter;
    /**
     * The scroll listener raises this flag when the list nears its end.
     */
    private boolean isLoadingMore = false;
    /**
     * Defaults to false when the extra is absent and is passed on to EncoAdapter.
     */
    private boolean fromCommunity = false;
    LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_encourage);
        ButterKnife.bind(this);
        initStatusBarWithView(com.account.book.quanzi.R.id.parent);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setLightStatusBar(this);
        }
        back.setOnClickListener(this::onBackClick);
        tv_title.setText("加油列表");
        fromCommunity = getIntent().getBooleanExtra("from_community", false);
        // items must exist before initList hands it to the adapter, so initItems runs
        // first.
        initItems();
        initList();
        loadEncouragements();
    }

    final void onBackClick(View view) {
        finish();
    }

    private void initItems() {
        items = new ArrayList<>();
    }

    private void loadEncouragements() {
        new HttpBuilder("/community/user/encouragements").observeGetNoDialog(EncoListResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object response) {
                handleList((EncoListResponse) response);
            }

            // Non-empty data is appended to the adapter's shared list and the tip is shown. Empty
            // data shows the empty view, and a failed request also shows it before the base
            // failure handler runs.
            public void handleList(EncoListResponse response) {
                if (response.data.size() > 0) {
                    items.addAll(response.data);
                    adapter.notifyDataSetChanged();
                    tip.setVisibility(View.VISIBLE);
                }
                if (response.data.size() == 0) {
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ApiException e) {
                empty_view.setVisibility(View.VISIBLE);
                super.onFailure(e);
            }
        });
    }

    private void initList() {
        layoutManager = new LinearLayoutManager(this);
        enco_list.setLayoutManager(layoutManager);
        // The adapter receives the items list itself, so addAll followed by notifyDataSetChanged
        // updates the screen.
        adapter = new EncoAdapter(this, items, fromCommunity);
        enco_list.setAdapter(adapter);
        enco_list.addOnScrollListener(createScrollListener(layoutManager));
    }


    // Marks the list as loading more once it is scrolled down near its end
    private RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 items and item 9 fully visible, 9 + 1 >= 10, so isEnd is true.
                boolean isEnd = layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= adapter.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalCount = layoutManager.getItemCount();
                // All four conditions must hold. The list must be at its end, this event must
                // scroll down by more than 25 pixels, the last visible index must be above total
                // minus 3 (8 or 9 for 10 items), and no load may already be in progress.
                if (isEnd && dy > 25 && lastVisibleItemPosition > (totalCount - 3) && !isLoadingMore) {
                    isLoadingMore = true;
                }
            }
        };
    }
}
