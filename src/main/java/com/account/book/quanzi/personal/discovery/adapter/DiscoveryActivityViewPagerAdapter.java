/*
 * Shows discovery banners in a ViewPager, one ImageView per activity, and reuses detached
 * ImageViews through a small pool. Default activities show a bundled image with no click handler.
 * The others load their image remotely, and a click either asks a tourist to log in when the
 * activity needs it, or records the click and opens the activity URL.
 */
package com.account.book.quanzi.personal.discovery.adapter;

import android.content.Context;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class DiscoveryActivityViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<DiscoveryActivity> activities;
    /**
     * Up to three released views are kept, and releases beyond that are dropped.
     */
    private Pools.Pool<View> viewPool = new Pools.SimplePool<>(3);

    @Override
    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged rebuilds all pages from the
        // current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final DiscoveryActivity activity = activities.get(position);
        // acquire returns null when the pool is empty, and a new centre-cropped view is then made.
        ImageView imageView = (ImageView) viewPool.acquire();
        if (imageView == null) {
            imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (activity.isDefault) {
            imageView.setImageResource(R.drawable.discovery_activity_default);
        } else {
            CommonImageLoader.getInstance().display(activity.image, imageView);
            imageView.setOnClickListener(v -> onBannerClick(activity, container,v));
        }
        container.addView(imageView);
        return imageView;
    }

    final void onBannerClick(DiscoveryActivity activity, ViewGroup container,View v) {
        // The context field is only filled here, on the first click.
        context = container.getContext();
        // Tourist sessions get a login dialog instead of the link when the activity requires
        // login.
        if (activity.needLogin && TouristModel.isTouristLogin(context)) {
            new LoginDialog(context).show();
        } else {
            SensorsApiManager.sensorsTrack("qz_discovery_banner", null, null);
            PushUtil pushUtil = new PushUtil(container.getContext());
            pushUtil.handleUrl(activity.url);
            if (!TextUtils.isEmpty(activity.title)) {
                ZhugeApiManager.zhugeTrack(container.getContext(), "3.3_发现页_活动图", "活动名称", activity.title);
            }

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The detached view goes back to the pool for the next instantiateItem.
        viewPool.release(view);
    }

}
