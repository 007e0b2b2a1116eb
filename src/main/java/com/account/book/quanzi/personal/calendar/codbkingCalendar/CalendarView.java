/*
 * Arranges day cells in a grid of seven columns. setData asks the CaledarAdapter for a view per
 * entity, reusing the child already at that index when the adapter returns it. Each cell gets a
 * click listener that goes through setSelectPosition before reaching the OnItemClickListener.
 * Selection is held in three places: the entities' selected flags, selectPosition and the views'
 * selected state; setSelectPosition keeps all three in step. onMeasure sizes every cell exactly,
 * and onLayout places cell i by i % 7 and i / 7.
 */
package com.account.book.quanzi.personal.calendar.codbkingCalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.calendar.CalendarEntity;

import java.util.List;

/**
 * Lays out the day cells of one month page, seven to a row, as many rows as the days need. Cells
 * come from a CaledarAdapter and are reused across setData calls.
 */
public class CalendarView extends ViewGroup {

    private CaledarAdapter adapter;
    private OnItemClickListener itemClickListener;
    public List<CalendarEntity> entities;
    /**
     * Index of the highlighted cell, or -1 when no cell is selected.
     */
    private int selectPosition = -1;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Shows the given days; the cell of the selected entity is highlighted.
     */
    public void setData(List<CalendarEntity> entities) {
        this.entities = entities;
        if (adapter == null) {
            throw new RuntimeException("adapter is null,please setadapter");
        }
        selectPosition = -1;
        // If several entities are flagged as selected the last one wins; if none is,
        // selectPosition stays -1.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelected()) {
                selectPosition = i;
            }
        }
        // cells beyond the new count are dropped
        if (getChildCount() > entities.size()) {
            // Drops the trailing cells in one call without a layout request per view; the
            // requestLayout at the end covers it.
            removeViewsInLayout(entities.size(), getChildCount() - entities.size());
        }
        for (int i = 0; i < entities.size(); i++) {
            View currentView = getChildAt(i);
            // currentView is null for indexes past the old child count, so the adapter must then
            // build a new view.
            View view = adapter.getView(currentView, this, i, entities, true);
            if (currentView != view) {
                if (currentView != null) {
                    removeViewInLayout(currentView);
                }
                // Added at index i so the child order keeps matching the entity order that
                // onLayout relies on. The WRAP_CONTENT fallback only satisfies addViewInLayout,
                // since onMeasure measures cells exactly anyway.
                addViewInLayout(view, i, view.getLayoutParams() != null ? view.getLayoutParams()
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
            }
            view.setSelected(selectPosition == i);
            setItemClick(view, i);
        }
        requestLayout();
    }

    private void setItemClick(final View view, final int position) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener runs, so the listener already sees the
                // new flags.
                setSelectPosition(position);
                if (itemClickListener != null) {
                    // Reads the entity from the list current at click time, not from the list
                    // present when the listener was set.
                    itemClickListener.onItemClick(view, position, entities.get(position));
                }
            }
        });
    }

    /**
     * Highlights the cell at the index only; -1 clears the highlight.
     */
    public void setSelectPosition(int position) {
        // Without data the call does nothing, not even storing the position.
        if (entities == null) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            // An out-of-range position such as -1 clears every flag.
            entities.get(i).setSelected(i == position);
            if (getChildAt(i) != null) {
                getChildAt(i).setSelected(i == position);
            }
        }
        // the adapter draws the selection mark from the entity
        if (adapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                // The returned view is ignored here, so only changes the adapter makes to the
                // passed view take effect.
                adapter.getView(getChildAt(i), this, i, entities, true);
            }
        }
        selectPosition = position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division leaves the remainder unused at the right edge: a width of 1080 gives
        // cells of 154 with 2 pixels left over.
        int itemWidth = width / 7;
        int itemHeight = (int) getResources().getDimension(R.dimen.calendar_item_height);
        // Ceiling of count / 7: 35 cells give 5 rows, 36 give 6, and no cells give a height of 0.
        // The parent's height spec is not consulted.
        int rows = (getChildCount() + 6) / 7;
        setMeasuredDimension(width, rows * itemHeight);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cell 9, for example, lands in column 2 of row 1. Coordinates are relative to this
            // view, so l and t are not needed.
            int left = (i % 7) * child.getMeasuredWidth();
            int top = (i / 7) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarEntity entity);
    }
}
