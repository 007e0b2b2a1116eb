/*
 * Builds its content in code: a dark rounded box holding an indeterminate spinner above a white
 * label. The box is set as the dialog's content on a transparent window, so only the box shows.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.utils.DisplayUtil;

/**
 * The small "加载中" box shown while a request runs; it cannot be dismissed by touching outside.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before any content is added, which happens later in onCreate; it removes the
        // title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are ignored; the back key can still cancel, because the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = DisplayUtil.dpToPx(context, 16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xCC, so the screen behind shows faintly through the box.
        background.setColor(0xCC000000);
        background.setCornerRadius(DisplayUtil.dpToPx(context, 8));
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar);

        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        // Half the box padding separates the label from the spinner.
        text.setPadding(0, padding / 2, 0, 0);
        box.addView(text);
        setContentView(box);
        // Clears the window's own background, leaving only the rounded box visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
