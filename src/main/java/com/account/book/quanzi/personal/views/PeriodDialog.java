/*
 * Builds a column of six tappable period rows at the bottom of the screen and colours the row
 * whose code equals periodType. A tap stores the new code, recolours the rows, reports the code
 * and its label to the listener and closes the dialog. The rows exist only after onCreate, so
 * updateItems must not run before it. After the dialog is shown, show stretches the window to full
 * width.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom dialog choosing how often a period bill repeats. Codes: 1 daily, 4 workdays, 2 weekly,
 * 5 every two weeks, 3 monthly, 6 quarterly; the current one is marked.
 */
public class PeriodDialog extends AlertDialog implements View.OnClickListener {

    public interface PeriodListener {
        void onPeriodSelected(int periodType, String label);
    }

    /**
     * TYPES and LABELS are parallel arrays: index i gives both a code and its label, so they must
     * keep the same length and order. For example, the row at index 3 carries code 5.
     */
    private static final int[] TYPES = {1, 4, 2, 5, 3, 6};
    private static final String[] LABELS = {"每天", "工作日", "每周", "每两周", "每月", "每季度"};

    private int periodType;
    private PeriodListener periodListener;
    private final TextView[] items = new TextView[TYPES.length];

    public PeriodDialog(Context context, int periodType) {
        super(context);
        this.periodType = periodType;
    }

    public void setPeriodListener(PeriodListener periodListener) {
        this.periodListener = periodListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TYPES.length; i++) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 12, 0, 12);
            // The tag holds the row index, which onClick reads back to look up both the code and
            // the label.
            item.setTag(i);
            item.setOnClickListener(this);
            items[i] = item;
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        updateItems();
    }

    private void updateItems() {
        for (int i = 0; i < items.length; i++) {
            items[i].setText(LABELS[i]);
            // If periodType matches none of TYPES, every row stays grey.
            items[i].setTextColor(TYPES[i] == periodType ? Color.parseColor("#F49B13") : Color.DKGRAY);
        }
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() so that the full-width, content-height size lands on the
        // window being shown.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // The code is stored and the rows recoloured before dismiss, so the mark already sits on
        // the new row if the same dialog is shown again.
        periodType = TYPES[index];
        updateItems();
        if (periodListener != null) {
            periodListener.onPeriodSelected(periodType, LABELS[index]);
        }
        dismiss();
    }
}
