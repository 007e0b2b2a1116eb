/*
 * Pages a list of menu groups through a ViewPager, one page per group, with each page showing a
 * grid of tappable menu tiles. instantiateItem takes a pooled page view or inflates a new one,
 * binds a fresh page view model, attaches the view and fills its grid through bindMenuItems.
 * destroyItem detaches the view and returns it to the pool. Tapping a tile sends tourists to a
 * login dialog; anyone else gets analytics events, navigation to the menu URL, red-dot clearing
 * and a visit post.
 */
package com.account.book.quanzi.personal.discovery.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ViewPagerDiscoveryBinding;
import com.account.book.quanzi.databinding.ViewPagerItemDiscoveryBinding;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.discovery.model.DiscoveryMenu;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryViewPagerItemVM;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryViewPagerVM;
import com.account.book.quanzi.personal.utils.reddot.RedDotManager;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.PushUtil;

import java.util.List;

public class DiscoveryViewPagerAdapter extends PagerAdapter {

    /**
     * Keeps at most five detached page views for instantiateItem to reuse instead of inflating new
     * ones.
     */
    private Pools.Pool<View> viewPool = new Pools.SimplePool<>(5);
    private List<List<DiscoveryMenu>> menuGroups;
    private Context context;

    public DiscoveryViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero pages while no groups have been set, so the pager never calls instantiateItem
        // before setMenuGroups.
        return menuGroups == null ? 0 : menuGroups.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Each inner list becomes one page, in list order.
     */
    public void setMenuGroups(List<List<DiscoveryMenu>> menuGroups) {
        this.menuGroups = menuGroups;
        notifyDataSetChanged();
    }

    // Pages are always rebuilt when the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        List<DiscoveryMenu> menuList = menuGroups.get(position);

        ViewPagerDiscoveryBinding binding;
        View view = viewPool.acquire();
        if (view == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.view_pager_discovery, container, false);
            view = binding.getRoot();
        } else {
            // A pooled view came from the same view_pager_discovery layout, so bind recovers the
            // matching binding type.
            binding = DataBindingUtil.bind(view);
        }

        // A new view model per page, so a reused view shows only this page's items.
        DiscoveryViewPagerVM viewModel = new DiscoveryViewPagerVM();
        binding.setViewModel(viewModel);
        viewModel.addItems(menuList);

        container.addView(view);

        bindMenuItems(binding.gridLayout, menuList);

        return view;
    }

    private void bindMenuItems(GridLayout gridLayout, List<DiscoveryMenu> menuList) {
        // A pooled view still holds the previous page's tiles, which must go before this page's
        // tiles are added.
        gridLayout.removeAllViews();

        for (DiscoveryMenu menu : menuList) {
            ViewPagerItemDiscoveryBinding binding;
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_pager_item_discovery, gridLayout, false);

            DiscoveryViewPagerItemVM viewModel = new DiscoveryViewPagerItemVM();
            binding.setViewModel(viewModel);
            viewModel.setMenu(menu);

            gridLayout.addView(binding.getRoot());

            // Four items per row
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) binding.rootLayout.getLayoutParams();
            // Splits the screen width minus 20dp into four columns; for example 1080 px minus 60
            // px (20dp at density 3) gives 1020 / 4 = 255 px per tile, with integer division
            // dropping any remainder.
            lp.width = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 20.0F)) / 4;
            binding.rootLayout.setLayoutParams(lp);
            binding.rootLayout.setOnClickListener(view -> onMenuClicked(menu, viewModel, view));

            // The callback writes the red-dot state into selected, which onMenuClicked reads to
            // decide whether to clear the dot.
            RedDotManager.observeRedDot("menu_" + menu.redDotId, b -> {
                viewModel.selected.set(b);
                return null;
            });
        }
    }

    private void onMenuClicked(DiscoveryMenu menu, DiscoveryViewPagerItemVM viewModel, View view) {
        // Tourists stop here, so they get no tracking, navigation, red-dot clearing or visit post.
        if (TouristModel.isTouristLogin(context)) {
            LoginDialog loginDialog = new LoginDialog(context, "3.3_发现页_登录");
            loginDialog.show();
            return;
        }
        String[] keys = {"qz_service_name"};
        String[] values = {menu.title};
        SensorsApiManager.sensorsTrack("qz_discovery_service", keys, values);

        // These title-specific events come in addition to the generic per-title event sent after
        // navigation.
        if ("记账挑战".equals(menu.title)) {
            ZhugeApiManager.zhugeTrack(context, "3.6_发现页_记账挑战");
        }
        if ("圈子币".equals(menu.title)) {
            ZhugeApiManager.zhugeTrack(context, "3.9_发现页按钮_圈子币");
        }
        if ("存钱计划".equals(menu.title)) {
            ZhugeApiManager.zhugeTrack(context, "3.9_发现页按钮_存钱计划");
        }
        new PushUtil(context).handleUrl(menu.url);
        ZhugeApiManager.zhugeTrack(context, "3.3_发现页按钮_" + menu.title);
        // The dot is cleared only when the observed state currently shows it.
        if (viewModel.selected.get()) RedDotManager.clearRedDot("menu_" + menu.redDotId);
        // Reports the visit to "menu/{id}/visit"; the success handler does nothing, so the
        // response content is ignored.
        new HttpBuilder("menu/" + menu.id + "/visit")
                .observePostJsonResult()
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSuccess(@NonNull Result result) {
                        handleResult(result);
                    }

                    public void handleResult(@NonNull Result result) {
                    }
                });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The view is removed from the container first, so it can later be added again when the
        // pool hands it back.
        viewPool.release(view);
    }
}
