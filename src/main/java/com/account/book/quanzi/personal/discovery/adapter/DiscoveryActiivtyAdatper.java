/*
 * Feeds a RecyclerView with a head view, one row per discovery activity, and a second head view
 * after the last row. Each row gets a fresh item view model and sizes its image to half the screen
 * width minus 80dp, keeping a 148:75 ratio. Tapping an image passes the activity URL to the push
 * handler and records the activity title when it has one.
 */
package com.account.book.quanzi.personal.discovery.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.RecyclerItemDiscoveryActivityBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryActivityItemVM;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.PushUtil;

import java.util.List;

public class DiscoveryActiivtyAdatper extends RecyclerView.Adapter {

    /**
     * Both head positions share the same type, so the same head layout is inflated at both ends.
     */
    private static int TYPE_HEAD = 0;
    private static int TYPE_ITEM = 1;
    private List<DiscoveryActivity> activities;
    private Context context;

    public DiscoveryActiivtyAdatper(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because buildViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder viewHolder= (ViewHolder) holder;
        bindItem(viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_HEAD) {
            View bannerView = LayoutInflater.from(context).inflate(R.layout.discovery_activity_head, parent, false);
            // Head holders get no binding, so getBinding returns null for them and bindItem skips
            // them.
            viewHolder = new ViewHolder(bannerView);
        } else {
            RecyclerItemDiscoveryActivityBinding  binding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.recycler_item_discovery_activity, parent, false);
            viewHolder = new ViewHolder(binding.getRoot());
            viewHolder.setBinding(binding);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.imageView.getLayoutParams();
            // Worked example: a 1080 px screen at 3x density has 80dp = 240 px, so the width is
            // (1080 - 240) / 2 = 420 and the height is (int)(420 / 148 * 75) = 212.
            layoutParams.width = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 80)) / 2;
            layoutParams.height = (int)(layoutParams.width / 148f * 75);
            viewHolder.binding.imageView.setLayoutParams(layoutParams);
        }
        return viewHolder;
    }

    public void bindItem(ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEAD) {
            DiscoveryActivityItemVM viewModel = new DiscoveryActivityItemVM();
            holder.getBinding().setViewModel(viewModel);
            // Position 0 is a head, so row n shows activity n - 1.
            DiscoveryActivity activity = activities.get(position - 1);
            viewModel.setActivity(activity);
            holder.getBinding().imageView.setOnClickListener(v -> onItemClick(activity,v));
            // Applying bindings at once keeps a recycled row from showing its old activity for a
            // frame.
            holder.getBinding().executePendingBindings();
        }
    }
    final void onItemClick(DiscoveryActivity activity,View v){
        PushUtil pushUtil = new PushUtil(context);
        pushUtil.handleUrl(activity.url);
        if (!TextUtils.isEmpty(activity.title)) {
            ZhugeApiManager.zhugeTrack(context, "3.3_发现页_活动图", "活动名称", activity.title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 activities, positions 0 and 4 are heads and positions 1 to 3 are items.
        if (position == 0 || position == activities.size() +1) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra slots hold the head views, and a null list gives an empty list view.
        return activities == null ? 0 : activities.size() + 2;
    }

    public void setActivities(List<DiscoveryActivity> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemDiscoveryActivityBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setBinding(RecyclerItemDiscoveryActivityBinding binding) {
            this.binding = binding;
        }

        public RecyclerItemDiscoveryActivityBinding getBinding() {
            return binding;
        }
    }

}
