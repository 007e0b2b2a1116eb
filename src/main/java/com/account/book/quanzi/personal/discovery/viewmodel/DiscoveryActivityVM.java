/*
 * Holds the DiscoveryActivity items; because it is an ObservableArrayList, its adds and removes
 * notify bound views.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;

public class DiscoveryActivityVM {
    public final ObservableList<DiscoveryActivity> activities = new ObservableArrayList<>();
}
