package com.account.book.quanzi.personal.discovery.databindings;

import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;

import com.account.book.quanzi.personal.discovery.adapter.DiscoveryActiivtyAdatper;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;
import com.account.book.quanzi.personal.discovery.view.DiscoveryActivityRecyclerView;

import java.util.List;

public class DiscoveryRecyclerViewDataBinding {

    /**
     * Shows the activities as a horizontal row; the adapter is made on the first bind and then
     * reused.
     */
    @BindingAdapter("activities")
    public static void setActivities(DiscoveryActivityRecyclerView recyclerView, List<DiscoveryActivity> activities) {
        DiscoveryActiivtyAdatper adapter;
        if (recyclerView.getAdapter() instanceof DiscoveryActiivtyAdatper) {
            adapter = (DiscoveryActiivtyAdatper) recyclerView.getAdapter();
        } else {
            adapter = new DiscoveryActiivtyAdatper(recyclerView.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
        adapter.setActivities(activities);
    }
}
