/*
 * Holds pages of discovery menus, with each inner list forming one page, and exposes the page
 * count and whether there is more than one page.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.account.book.quanzi.personal.discovery.model.DiscoveryMenu;

import java.util.List;

public class DiscoveryMenusVM {
    public final ObservableList<List<DiscoveryMenu>> menuGroups = new ObservableArrayList<>();
    public final ObservableField<Integer> pageCount = new ObservableField<>();
    public final ObservableBoolean hasMultiplePages = new ObservableBoolean();

    public void addMenus(List<List<DiscoveryMenu>> groups) {
        // Groups are appended to the list, but pageCount and hasMultiplePages come from this
        // call's groups alone. For example, 3 groups give 3 and true, and an empty list gives 0
        // and false.
        menuGroups.addAll(groups);
        pageCount.set(groups.size());
        hasMultiplePages.set(groups.size() > 1);
    }
}
