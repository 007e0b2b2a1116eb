/*
 * Wraps whatever adapter is set in a WrapAdapter that lists the headerViews first, then the inner
 * adapter's rows, then the footerViews, and shifts every position by the number of headers in both
 * directions. Header and footer rows get negative view types that encode their index in their
 * list, so onCreateViewHolder can find the view again from the type alone. The span lookup reads
 * the current WrapAdapter at layout time, so setAdapter and setLayoutManager may be called in
 * either order.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views around the adapter's rows. Header and footer views
 * take the full width in a grid. Item positions the adapter sees are its own, without the headers.
 */
public class XCRecyclerView extends RecyclerView {

    // The first header is -101 and the first footer -102, the types SimpleItemTouchHelperCallback
    // keeps from being dragged; further headers count up from it, further footers down.
    private static final int TYPE_HEADER_BASE = -101;
    /**
     * Example with two headers and two footers: the headers take -101 and -100 and the footers
     * -102 and -103; a third header would take -99.
     */
    private static final int TYPE_FOOTER_BASE = -102;

    /**
     * The order in which views are added is the order they are shown in; a view's index in its
     * list is what its view type encodes.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * Null until setAdapter gets a non-null adapter; the add methods and the span lookup check for
     * that.
     */
    private WrapAdapter wrapAdapter;

    public XCRecyclerView(Context context) {
        super(context);
    }

    public XCRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            // Before an adapter is set nothing is notified; the view still shows once setAdapter
            // wraps an adapter, because getItemCount reads the lists live.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper is made on every call; a null adapter clears it, and the span lookup then
        // gives every position one span.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // Replaces any span lookup the grid already had, so rows of the inner adapter always
            // take exactly one span.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: spanCount 3 with one header: position 0 fills all three columns,
                    // and positions from 1 on take one column each.
                    return wrapAdapter != null && wrapAdapter.isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Relays the inner adapter's change notices with positions moved past the headers, so
            // the RecyclerView animates the right rows.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Example: with one header, a change at inner row 0 is reported at list
                    // position 1.
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A drag moves rows by ItemTouchHelper's positions, headers counted.
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        boolean isHeaderOrFooter(int position) {
            // Also true for any position past the last footer, so no position outside the inner
            // range reaches the inner adapter.
            return position < headerViews.size() || position >= headerViews.size() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                // Example: the second of two headers gets -101 + 1 = -100.
                return TYPE_HEADER_BASE + position;
            }
            int inner = position - headerViews.size();
            if (inner >= adapter.getItemCount()) {
                // Example: 2 headers and 5 rows, position 7: inner is 5, the footer index is 0 and
                // the type is -102; position 8 gives -103.
                return TYPE_FOOTER_BASE - (inner - adapter.getItemCount());
            }
            return adapter.getItemViewType(inner);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The range test mirrors getItemViewType: header types run from -101 up to -101 +
            // count - 1.
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                // Header and footer views are handed out as they are, not inflated, so every
                // holder made for one type wraps the same view.
                return new FixedHolder(detached(headerViews.get(viewType - TYPE_HEADER_BASE)));
            }
            if (viewType <= TYPE_FOOTER_BASE && viewType > TYPE_FOOTER_BASE - footerViews.size()) {
                return new FixedHolder(detached(footerViews.get(TYPE_FOOTER_BASE - viewType)));
            }
            // Any type outside both ranges belongs to the inner adapter.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            // A View can have only one parent; a header still attached from an earlier holder
            // would make the RecyclerView's addView throw, so it is taken off that parent first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed views need no binding; inner rows get their own position, e.g. list position 3
            // with 2 headers binds inner row 1.
            if (!isHeaderOrFooter(position)) {
                adapter.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount() + footerViews.size();
        }
    }
}
