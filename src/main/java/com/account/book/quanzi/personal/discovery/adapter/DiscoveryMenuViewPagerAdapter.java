/*
 * Spreads discovery menu entries across pager pages, one horizontal LinearLayout per inner list
 * passed to setMenuPages. bindHolder clears the row and refills it with one data-bound item per
 * menu, each a quarter of the screen width after 20dp. It wires each item's click to onMenuClick
 * and links its red dot state to the item's view model through RedDotManager. isHolderValid checks
 * the entries a holder was bound with against the current page, element by element. Clicks send
 * tourists to login, while other users trigger tracking, URL handling, red dot dismissal and a
 * visit report.
 */
package com.account.book.quanzi.personal.discovery.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ViewPagerItemDiscoveryBinding;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.discovery.model.DiscoveryMenu;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryViewPagerItemVM;
import com.account.book.quanzi.personal.utils.reddot.RedDotManager;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.PushUtil;

import java.util.List;

public class DiscoveryMenuViewPagerAdapter extends BasePagerAdapter<List<DiscoveryMenu>> {
    private List<List<DiscoveryMenu>> menuPages;

    @Override
    public PagerHolder<List<DiscoveryMenu>> createHolder(final Context context, int position) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return new PagerHolder<>(linearLayout);
    }

    @Override
    public void bindHolder(final Context context, PagerHolder<List<DiscoveryMenu>> holder) {
        LinearLayout linearLayout = (LinearLayout) holder.view;
        // Cleared first because a rebound holder would otherwise keep the previous page's items
        // next to the new ones.
        linearLayout.removeAllViews();

        List<DiscoveryMenu> page = menuPages.get(holder.getPosition());
        // Saved so isHolderValid can compare the shown entries with later data.
        holder.setData(page);

        for (final DiscoveryMenu menu : page) {
            ViewPagerItemDiscoveryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_pager_item_discovery, linearLayout, false);
            final DiscoveryViewPagerItemVM vm = new DiscoveryViewPagerItemVM();
            binding.setViewModel(vm);
            vm.setMenu(menu);
            linearLayout.addView(binding.getRoot());

            // Four menu items per page
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rootLayout.getLayoutParams();
            // Example: a 1080px screen at density 3 turns 20dp into 60px, so each item gets 1020 /
            // 4 = 255px. A page with fewer than four entries leaves empty space at the end of the
            // row.
            layoutParams.width = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 20)) / 4;
            binding.rootLayout.setLayoutParams(layoutParams);
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(context, menu, vm, v);
                }
            });
            // Each bind registers an observer keyed by "menu_" plus redDotId, and its boolean
            // drives vm.selected. onMenuClick reads that flag to decide whether to dismiss the
            // dot.
            RedDotManager.observe("menu_" + menu.redDotId, b -> {
                vm.selected.set(b);
                return null;
            });
        }
    }

    @Override
    public boolean isHolderValid(PagerHolder<List<DiscoveryMenu>> holder) {
        int position = holder.getPosition();
        List<DiscoveryMenu> pageInView = holder.getData();
        // True has the pager rebuild the page (see getItemPosition); a page that gained or lost
        // entries differs too.
        if (pageInView.size() != menuPages.get(position).size()) {
            return true;
        }
        for (int i = 0; i < pageInView.size(); i++) {
            if (!pageInView.get(i).equals(menuPages.get(position).get(i))) {
                return true;
            }
        }

        // Reached only when the page holds the same entries as the one shown.
        return false;
    }

    @Override
    public int getCount() {
        return menuPages == null ? 0 : menuPages.size();
    }

    public void setMenuPages(List<List<DiscoveryMenu>> menuPages) {
        this.menuPages = menuPages;
        notifyDataSetChanged();
    }

    final void onMenuClick(Context context, DiscoveryMenu menu, DiscoveryViewPagerItemVM vm, View v) {
        // Every menu is gated for tourists here, unlike banners, which check needLogin.
        if (TouristModel.isTouristLogin(context)) {
            new LoginDialog(context, "3.3_发现页_登录").show();
        } else {
            SensorsApiManager.sensorsTrack("qz_discovery_service", new String[]{"qz_service_name"}, new String[]{menu.title});

            // These three titles each send an extra event before the generic per-title event
            // further down.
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
            // Dismissed only while the dot shows according to vm.selected, using the same key that
            // bindHolder observes.
            if (vm.selected.get()) {
                RedDotManager.dismiss("menu_" + menu.redDotId);
            }

            // Posts a visit record to menu/<id>/visit for the clicked entry, and the response is
            // cast to Result for handleResult.
            new HttpBuilder("menu/" + menu.id + "/visit").observePostJsonResult().subscribe(new BaseObserver() {

                @Override
                public void onSuccess(Object o) {
                    handleResult((Result) o);
                }

                public void handleResult(Result result) {
                }
            });
        }
    }
}
