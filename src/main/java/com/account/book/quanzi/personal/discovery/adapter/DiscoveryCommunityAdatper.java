/*
 * Lists community hot topics in a RecyclerView with a header row at each end. Adapter positions
 * run from 0 to size + 1. Positions 0 and size + 1 inflate discovery_activity_head and bind
 * nothing, and positions 1 to size map to topics.get(position - 1). Topic rows use data binding
 * and are sized so two fit across the screen after 80dp of margins; a click opens the topic url
 * through BbsLiteSdkLauncher. setTopics replaces the list and redraws, and the count stays 0 until
 * it is first called.
 */
package com.account.book.quanzi.personal.discovery.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.RecyclerItemDiscoveryTopicBinding;
import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCommunityHotTopic;
import com.account.book.quanzi.utils.DisplayUtil;
import com.lanrovan.android.bbs.gaia.lib.webview.BbsLiteSdkLauncher;

import java.util.List;

public class DiscoveryCommunityAdatper extends RecyclerView.Adapter<DiscoveryCommunityAdatper.ViewHolder> {
    private Context context;
    private List<DiscoveryCommunityHotTopic> topics;
    private static int TYPE_HEADER = 0;
    private static int TYPE_ITEM = 1;
    /**
     * Passed to BbsLiteSdkLauncher when a topic opens; context is used for inflation, sizing and
     * tracking.
     */
    private BaseActivity activity;

    public DiscoveryCommunityAdatper(Context context, BaseActivity activity) {
        this.activity = activity;
        this.context = context;
    }

    public void setTopics(List<DiscoveryCommunityHotTopic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.discovery_activity_head, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            RecyclerItemDiscoveryTopicBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.recycler_item_discovery_topic, parent, false);
            viewHolder = new ViewHolder(binding.getRoot());
            // Only item holders carry a binding and header holders keep null, which is why
            // onBindViewHolder returns before touching the binding for headers.
            viewHolder.setBinding(binding);

            // Two cards share the screen width; height keeps a 148:75 ratio
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.imageView.getLayoutParams();
            // Example: a 1080px screen at density 3 turns 80dp into 240px, giving (1080 - 240) / 2
            // = 420px, and the height becomes 420 / 148 * 75 = 212.8, truncated to 212.
            layoutParams.width = (DisplayUtil.getScreenWidth(this.context) - DisplayUtil.dip2px(this.context, 80)) / 2;
            layoutParams.height = (int) ((float) layoutParams.width / 148 * 75);
            viewHolder.binding.imageView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) binding.textView.getLayoutParams();
            textParams.width = (DisplayUtil.getScreenWidth(this.context) - DisplayUtil.dip2px(this.context, 80)) / 2;
            // Uses the image width, so the text view ends up exactly the same size as the image it
            // sits over.
            textParams.height = (int) ((float) layoutParams.width / 148 * 75);
            viewHolder.binding.textView.setLayoutParams(textParams);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        RecyclerItemDiscoveryTopicBinding binding = holder.getBinding();
        // Shifted by one for the leading header, so position 1 reads topics.get(0).
        final DiscoveryCommunityHotTopic topic = topics.get(position - 1);
        // Loads the topic image with a corner value of 4 passed to the rounding helper.
        ImageViewDataBinding.loadRoundImage(binding.imageView, topic.imageUrl, 4);
        binding.textView.setText(topic.topic);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopicClick(topic, v);
            }
        });
    }

    // The first and the last position use the header layout
    @Override
    public int getItemViewType(int position) {
        if (position != 0 && position != (topics.size() + 1)) {
            return TYPE_ITEM;
        }

        return TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        // Adds the two header rows. Example: 3 topics give a count of 5, where positions 0 and 4
        // are headers and 1 to 3 are topics.
        return topics == null ? 0 : topics.size() + 2;
    }


    final void onTopicClick(DiscoveryCommunityHotTopic topic, View v) {
        // Opens the topic url in the BBS SDK against the host activity, then records a topic event
        // without the topic's name.
        new BbsLiteSdkLauncher().openUrl(activity, topic.topicUrl);
        ZhugeApiManager.zhugeTrack(context, "3.8_发现页卡片_社区_话题");
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays null for header holders.
         */
        private RecyclerItemDiscoveryTopicBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setBinding(RecyclerItemDiscoveryTopicBinding binding) {
            this.binding = binding;
        }

        public RecyclerItemDiscoveryTopicBinding getBinding() {
            return binding;
        }

    }
}
