package com.account.book.quanzi.personal.discovery.community.message;

import android.os.Bundle;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.discovery.community.event.CommunityMessageShowAllEvent;
import com.account.book.quanzi.personal.discovery.community.message.adapter.CommunityMessageAdapter;
import com.account.book.quanzi.personal.discovery.community.message.entity.CommunityMessageEntity;
import com.account.book.quanzi.personal.discovery.community.util.CommunityLoadMoreListener;
import com.account.book.quanzi.personal.discovery.community.util.CommunityRecyclerViewHelper;
import com.account.book.quanzi.personal.views.RefreshLayout;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: likes and comments on the user's posts. With "extra_show_unread" only the unread ones
 * show, and the footer offers to show all.
 */
public class CommunityMessageActivity extends BaseActivity implements CommunityLoadMoreListener {

    /**
     * One page of messages; when hasMore is true, cursor fetches the next page.
     */
    static class MessagePage {
        @SerializedName("list")
        List<CommunityMessageEntity> list = new ArrayList<>();
        @SerializedName("hasMore")
        boolean hasMore;
        @SerializedName("cursor")
        String cursor;
    }

    private final CommunityMessageAdapter mAdapter = new CommunityMessageAdapter();
    private CommunityRecyclerViewHelper mHelper;
    private RefreshLayout mRefreshLayout;
    private boolean mUnreadOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_message);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mUnreadOnly = getIntent().getBooleanExtra("extra_show_unread", false);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mHelper = new CommunityRecyclerViewHelper(findViewById(R.id.recycler_view), mRefreshLayout, mAdapter, this);
        EventBus.getDefault().register(this);
        mHelper.init();
    }

    @Override
    public void getNextPage(String cursor) {
        new HttpBuilder("/community/messages")
                .addParam("unread", mUnreadOnly)
                .addParam("count", 20)
                .addParam("cursor", cursor)
                .observeGet(MessagePage.class)
                .subscribe(new BaseObserver<MessagePage>(this, this) {
                    @Override
                    public void onSuccess(MessagePage page) {
                        if (cursor.isEmpty()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        mAdapter.addItems(new ArrayList<>(page.list));
                        if (page.hasMore) {
                            mHelper.setCursor(page.cursor);
                        } else {
                            mHelper.setNoDataStatus();
                            // The unread list ends with the footer that offers all messages.
                            if (mUnreadOnly) {
                                mAdapter.setLoadMoreState(2);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        mHelper.setLoadingStatus();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityMessageShowAllEvent event) {
        mUnreadOnly = false;
        mHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
