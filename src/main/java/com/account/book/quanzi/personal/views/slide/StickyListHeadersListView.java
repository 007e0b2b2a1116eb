/*
 * setAdapter wraps a StickyListHeadersAdapter in a SectionAdapter, whose getView packs the item
 * view, with the header view on a section's first row, into a SectionLayout. dispatchDraw then
 * draws a separate, hand-measured copy of the header for the first visible row over the children,
 * shifting it up when the next section's header comes near. That copy is cached and rebuilt only
 * when the top row or its header id changes; updateStickyHeader drops the cache, and any data
 * change of the adapter calls it.
 */
package com.account.book.quanzi.personal.views.slide;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows are grouped by StickyListHeadersAdapter.getHeaderId. The header view of a
 * section is shown above the section's first row, and the header of the top visible section stays
 * pinned at the top, pushed up by the next section's header.
 */
public class StickyListHeadersListView extends ListView {

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    private StickyListHeadersAdapter stickyAdapter = null;
    private OnStickyHeaderChangedListener stickyHeaderChangedListener = null;
    /**
     * Not a child of the list: it is measured, laid out and drawn by hand in dispatchDraw, and
     * goes back to the adapter as convertView.
     */
    private View stickyHeader = null;
    /**
     * Long.MIN_VALUE here and -1 in stickyPosition mean that nothing is cached; -1 never equals a
     * real first row, so the next draw always rebuilds the header.
     */
    private long stickyHeaderId = Long.MIN_VALUE;
    private int stickyPosition = -1;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        this.stickyHeaderChangedListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only a StickyListHeadersAdapter is wrapped; any other adapter is used as it is, and with
        // stickyAdapter null nothing is pinned.
        if (adapter instanceof StickyListHeadersAdapter) {
            stickyAdapter = (StickyListHeadersAdapter) adapter;
            super.setAdapter(new SectionAdapter(stickyAdapter));
        } else {
            stickyAdapter = null;
            super.setAdapter(adapter);
        }
        // Clears any header left cached from the previous adapter.
        updateStickyHeader();
    }

    /**
     * Forgets the pinned header so the next draw rebuilds it from the adapter's current data.
     */
    public void updateStickyHeader() {
        stickyHeaderId = Long.MIN_VALUE;
        stickyPosition = -1;
        invalidate();
    }

    private boolean isSectionStart(int position) {
        // Example: ids 1, 1, 2 start sections at positions 0 and 2 only.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The pinned header is drawn after the children, so it covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (stickyAdapter == null || stickyAdapter.getCount() == 0) {
            return;
        }
        // Counts adapter rows only, leaving out the ListView's own header views.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0) {
            // A list header view is still on screen, so no section reaches the top yet.
            first = 0;
            View top = getChildAt(0);
            // If the top child is already a section row, drawing goes on from adapter row 0.
            if (top != null && !(top instanceof SectionLayout)) {
                return;
            }
        }
        // Reached when only footer views are left at the top.
        if (first >= stickyAdapter.getCount()) {
            return;
        }
        long headerId = stickyAdapter.getHeaderId(first);
        // Rebuilds on a new position as well as a new id, so a header whose content depends on the
        // row is refilled.
        if (headerId != stickyHeaderId || first != stickyPosition || stickyHeader == null) {
            // The cached view is offered as convertView, so the adapter can refill it instead of
            // inflating a new one.
            stickyHeader = stickyAdapter.getHeaderView(first, stickyHeader, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The width is fixed to the list's width inside its padding; the height is what the
            // header asks for.
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
            stickyPosition = first;
            // The listener hears only a change of section, not every rebuild within one.
            if (headerId != stickyHeaderId) {
                stickyHeaderId = headerId;
                if (stickyHeaderChangedListener != null) {
                    stickyHeaderChangedListener.onStickyHeaderChanged(this, stickyHeader, first, headerId);
                }
            }
        }
        int height = stickyHeader.getMeasuredHeight();
        int offset = getPaddingTop();
        // The next section's header pushes the pinned one up as it reaches it.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SectionLayout && ((SectionLayout) child).hasHeader()) {
                // Example: top padding 0, header height 40, next header at top 25: offset becomes
                // 25 - 40 = -15, lifting the pinned header by 15 px.
                if (child.getTop() < offset + height) {
                    offset = child.getTop() - height;
                }
                // Only the nearest following header can push; the search starts at child 1 because
                // child 0 is the row under the pinned header.
                break;
            }
        }
        canvas.save();
        // Clipping at the top padding hides the part of a pushed-up header that would rise into
        // the padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), offset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * A row of the list: the section header (only on a section's first row) above the item view.
     */
    private static class SectionLayout extends LinearLayout {
        private View header;
        private View item;

        SectionLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        boolean hasHeader() {
            // The header field is kept when a later update passes no header, so whether it is
            // still this layout's child is what tells if a header shows.
            return header != null && header.getParent() == this;
        }

        void update(View item, View header) {
            // Clearing first lets the same layout switch between a row with a header and one
            // without.
            removeAllViews();
            if (header != null) {
                this.header = header;
                // The delegate may return a view still attached to another row; addView would
                // throw on a view that has a parent.
                detach(header);
                addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            this.item = item;
            detach(item);
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    private class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;

        SectionAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            // Every data change of the delegate is passed to the ListView and drops the cached
            // pinned header.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    updateStickyHeader();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                    updateStickyHeader();
                }
            });
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled by the delegate's own view types, so a reused SectionLayout last
            // held an item of the same type.
            SectionLayout layout = convertView instanceof SectionLayout ? (SectionLayout) convertView : new SectionLayout(getContext());
            // The reused row's old item and header go back as convertView, so the delegate can
            // refill them.
            View item = delegate.getView(position, layout.item, layout);
            View header = null;
            // A header is asked for only on a section's first row; other rows show the item alone.
            if (isSectionStart(position)) {
                header = delegate.getHeaderView(position, layout.header, layout);
            }
            layout.update(item, header);
            return layout;
        }
    }
}
