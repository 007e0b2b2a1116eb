/*
 * Supplies PullZoomBaseView with a RecyclerView as its scrolling content and tells it when a pull
 * may begin. The adapter and layout manager setters pass straight through to that RecyclerView.
 */
package com.account.book.quanzi.views.customrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose header (the first row) stretches when the list is pulled down at its top.
 */
public class PullZoomRecyclerView extends PullZoomBaseView<RecyclerView> {

    public PullZoomRecyclerView(Context context) {
        super(context);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRootView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Turns off the RecyclerView's own overscroll effect at its edges.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull may start only when the list cannot scroll further up (direction -1), that is,
        // when it is at its top.
        return !rootView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return rootView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        rootView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        rootView.setLayoutManager(layoutManager);
    }
}
