/*
 * Shows a title and content pair. The AttributeSet constructor reads two TextView-styleable
 * attributes by raw index, inflates view_detail_textview into itself, binds mTitleName and
 * mContent, and copies both strings onto them. Only that constructor inflates and binds, so the
 * views stay null when either other constructor is used. The setters always store the new string
 * but push it to the view only when it is non-empty.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class DetailTextView extends RelativeLayout {
    private String titleText;
    private String contentText;

    @BindView(R.id.title)
    TextView mTitleName;
    @BindView(R.id.content)
    TextView mContent;

    public DetailTextView(Context context) {
        super(context, null);
    }

    public DetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        for (int i = 0, n = ta.getIndexCount(); i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                // Attributes are matched by raw styleable index: index 0 is read as the content
                // and index 1 as the title.
                case 0:
                    contentText = ta.getString(attr);
                    break;
                case 1:
                    titleText = ta.getString(attr);
                    break;
            }
        }

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_detail_textview, this, true);
        ButterKnife.bind(this);

        applyAttributes();
    }

    public DetailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextNameStr(String titleText) {
        this.titleText = titleText;
        // A null or empty title leaves the previous text on screen, although the field is still
        // overwritten.
        if (!TextUtils.isEmpty(this.titleText)) {
            mTitleName.setText(this.titleText);
        }
    }

    public void setContentStr(String contentText) {
        this.contentText = contentText;
        if (!TextUtils.isEmpty(this.contentText)) {
            mContent.setText(this.contentText);
        }
    }

    void applyAttributes() {
        // Unlike the setters, this writes null values too, so a view whose attribute was absent is
        // cleared.
        mTitleName.setText(titleText);
        mContent.setText(contentText);
    }
}
