/*
 * Builds the budget bar from a layout whose views a generated subclass has already bound or that
 * onFinishInflate inflates and finds. It works from two values: budgetPercent, where 1.0 is the
 * whole budget, and per, the 0 to 1 position of the mark. updatePeriodPer recomputes per from the
 * clock when the view is inflated and whenever the reset type or first day changes, overriding an
 * earlier setPer. applyValues sizes the bar and moves the mark from the frame's current width, so
 * it runs again after every size change.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

import java.util.Calendar;

/**
 * Budget bar: the filled part is the share of the budget spent (red once over it), and the split
 * line with the "今天" label marks how much of the budget period has passed. The period follows
 * the book's reset type (0 month from its first day, 2 week, 3 year); setPer sets the mark
 * directly.
 */
public class PercentageLayout extends RelativeLayout {

    /**
     * After onFinishInflate, data is the same view as dataText.
     */
    public TextView data;
    public View splitLine;
    protected TextView dataText;
    protected TextView percentageText;
    protected View percentageLayout;
    protected View percentageFrameLayout;

    /**
     * Day of the month a monthly period starts, at least 1.
     */
    private int monthFirstDay = 1;
    /**
     * Reset types other than 0, 2 and 3 put the mark at 0.
     */
    private int restType = 0;
    private double budgetPercent = 0;
    private double per = 0;

    public PercentageLayout(Context context) {
        super(context);
    }

    public PercentageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The generated subclass has already inflated and bound the views; a plain one does it here.
        if (dataText == null) {
            if (getChildCount() == 0) {
                // Inflates only when the layout has no children yet.
                inflate(getContext(), R.layout.view_percentage, this);
            }
            dataText = (TextView) findViewById(R.id.data);
            splitLine = findViewById(R.id.splitLine);
            percentageText = (TextView) findViewById(R.id.percentage);
            percentageLayout = findViewById(R.id.percentageLayout);
            percentageFrameLayout = findViewById(R.id.percentageFrameLayout);
        }
        data = dataText;
        if (data != null) {
            data.setText("今天");
        }
        updatePeriodPer();
    }

    public void setMonthFirstDay(int monthFirstDay) {
        // Values below 1 become 1; values past the month's length are clamped when the period
        // start is computed.
        this.monthFirstDay = Math.max(1, monthFirstDay);
        updatePeriodPer();
    }

    public void setRestType(int restType) {
        this.restType = restType;
        updatePeriodPer();
    }

    public void setBudgetPercent(double budgetPercent) {
        this.budgetPercent = budgetPercent;
        applyValues();
    }

    public void setPer(double per) {
        this.per = per;
        applyValues();
    }

    /**
     * Share of the current period passed until now.
     */
    private void updatePeriodPer() {
        Calendar now = Calendar.getInstance();
        if (restType == 0) {
            Calendar start = (Calendar) now.clone();
            // Before the first day, the period began last month. With first day 25 on 10 March,
            // the start is 25 February.
            if (start.get(Calendar.DAY_OF_MONTH) < monthFirstDay) {
                start.add(Calendar.MONTH, -1);
            }
            // A first day of 31 falls on the month's last day, for example 28 February. The start
            // keeps the current time of day, so the difference below counts whole days.
            start.set(Calendar.DAY_OF_MONTH, Math.min(monthFirstDay, start.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // The length of the month the period starts in is the period's length.
            int days = start.getActualMaximum(Calendar.DAY_OF_MONTH);
            long passed = now.getTimeInMillis() - start.getTimeInMillis();
            // Today counts as a passed day. From 25 February (28 days) to 10 March, 13 days have
            // passed, giving (13 + 1) / 28 = 0.5. The result is capped at 1.
            per = Math.min(1, (passed / 86400000L + 1) / (double) days);
        } else if (restType == 2) {
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so this maps Monday to 1 and Sunday to
            // 7, and Wednesday gives 3/7.
            int day = now.get(Calendar.DAY_OF_WEEK) - 1;
            per = (day == 0 ? 7 : day) / 7.0;
        } else if (restType == 3) {
            // 1 January gives 1/365 in a common year, and the last day gives 1.
            per = now.get(Calendar.DAY_OF_YEAR) / (double) now.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else {
            per = 0;
        }
        applyValues();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, so it runs once the layout pass has set the children's widths and positions.
        post(new Runnable() {
            @Override
            public void run() {
                applyValues();
            }
        });
    }

    private void applyValues() {
        // Before the views exist, setters only store their values.
        if (percentageLayout == null || percentageFrameLayout == null) {
            return;
        }
        // NaN counts as 0. Infinity shows "--" with a full red bar.
        double shown = Double.isNaN(budgetPercent) ? 0 : budgetPercent;
        if (percentageText != null) {
            percentageText.setText(Double.isInfinite(shown) ? "--" : Math.round(shown * 100) + "%");
        }
        int width = percentageFrameLayout.getWidth();
        ViewGroup.LayoutParams params = percentageLayout.getLayoutParams();
        // 1.25 shows "125%" with the bar at full width; negative values give an empty bar.
        params.width = (int) (width * Math.max(0, Math.min(1, shown)));
        percentageLayout.setLayoutParams(params);
        // Red only above 1; exactly 100% stays green.
        percentageLayout.setBackgroundColor(shown > 1 ? Color.parseColor("#FF5A5A") : Color.parseColor("#53C5AB"));
        // The mark's x in this layout's coordinates; per is used as given, without clamping.
        float markX = percentageFrameLayout.getLeft() + (float) (width * per);
        if (splitLine != null) {
            // The translation is taken from the line's laid-out position, so it lands exactly on
            // markX.
            splitLine.setTranslationX(markX - splitLine.getLeft());
        }
        if (data != null) {
            // The "今天" label is centred on the mark.
            data.setTranslationX(markX - data.getLeft() - data.getWidth() / 2f);
        }
    }
}
