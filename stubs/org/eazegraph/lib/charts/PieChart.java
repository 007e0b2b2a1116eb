// Stand-in for EazeGraph (org.eazegraph.lib, not served by Maven Central):
// a pie chart view that holds its settings and slices and draws the slices as plain arcs.
package org.eazegraph.lib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.eazegraph.lib.models.PieModel;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {

    private final List<PieModel> slices = new ArrayList<>();
    private float highlightStrength;
    private float innerPaddingOutline;
    private boolean drawValueInPie = true;
    private float legendHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Highlight strength, inner padding and the value-in-pie switch are only stored and never
     * drawn. EazeGraph uses them to draw a ring with the selected value in its middle.
     */
    public void setHighlightStrength(float highlightStrength) {
        this.highlightStrength = highlightStrength;
    }

    public void setInnerPaddingOutline(float innerPaddingOutline) {
        this.innerPaddingOutline = innerPaddingOutline;
    }

    public void setDrawValueInPie(boolean drawValueInPie) {
        this.drawValueInPie = drawValueInPie;
    }

    /** Room kept under the pie for the legend, in pixels. */
    public void setLegendHeight(float legendHeight) {
        this.legendHeight = legendHeight;
        invalidate();
    }

    public void addPieSlice(PieModel slice) {
        slices.add(slice);
        invalidate();
    }

    /** Drops every slice. */
    public void clearChart() {
        slices.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieModel slice : slices) {
            total += Math.abs(slice.getValue());
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Room is kept for the legend, but no legend is drawn, unlike EazeGraph.
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight;
        float radius = Math.min(width, height) / 2;
        if (total <= 0 || radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (PieModel slice : slices) {
            float sweep = Math.abs(slice.getValue()) / total * 360f;
            paint.setColor(slice.getColor());
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
    }
}
