/*
 * Fills a vertical LinearLayout inside the ScrollView with one fixed-height TextView per item,
 * padded by blank rows, and fixes its own height to three rows. Scroll offset maps straight to the
 * item index, since item k is centred at scrollY = k * itemHeight. While scrolling,
 * onScrollChanged only recolours the middle row. After the finger lifts, snapWhenIdle waits for
 * the scroll to stop, snaps to the nearest row and reports it. The 0-based selectedIndex is shared
 * by all three paths.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the items scroll vertically, three rows show, and the row in the middle is
 * the selected one. When a scroll comes to rest it snaps to a row and reports it.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * @param selectedIndex the row's position counting from 1
         */
        void onSelected(int selectedIndex, String item);
    }

    // Empty rows above the first and below the last item, so that each item can reach the middle.
    private static final int OFFSET = 1;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFBBBBBB;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    /**
     * 0-based over items; the matching child row is selectedIndex + OFFSET, because blank rows
     * come first.
     */
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = DisplayUtil.dpToPx(context, 40);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows. The list is copied, so later changes to the caller's list do not show,
     * and the selection goes back to the first item.
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        container.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            container.addView(row(""));
        }
        for (String item : items) {
            container.addView(row(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            container.addView(row(""));
        }
        selectedIndex = 0;
        refreshColors();
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(COLOR_NORMAL);
        view.setText(text);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 2 * OFFSET + 1 rows, whatever the parent offers; for example, rows of
        // 120 px give 360 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    /**
     * Shows the item at the 0-based position in the middle.
     */
    public void setSelection(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Out-of-range positions clamp to the first or last item.
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        refreshColors();
        // Posted so the scroll runs after layout, once the content is tall enough to scroll.
        post(() -> scrollTo(0, selectedIndex * itemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The fling may still run; the snap waits for the scroll to come to rest.
            postDelayed(this::snapWhenIdle, 100);
        }
        return handled;
    }

    /**
     * -1 means no idle check is in progress.
     */
    private int lastScrollY = -1;

    private void snapWhenIdle() {
        int scrollY = getScrollY();
        // Rechecks every 50 ms until two readings agree, which means the scroll has stopped.
        if (scrollY != lastScrollY) {
            lastScrollY = scrollY;
            postDelayed(this::snapWhenIdle, 50);
            return;
        }
        lastScrollY = -1;
        if (items.isEmpty()) {
            return;
        }
        // Takes the nearest row. With rows of 120 px, a rest at 250 gives 250 / 120 = 2.08, which
        // rounds to 2, and the wheel slides to 240.
        int index = Math.round(scrollY / (float) itemHeight);
        index = Math.max(0, Math.min(index, items.size() - 1));
        smoothScrollTo(0, index * itemHeight);
        selectedIndex = index;
        refreshColors();
        if (listener != null) {
            // Reports a 1-based position because OFFSET is 1; the item text comes from the 0-based
            // index.
            listener.onSelected(index + OFFSET, items.get(index));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0 && !items.isEmpty()) {
            // Same rounding and clamping as the snap, applied live so the middle row's colour
            // follows the scroll; no callback fires here.
            int index = Math.max(0, Math.min(Math.round(t / (float) itemHeight), items.size() - 1));
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshColors();
            }
        }
    }

    private void refreshColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView view = (TextView) container.getChildAt(i);
            view.setTextColor(i == selectedIndex + OFFSET ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
