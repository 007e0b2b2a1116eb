/*
 * Shows a number by counting up to it from zero. setText(double, String) starts an ObjectAnimator
 * on the "number" property, which calls setNumber with each interim float, and setNumber renders
 * that value with the stored format. Once an interim value comes within 5 of the value last passed
 * to setTextNum, the exact stored value is shown through DecimalFormatUtil instead.
 */
package com.account.book.quanzi.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.account.book.quanzi.utils.DecimalFormatUtil;

public class AnimationTextView extends AppCompatTextView {
    private String numberFormat;
    private int animationDuration = 500;
    private double number = 0;


    public AnimationTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setTextNum(double num) {
        number = num;
        // "%1$01.0f" prints the first argument with no decimals, e.g. 12.7 becomes "13".
        setText(num, "%1$01.0f");
    }

    public void setText(double number, String numberFormat) {
        if (TextUtils.isEmpty(numberFormat)) {
            this.numberFormat = "%1$01.0f";
        } else {
            this.numberFormat = numberFormat;
        }
        // ObjectAnimator reaches setNumber(float) by the property name "number", so that method's
        // name and float parameter must stay as they are.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", 0, (float) number);
        animator.setDuration(animationDuration);
        animator.start();
    }

    public void setNumber(float number) {
        // With a stored number of 100, an interim 94.0 prints "94", while 95.1 (difference 4.9)
        // prints the formatted 100.
        if (Math.abs(number - this.number) < 5) {
            setText(DecimalFormatUtil.format(this.number));
        } else {
            setText(String.format(numberFormat, number));
        }
    }
}
