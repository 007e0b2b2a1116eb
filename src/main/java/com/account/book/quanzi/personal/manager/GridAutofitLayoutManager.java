/*
 * GridLayoutManager that picks its span count from a fixed column width and can size itself to its
 * content. The constructors start with one span and store a column width, which defaults to 48dp.
 * setColumnWidth marks the span count stale through needsSpanUpdate. updateSpanCount, called from
 * both onMeasure and onLayoutChildren, divides the usable width (or the height when horizontal) by
 * the column width. onMeasure measures the items to find a wrap_content size and shares the
 * measuredSize buffer with measureItem.
 */
package com.account.book.quanzi.personal.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class GridAutofitLayoutManager extends GridLayoutManager {

  /**
   * Cleared once a span count is computed, so later size changes do not recompute it unless
   * setColumnWidth receives a different width.
   */
  private boolean needsSpanUpdate = true;

  private int columnWidth;
  private int[] measuredSize = new int[2];

  public GridAutofitLayoutManager(Context context, int columnWidth) {
    super(context, 1);

    setColumnWidth(resolveColumnWidth(context, columnWidth));
  }

  public GridAutofitLayoutManager(Context context, int columnWidth, int orientation,
      boolean reverseLayout) {
    super(context, 1, orientation, reverseLayout);

    setColumnWidth(resolveColumnWidth(context, columnWidth));
  }

  private int resolveColumnWidth(Context context, final int columnWidth) {
    if (columnWidth <= 0) {
      // A zero or negative width falls back to 48dp, converted to pixels with the display density.
      final int baseWidth = 48;
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, baseWidth,
          context.getResources().getDisplayMetrics());
    } else {
      return columnWidth;
    }
  }

  /**
   * Define item size for calulcate span count
   */
  public void setColumnWidth(int newColumnWidth) {

    // A width that is not positive, or is unchanged, is ignored and the current spans stay.
    if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
      columnWidth = newColumnWidth;
      needsSpanUpdate = true;
    }
  }

  /**
   * Calculating item span count before laying out children
   */
  @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    updateSpanCount(getWidth(), getHeight());
    super.onLayoutChildren(recycler, state);
  }

  /**
   * Also called by onMeasure, whose rows depend on the span count
   */
  private void updateSpanCount(int width, int height) {
    // Skipped until the side the spans share has a real size, since a zero width would yield a
    // single span; a vertical grid in a scroll view may have no height yet.
    if (needsSpanUpdate && columnWidth > 0 && (getOrientation() == VERTICAL ? width : height) > 0) {
      int totalSpace;
      if (getOrientation() == VERTICAL) {
        totalSpace = width - getPaddingRight() - getPaddingLeft();
      } else {
        totalSpace = height - getPaddingTop() - getPaddingBottom();
      }
      // For a width of 1080 pixels with 24 pixels of padding on each side and 144-pixel columns,
      // 1032 / 144 gives 7 spans; too little room still gives 1 span.
      int spanCount = Math.max(1, totalSpace / columnWidth);
      setSpanCount(spanCount);
      needsSpanUpdate = false;
    }
  }

  /**
   * onMeasure below sizes the list; the auto-measure of RecyclerView would only lay out the rows
   * that fit the height a scroll view hints
   */
  @Override public boolean isAutoMeasureEnabled() {
    return false;
  }

  /**
   * Add onMeasure for correct work with wrap_content
   *
   */
  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
      int heightSpec) {

    int widthMode = View.MeasureSpec.getMode(widthSpec);
    int heightMode = View.MeasureSpec.getMode(heightSpec);

    int widthSize = View.MeasureSpec.getSize(widthSpec);
    int heightSize = View.MeasureSpec.getSize(heightSpec);

    int width = 0;
    int height = 0;
    final int count = getItemCount();
    updateSpanCount(widthSize, heightSize);
    final int spans = getSpanCount();
    for (int i = 0; i < count; i++) {

      measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

      if (getOrientation() == HORIZONTAL) {
        // Only the first item of each row or column adds to the length, so 10 items over 3 spans
        // add 4 item sizes (items 0, 3, 6 and 9); the cross size comes from item 0.
        if (i % spans == 0) {
          width = width + measuredSize[0];
        }
        if (i == 0) {
          height = measuredSize[1];
        }
      } else {
        if (i % spans == 0) {
          height = height + measuredSize[1];
        }
        if (i == 0) {
          width = measuredSize[0];
        }
      }
    }

    // An EXACTLY spec replaces the content size; the empty cases fall through, so AT_MOST and
    // UNSPECIFIED keep the measured size.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:

        width = widthSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    setMeasuredDimension(width, height);
  }

  private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
      int heightSpec, int[] result) {
    if (position < getItemCount()) {
      try {
        View view = recycler.getViewForPosition(0);
        if (view != null) {
          RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
          int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
              getPaddingLeft() + getPaddingRight(), p.width);
          int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
              getPaddingTop() + getPaddingBottom(), p.height);
          view.measure(childWidthSpec, childHeightSpec);
          // Margins are added so that each row includes the space around its item.
          result[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
          result[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
          // The measured view goes back to the recycler so it can be reused during layout.
          recycler.recycleView(view);
        }
      } catch (Exception e) {
        // Errors are printed and swallowed, which leaves measuredSize holding the previous item's
        // values.
        ThrowableExtension.printStackTrace(e);
      }
    }
  }
}
