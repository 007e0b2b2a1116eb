/*
 * Draws a row of text tabs that share the width equally, with a line under the selected one. Tabs
 * are made by newTab, which wires each tab's click to selectTab, and then added with addTab, which
 * gives the tab its index as its position. selectTab and setScrollPosition both update selected
 * and indicatorPosition, but only selectTab calls the listeners, reporting the unselected tab
 * before the selected one. dispatchDraw turns indicatorPosition into the line's place on every
 * redraw.
 */
package com.account.book.quanzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide text tabs with a line under the selected one. Tapping a tab selects it
 * and tells the listeners; setScrollPosition moves the line (and the selected look) to follow a
 * swiped pager without telling them.
 */
public class XTabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * One tab: its text and its place in the row.
     */
    public static class Tab {
        private final XTabLayout parent;
        private final TextView view;
        /**
         * Stays -1 until addTab gives the tab its index in the row.
         */
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            this.view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // A tap always goes through selectTab, so tapping the tab that is already selected
            // reports a reselect.
            view.setOnClickListener(v -> parent.selectTab(this));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public int getPosition() {
            return position;
        }
    }

    private static final int COLOR_SELECTED = 0xFFF49B00;
    private static final int COLOR_NORMAL = 0xFF959595;

    /**
     * A tab's index in this list equals its position, because tabs are only ever appended.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    /**
     * Line thickness in pixels, converted once from 2 dp in the constructor.
     */
    private final int indicatorHeight;
    private Tab selected;
    // Where the line is, as a tab position plus the fraction of the way to the next tab.
    private float indicatorPosition;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = DisplayUtil.dpToPx(context, 2);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * Adds the tab at the end; the first tab added is selected.
     */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        // Width 0 with weight 1 gives every tab an equal share of the row's width.
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Only the first tab added is selected here; later tabs leave the current selection alone.
        if (selected == null) {
            selected = tab;
            indicatorPosition = tab.position;
        }
        updateTabColors();
    }

    /**
     * Adding the same listener twice has no effect, so it is never called twice for one change.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Selecting the tab that is already selected only reports onTabReselected and changes nothing
     * else. Otherwise the line jumps to the tab, the colors are updated, and listeners hear
     * onTabUnselected for the previous tab (skipped when none was selected) before onTabSelected.
     */
    void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            // The loop runs over a copy, so a callback that adds a listener does not disturb it.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        indicatorPosition = tab.position;
        updateTabColors();
        invalidate();
        if (previous != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * Puts the line at the tab position plus the offset (0 to 1 toward the next tab).
     *
     * @param updateSelectedText also show the nearest tab as the selected one
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // A position outside the tabs is ignored, and both line and selection stay as they were.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        indicatorPosition = position + positionOffset;
        if (updateSelectedText) {
            // Rounds to the nearer tab: position 1 with offset 0.6 gives 1.6, which rounds to tab
            // 2. The min keeps the last tab when the last position plus an offset would round past
            // the end.
            int nearest = Math.min(tabs.size() - 1, Math.round(indicatorPosition));
            // This changes selected without calling any listener, so a later tap on this tab
            // counts as a reselect.
            selected = tabs.get(nearest);
            updateTabColors();
        }
        invalidate();
    }

    private void updateTabColors() {
        for (Tab tab : tabs) {
            tab.view.setTextColor(tab == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs there is no width to divide, so no line is drawn.
        if (tabs.isEmpty()) {
            return;
        }
        float tabWidth = getWidth() / (float) tabs.size();
        // The line is half as wide as a tab, centred under it.
        float left = indicatorPosition * tabWidth + tabWidth / 4;
        // In a 400-pixel row of 4 tabs with indicatorPosition 1.5, tabWidth is 100 and left is
        // 175. The line then runs from 175 to 225 across the bottom indicatorHeight pixels.
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth / 2, getHeight(), indicatorPaint);
    }
}
