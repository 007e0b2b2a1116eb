/*
 * Shifts only the item at adapter position 1 upward by a fixed amount and leaves the offsets of
 * every other item untouched.
 */
package com.account.book.quanzi.personal.discovery.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DiscoveryRecyclerViewItemDecorator extends RecyclerView.ItemDecoration {
    private final int topOffset;

    public DiscoveryRecyclerViewItemDecorator(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Pull the second item up so it overlaps the first one
        if (parent.getChildAdapterPosition(view) == 1) {
            // A negative top inset moves the view up. For example, a topOffset of 40 gives -40,
            // and a topOffset of 0 changes nothing.
            outRect.top = -topOffset;
        }
    }
}
