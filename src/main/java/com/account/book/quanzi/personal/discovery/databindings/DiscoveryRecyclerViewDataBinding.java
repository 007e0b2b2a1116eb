/*
 * Binding adapters that push discovery data into recycler views through their adapters.
 * setActivities sets a horizontal layout manager and its own adapter on first use, and after that
 * only replaces the data. setDiscoveryData uses an adapter already set on the inner RecyclerView
 * of a PullZoomRecyclerView. It does nothing when that adapter is missing or of another type.
 */
package com.account.book.quanzi.personal.discovery.databindings;

import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.account.book.quanzi.personal.discovery.adapter.DiscoveryActiivtyAdatper;
import com.account.book.quanzi.personal.discovery.adapter.DiscoveryRecyclerViewAdapter;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;
import com.account.book.quanzi.personal.discovery.model.DiscoveryData;
import com.account.book.quanzi.personal.discovery.view.DiscoveryActivityRecyclerView;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;

import java.util.List;

public class DiscoveryRecyclerViewDataBinding {

    /**
     * Shows the activities as a horizontal row; the adapter is made on the first bind and then
     * reused.
     */
    @BindingAdapter("activities")
    public static void setActivities(DiscoveryActivityRecyclerView recyclerView, List<DiscoveryActivity> activities) {
        DiscoveryActiivtyAdatper adapter;
        // Because of the instanceof check, the layout manager and adapter are set up only once per
        // view; a null adapter or one of another type is replaced.
        if (recyclerView.getAdapter() instanceof DiscoveryActiivtyAdatper) {
            adapter = (DiscoveryActiivtyAdatper) recyclerView.getAdapter();
        } else {
            adapter = new DiscoveryActiivtyAdatper(recyclerView.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
        // Every bind, including the first, passes the list on, so the adapter always holds the
        // latest activities.
        adapter.setActivities(activities);
    }

    /**
     * Hands the cards to the feed adapter the fragment set on the list; null data keeps the
     * cards shown.
     */
    @BindingAdapter("discoveryData")
    public static void setDiscoveryData(PullZoomRecyclerView recyclerView, DiscoveryData data) {
        // The adapter sits on the wrapped RecyclerView returned by getRecyclerView, not on the
        // PullZoomRecyclerView itself.
        RecyclerView.Adapter adapter = recyclerView.getRecyclerView().getAdapter();
        if (adapter instanceof DiscoveryRecyclerViewAdapter) {
            ((DiscoveryRecyclerViewAdapter) adapter).setData(data);
        }
    }
}
