package com.account.book.quanzi.personal.discovery.community.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.discovery.community.CommunityHomeTopicBaseFragment;
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity;
import com.account.book.quanzi.personal.discovery.community.entity.CommunityHomeResponse;
import com.account.book.quanzi.personal.discovery.community.topic.adapter.CommunityTopicAdapter;
import com.account.book.quanzi.personal.discovery.community.topic.entity.CommunityTopicEntity;
import com.account.book.quanzi.personal.discovery.community.util.CommunityLoadMoreListener;
import com.account.book.quanzi.personal.discovery.community.util.CommunityRecyclerViewHelper;
import com.account.book.quanzi.personal.views.RefreshLayout;

import java.util.ArrayList;

/**
 * 话题页: the topic in "extra_topic_id" with its posts, newest or hottest first.
 */
public class CommunityTopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content,
                            TopicFragment.newInstance(getIntent().getStringExtra("extra_topic_id")))
                    .commit();
        }
    }

    /**
     * The topic feed; likes, follows, comments and deletes are handled by the feed base.
     */
    public static class TopicFragment extends CommunityHomeTopicBaseFragment implements CommunityLoadMoreListener {

        private CommunityTopicAdapter mTopicAdapter;
        private CommunityRecyclerViewHelper mHelper;
        private RefreshLayout mRefreshLayout;
        // 排序: latest or hot, toggled by the header's sort button
        private String mSort = "latest";

        static TopicFragment newInstance(String topicId) {
            TopicFragment fragment = new TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_topic_id", topicId);
            fragment.setArguments(bundle);
            return fragment;
        }

        private String getTopicId() {
            return getArguments().getString("extra_topic_id");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_community, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mTopicAdapter = new CommunityTopicAdapter(v -> {
                mSort = "latest".equals(mSort) ? "hot" : "latest";
                mHelper.refresh();
                return kotlin.Unit.INSTANCE;
            }, this, this);
            setMAdapter(mTopicAdapter);
            mRefreshLayout = view.findViewById(R.id.refresh_layout);
            mHelper = new CommunityRecyclerViewHelper(view.findViewById(R.id.recycler_view),
                    mRefreshLayout, mTopicAdapter, this);
            mHelper.init();
            new HttpBuilder("/community/topics/" + getTopicId())
                    .observeGet(CommunityTopicEntity.class)
                    .subscribe(new BaseObserver<CommunityTopicEntity>(getContext(), this) {
                        @Override
                        public void onSuccess(CommunityTopicEntity entity) {
                            mTopicAdapter.setTopicEntity(entity);
                        }
                    });
        }

        @Override
        public void getNextPage(String cursor) {
            new HttpBuilder("/community/topics/" + getTopicId() + "/feed")
                    .addParam("sort", mSort)
                    .addParam("count", 20)
                    .addParam("cursor", cursor)
                    .observeGet(CommunityHomeResponse.class)
                    .subscribe(new BaseObserver<CommunityHomeResponse>(getContext(), this) {
                        @Override
                        public void onSuccess(CommunityHomeResponse result) {
                            if (cursor.isEmpty() && mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            mTopicAdapter.addItems(new ArrayList<CommunityEntity>(result.list));
                            if (result.hasMore) {
                                mHelper.setCursor(result.cursor);
                            } else {
                                mHelper.setNoDataStatus();
                            }
                            mTopicAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            super.onFailure(e);
                            mHelper.setLoadingStatus();
                        }
                    });
        }
    }
}
