/*
 * Binding adapter that feeds pages of discovery menus, one inner list per page, to a
 * WrapcontentHeightViewPager through a DiscoveryMenuViewPagerAdapter. It sets that adapter when
 * the pager has none or has one of another type.
 */
package com.account.book.quanzi.personal.discovery.databindings;

import android.databinding.BindingAdapter;

import com.account.book.quanzi.personal.discovery.adapter.DiscoveryMenuViewPagerAdapter;
import com.account.book.quanzi.personal.discovery.model.DiscoveryMenu;
import com.account.book.quanzi.personal.discovery.view.WrapcontentHeightViewPager;

import java.util.List;

public class DiscoveryViewPagerDataBinding {

    /**
     * Hands the menu pages to the pager's menu adapter, setting one first if the pager has none.
     */
    @BindingAdapter("menus")
    public static void bindMenus(WrapcontentHeightViewPager viewPager, List<List<DiscoveryMenu>> menus) {
        // After this check the pager's adapter is always a DiscoveryMenuViewPagerAdapter, so the
        // cast below cannot fail.
        if (!(viewPager.getAdapter() instanceof DiscoveryMenuViewPagerAdapter)) {
            viewPager.setAdapter(new DiscoveryMenuViewPagerAdapter());
        }
        ((DiscoveryMenuViewPagerAdapter) viewPager.getAdapter()).setMenuPages(menus);
        // The pager takes the height of its tallest page, which changes with the menus.
        viewPager.requestLayout();
    }
}
