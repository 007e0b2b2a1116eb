/*
 * Spaces items in a RecyclerView grid and paints the gaps between them. getItemOffsets gets the
 * column count from getSpanCount and the row from isFirstRow. It then splits the fixed gap so that
 * every column loses the same width, gives each item a bottom gap and gives the first row a top
 * gap. onDraw hands off to drawDividers, which uses the shared paint to fill a strip under each
 * attached child and a strip to its right. The row checks and the span count only work for a
 * GridLayoutManager or a StaggeredGridLayoutManager.
 */
package com.account.book.quanzi.personal.homepage.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels, used both as the size of the item offsets and as the thickness of each
     * painted strip.
     */
    private int dividerSize;
    private Paint paint;

    /**
     * A null paint leaves the gaps empty.
     */
    public GridDividerItemDecoration(int dividerSize, Paint paint) {
        this.dividerSize = dividerSize;
        this.paint = paint;
    }

    /**
     * Runs for each item before layout. The rectangle it fills is the space RecyclerView reserves
     * around that item, and drawDividers later paints into that space.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int gridViewSpanCount = getSpanCount(parent);
        int totalItemCount = parent.getAdapter().getItemCount();
        isLastRow(parent, position, gridViewSpanCount, totalItemCount);
        boolean isFirstRow = isFirstRow(parent, position, gridViewSpanCount, totalItemCount);
        // share of the divider space each item gives up, so all columns end up the same width
        int itemRemainSize = (dividerSize * (gridViewSpanCount - 1) / gridViewSpanCount);
        // The column is taken as position modulo span count, which is the real column only when
        // every item spans one cell. With dividerSize 12 and 3 spans, itemRemainSize is 8, so
        // columns 0, 1 and 2 get left/right offsets of 0/8, 4/4 and 8/0: each column gives up 8
        // pixels, and adjacent edges add up to 12.
        int left = (position % gridViewSpanCount) * (dividerSize - itemRemainSize);
        int right = itemRemainSize - left;
        int bottom = dividerSize;
        int top = 0;
        // Only the first row gets a top gap, sized like itemRemainSize (8 in the 12-pixel, 3-span
        // case). Every row gets the full gap below it.
        if (isFirstRow) {
            top = dividerSize * (gridViewSpanCount -1) / gridViewSpanCount;
        }
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);

    }

    /**
     * For each attached child, paints a horizontal strip dividerSize tall just below the bottom
     * margin, as wide as the child. It also paints a vertical strip dividerSize wide right of the
     * right margin, running from the child's top to dividerSize below its bottom so it meets the
     * strip beneath. Positions come from the children's current bounds, so only attached children
     * are painted.
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft();
            final int right = child.getRight();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }

            final int top2 = child.getTop();
            final int bottom2 = child.getBottom() + dividerSize;
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + dividerSize;
            if (paint != null) {
                c.drawRect(left2, top2, right2, bottom2, paint);
            }

        }
    }

    /**
     * For a grid, the row count is the item count divided by the span count, rounded up, and an
     * item is last when its row index plus one equals that count: 7 items in 3 spans make 3 rows,
     * so position 6 is last. In a vertical staggered grid, only positions at or past the largest
     * multiple of the span count are last. In a horizontal one, only positions whose number plus
     * one is a multiple of the span count are last. Other layout managers give false.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        boolean isLastRow = true;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int rowCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            isLastRow = rowCount == pos / spanCount + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos < childCount)
                    isLastRow = false;
            } else if ((pos + 1) % spanCount != 0) {
                isLastRow = false;
            }
        } else {
            isLastRow = false;
        }
        return isLastRow;
    }
    /**
     * For a grid, an item is in the first row when its position is below the span count (positions
     * 0 to 2 with 3 spans). For a staggered grid it uses the same tests as isLastRow: vertically,
     * positions at or past the largest multiple of the span count; horizontally, positions whose
     * number plus one is a multiple of the span count. Other layout managers give false.
     */
    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        boolean isFirstRow = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int posTemp = pos / spanCount;
            int rowCount;
            if (childCount % spanCount == 0) {
                rowCount = childCount / spanCount;
            } else {
                rowCount = childCount / spanCount + 1;
            }
            if (posTemp +1  == 1) {
                isFirstRow = true;
            } else
                isFirstRow = false;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    isFirstRow = true;

            } else {
                if ((pos + 1) % spanCount == 0) {
                    isFirstRow = true;
                }
            }
        }
        return isFirstRow;
    }

    /**
     * Returns the span count of either grid layout manager, or -1 for any other layout manager.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }
}
