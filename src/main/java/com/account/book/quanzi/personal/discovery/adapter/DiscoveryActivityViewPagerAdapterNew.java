/*
 * Shows discovery activity banners in a pager, one center-cropped image per activity. createHolder
 * builds a bare ImageView. bindHolder takes the activity at the holder's position from the list
 * given to setActivities and records it on the holder. It then shows either a bundled default
 * drawable or the remote image, and the remote image also gets a click handler. isHolderValid
 * compares the recorded activity with the current list entry, and banner clicks go through
 * onBannerClick.
 */
package com.account.book.quanzi.personal.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.util.List;

public class DiscoveryActivityViewPagerAdapterNew extends BasePagerAdapter<DiscoveryActivity> {
    private List<DiscoveryActivity> activities;

    @Override
    public PagerHolder<DiscoveryActivity> createHolder(Context context, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PagerHolder<DiscoveryActivity>(imageView);
    }

    @Override
    public void bindHolder(Context context, PagerHolder<DiscoveryActivity> holder) {
        // Assumes setActivities has supplied a list that covers the holder's position.
        DiscoveryActivity activity = activities.get(holder.getPosition());
        ImageView imageView = (ImageView) holder.view;
        // Records the bound activity so isHolderValid can later compare it with the current list.
        holder.setData(activity);

        // Default entries show only the bundled drawable and get no click listener from this
        // method.
        if (activity.isDefault) {
            imageView.setImageResource(R.drawable.discovery_activity_default);
        } else {
            CommonImageLoader.getInstance().display(activity.image, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(activity, context, v);
                }
            });
        }
    }

    @Override
    public boolean isHolderValid(PagerHolder<DiscoveryActivity> holder) {
        int position = holder.getPosition();
        DiscoveryActivity data = holder.getData();
        // True when the list now holds an activity at this position that is not equal, by
        // DiscoveryActivity.equals, to the one that was bound.
        return !data.equals(activities.get(position));
    }

    @Override
    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    public void setActivities(List<DiscoveryActivity> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    final static void onBannerClick(DiscoveryActivity activity, Context context, View v) {
        // A tourist session gets the login dialog only for activities flagged needLogin. Otherwise
        // the banner event is recorded and the url is handed to PushUtil. A second event carrying
        // the title follows only when the title is non-empty.
        if (activity.needLogin && TouristModel.isTouristLogin(context)) {
            new LoginDialog(context).show();
        } else {
            SensorsApiManager.sensorsTrack("qz_discovery_banner", null, null);
            new PushUtil(context).handleUrl(activity.url);
            if (!TextUtils.isEmpty(activity.title)) {
                ZhugeApiManager.zhugeTrack(context, "3.3_发现页_活动图", "活动名称", activity.title);
            }
        }
    }
}
