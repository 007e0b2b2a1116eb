/*
 * Builds a titled numeric-keyboard input row. The constructor reads the DetailKeyBoardEditText
 * styled attributes into fields, inflates its layout into itself and binds mText and mEdit. It
 * then calls applyAttributes, which pushes the stored title, hint, input type, length limit and
 * title margin onto those views. The setters change the bound views directly afterwards, and the
 * getters return the KeyboardEditText's number as text rather than its raw input. Binding must
 * finish before applyAttributes, which dereferences both views.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.KeyboardEditText;

/**
 * 输入界面的公用view
 */
public class DetailKeyBoardEditText extends RelativeLayout {
    @BindView(R.id.text)
    public TextView mText;
    @BindView(R.id.edit)
    public KeyboardEditText mEdit;

    private String titleText = null;
    private String hintText = null;
    private String contentText = null;

    private int maxLength = 0;

    private float titleMargin = 0;

    int inputType;

    public DetailKeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DetailKeyBoardEditText);
        // This is read outside the loop with a default of 0, so a missing attribute leaves the
        // title's margin untouched in applyAttributes.
        titleMargin = ta.getDimension(R.styleable.DetailKeyBoardEditText_editTitleMarginLeft, 0);
        // Only attributes present in the XML are visited, so anything absent keeps its field
        // default: null strings, length 0 and inputType 0.
        for (int i = 0, n = ta.getIndexCount(); i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.DetailKeyBoardEditText_editHint:
                    hintText = ta.getString(attr);
                    break;
                case R.styleable.DetailKeyBoardEditText_editInputType:
                    // The resource default applies only when the attribute is present but yields
                    // no value. When the attribute is omitted, this case is never reached and
                    // inputType stays 0.
                    inputType = ta.getInt(attr, getResources().getInteger(R.integer.edit_type_string));
                    break;
                case R.styleable.DetailKeyBoardEditText_editMaxLength:
                    maxLength = ta.getInt(attr, 0);
                    break;
                case R.styleable.DetailKeyBoardEditText_editTitle:
                    titleText = ta.getString(attr);
                    break;
            }
        }

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_detail_key_board_edit_text, this, true);
        ButterKnife.bind(this);

        applyAttributes();
    }

    public DetailKeyBoardEditText(Context context) {
        this(context, null);
    }

    void applyAttributes() {
        mText.setText(titleText);

        mEdit.setHintTextColor(this.getResources().getColor(R.color.color_959595));
        mEdit.setHint(hintText);
        mEdit.setInputType(inputType);

        contentText = mEdit.getText().toString();
        if (contentText != null && contentText.length() > 0) {
        }

        // A length of 0 or less installs no filter, so input is unlimited; for example, 8 caps
        // entry at eight characters.
        if (maxLength > 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if (titleMargin > 0) {
            // The cast requires mText's layout params to be FrameLayout.LayoutParams, as given by
            // its parent in the inflated layout. The margin is truncated to whole pixels, so 12.7
            // becomes 12.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mText.getLayoutParams();
            layoutParams.setMargins((int) titleMargin, 0, 0, 0);
            mText.setLayoutParams(layoutParams);
        }
    }

    public void setTitleStr(String titleStr) {
        mText.setText(titleStr);
    }

    /**
     * 设置内容
     */
    public void setContent(String str) {
        mEdit.setText(str);
    }

    /**
     * 设置提示
     */
    public void setContentHint(String str) {
        mEdit.setHint(str);
    }

    /**
     * 获取输入文本
     */
    public String getEditText() {
        // String concatenation turns getNumber's value into text, so callers get the parsed number
        // rather than the characters typed.
        return "" + mEdit.getNumber();
    }

    public String getEditTextInt() {
        // Uses String.valueOf on getNumberInt's result, the integer counterpart of getEditText.
        return String.valueOf(mEdit.getNumberInt());
    }
}
