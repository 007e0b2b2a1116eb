package com.account.book.quanzi.personal.discovery.community.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet of text options with a cancel row; the community dialogs add their options to it.
 */
class CommunityBottomDialog extends Dialog {

    private final LinearLayout mOptions;

    CommunityBottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        mOptions = new LinearLayout(context);
        mOptions.setOrientation(LinearLayout.VERTICAL);
        root.addView(mOptions);
        TextView cancel = createRow("取消");
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(6);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Adds an option row; a tap closes the sheet, then runs the action.
     */
    TextView addOption(String text, Runnable action) {
        TextView row = createRow(text);
        if (mOptions.getChildCount() > 0) {
            ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin = dp(1);
        }
        row.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        mOptions.addView(row);
        return row;
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
