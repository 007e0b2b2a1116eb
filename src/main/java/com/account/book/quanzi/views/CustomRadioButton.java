/*
 * Radio button whose text turns white when it is checked and takes button_color when it is
 * unchecked, by overriding setChecked, through which check changes are applied.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.account.book.quanzi.R;

/**
 * 类描述：自定义RadioButton
 */

public class CustomRadioButton extends AppCompatRadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // The parent updates the checked state first, and the text color is then chosen from the
        // new value.
        super.setChecked(checked);
        if(checked){
            setTextColor(getResources().getColor(R.color.white));
        }else{
            setTextColor(getResources().getColor(R.color.button_color));
        }
    }
}
