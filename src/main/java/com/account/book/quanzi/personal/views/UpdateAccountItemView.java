/*
 * A horizontal row built in code with 15 dp padding and two 15 sp text views of equal weight. The
 * name and the value each get half the width, and the value is aligned to the end.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the account edit form: a name on the left and its value on the right.
 */
public class UpdateAccountItemView extends LinearLayout {

    private TextView nameText;
    private TextView contentText;

    public UpdateAccountItemView(Context context) {
        // The one-argument constructor delegates here, so both constructors build the same
        // children.
        this(context, null);
    }

    public UpdateAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        nameText = new TextView(context);
        nameText.setTextColor(Color.DKGRAY);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contentText = new TextView(context);
        contentText.setTextColor(Color.GRAY);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setGravity(Gravity.END);
        addView(contentText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * This overload takes a string resource id through TextView.setText(int).
     */
    public void setName(int resId) {
        nameText.setText(resId);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }
}
