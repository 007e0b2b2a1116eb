/*
 * Builds the same kind of titled keyboard input row as DetailKeyBoardEditText, but with its own
 * layout and without the hint colour or title margin steps. The constructor reads styled
 * attributes, inflates and binds mText and mEdit, and then applyAttributes copies the title, hint,
 * input type and length limit onto them.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.KeyboardEditText;

/**
 * 输入界面的公用view
 */
public class DetailKeyBoardEditTextHigh extends RelativeLayout {
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.edit)
    public KeyboardEditText mEdit;

    private String titleText = null;
    private String hintText = null;
    private String contentText = null;

    private int maxLength = 0;

    int inputType;

    public DetailKeyBoardEditTextHigh(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This reads the DetailKeyBoardEditText styleable but matches attributes by raw index 0 to
        // 3 rather than by named constants. Each case therefore depends on the order of entries in
        // that styleable array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DetailKeyBoardEditText);
        for (int i = 0, n = ta.getIndexCount(); i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 0:
                    hintText = ta.getString(attr);
                    break;
                case 1:
                    inputType = ta.getInt(attr, getResources().getInteger(R.integer.edit_type_string));
                    break;
                case 2:
                    maxLength = ta.getInt(attr, 0);
                    break;
                case 3:
                    titleText = ta.getString(attr);
                    break;
            }
        }

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_detail_key_board_edit_text_high, this, true);
        ButterKnife.bind(this);

        applyAttributes();
    }

    public DetailKeyBoardEditTextHigh(Context context) {
        this(context, null);
    }

    /**
     * This must run after ButterKnife.bind, because it dereferences both bound views.
     */
    void applyAttributes() {
        mText.setText(titleText);

        mEdit.setHint(hintText);
        mEdit.setInputType(inputType);

        contentText = mEdit.getText().toString();
        if (contentText != null && contentText.length() > 0) {
        }

        // No filter is installed when maxLength is 0 or negative, which leaves input unlimited.
        if (maxLength > 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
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
        // Returns the keyboard field's parsed number converted to text, not the raw typed
        // characters.
        return "" + mEdit.getNumber();
    }

}
