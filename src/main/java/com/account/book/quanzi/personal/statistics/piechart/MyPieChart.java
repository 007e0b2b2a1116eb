/*
 * Replaces PieChart's tap highlighting with a lookup by angle. On a finger lift with per-tap
 * highlighting on and data present, the slice under the touch point is found from its angle around
 * the view's centre. MyPieHighlighter turns that slice index into the highlight to show. The event
 * is always passed on to PieChart afterwards.
 */
package com.account.book.quanzi.personal.statistics.piechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * 饼图：点击扇形时按扇形索引高亮（MyPieHighlighter）
 */
public class MyPieChart extends PieChart {

    private MyPieHighlighter highlighter;

    public MyPieChart(Context context) {
        super(context);
        init();
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        highlighter = new MyPieHighlighter(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isHighlightPerTapEnabled() && getData() != null) {
            int index = getIndexForAngle(event.getX(), event.getY());
            if (index >= 0) {
                // Only a tap that resolves to a slice changes the highlight.
                highlightValues(new Highlight[]{highlighter.getClosestHighlight(index, event.getX(), event.getY())});
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The slice under the given point, or -1. Slices start at the top and run clockwise, each
     * taking its share of the absolute total.
     */
    private int getIndexForAngle(float x, float y) {
        IPieDataSet set = getData().getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            return -1;
        }
        // atan2 on screen coordinates, where y grows downward, gives 0 at the right of the centre
        // and grows clockwise, within -180 to 180.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // measured from the top, clockwise
        angle = (angle + 90 + 360) % 360;
        // Negative values take part by their size, as they do in the bounds below.
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        // All values zero leaves no slice to pick.
        if (total <= 0) {
            return -1;
        }
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Running end angle of each slice. Values 30, -10 and 60 (total 100) end at 108, 144
            // and 360, so an angle of 120 gives index 1.
            start += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (angle < start) {
                return i;
            }
        }
        // Reached only when float rounding leaves the last bound just below 360; the last slice is
        // returned.
        return set.getEntryCount() - 1;
    }
}
