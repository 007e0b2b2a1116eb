/*
 * Bottom dialog of three stacked rows built by addItem: the two caller texts and 取消. Texts set
 * before onCreate are stored and used when the rows are created; texts set later also update the
 * shown row. Every tap closes the dialog first. Only the first or second row then calls its
 * listener method, so the cancel row just closes.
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
 * Bottom dialog with two choices and a cancel row; a choice calls selectFirst or selectSecond and
 * closes the dialog.
 */
public class SelectItemDialog extends AlertDialog implements View.OnClickListener {

    public interface OnItemSelectDialogListener {
        void selectFirst();

        void selectSecond();
    }

    private OnItemSelectDialogListener listener;
    /**
     * The text is empty until set, so such a row shows blank but still reacts to taps.
     */
    private CharSequence firstText = "";
    private CharSequence secondText = "";
    private TextView firstView;
    private TextView secondView;
    private TextView cancelView;

    public SelectItemDialog(Context context) {
        super(context);
    }

    public void setOnItemSelectDialogListener(OnItemSelectDialogListener listener) {
        this.listener = listener;
    }

    public void setFirstItemText(String text) {
        firstText = text;
        if (firstView != null) {
            // firstView is null until onCreate, so before then only the stored text is kept.
            firstView.setText(text);
        }
    }

    public void setSecondItemText(String text) {
        secondText = text;
        if (secondView != null) {
            secondView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        firstView = addItem(content, firstText);
        secondView = addItem(content, secondText);
        cancelView = addItem(content, "取消");
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView addItem(LinearLayout content, CharSequence text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.DKGRAY);
        item.setPadding(0, 40, 0, 40);
        item.setOnClickListener(this);
        // Each row is full width and as tall as its text plus 40 px of padding above and below.
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public void show() {
        super.show();
        // Setting the size after super.show() makes the shown window span the screen width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the listener, so the dialog is already closing when selectFirst or
        // selectSecond runs, and a tap closes it even with no listener.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == firstView) {
            listener.selectFirst();
        } else if (v == secondView) {
            listener.selectSecond();
        }
    }
}
