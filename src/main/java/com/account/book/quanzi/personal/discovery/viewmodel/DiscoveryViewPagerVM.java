/*
 * Holds the menus shown by a discovery pager; addItems appends to the observable list, so bound
 * views are notified and earlier items are kept.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.account.book.quanzi.personal.discovery.model.DiscoveryMenu;

import java.util.List;

public class DiscoveryViewPagerVM {

    public final ObservableList<DiscoveryMenu> items = new ObservableArrayList<>();

    public DiscoveryViewPagerVM(){
    }

    public void addItems(List<DiscoveryMenu> menus){
        items.addAll(menus);
    }
}
