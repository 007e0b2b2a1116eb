/*
 * A title bar view that inflates view_title_layout and shows a title taken from the titleText XML
 * attribute or from setTitleNameStr. Clicking the back view finishes the host Activity. The title
 * is written to mTitleName only when it is non-empty.
 */
package com.account.book.quanzi.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;

/**
 * 标题组件
 */

public class TitleLayoutView extends FrameLayout {

    private final String tag = "TitleLayout";


    private String titleText;

    @BindView(R.id.titleName)
    TextView mTitleName;

    /**
     * The one-argument constructor delegates to the two-argument constructor, which inflates the
     * layout and binds mTitleName.
     */
    public TitleLayoutView(Context context) {
        this(context, null);
    }

    public TitleLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayoutView);
        final int n = a.getIndexCount();
        // Only attributes actually set in XML are visited, so titleText stays null when the
        // attribute is absent.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.TitleLayoutView_titleText:
                    titleText = a.getString(i);
                    break;
                default:
                    break;
            }
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this FrameLayout.
        // ButterKnife must bind after this step to find titleName.
        inflater.inflate(R.layout.view_title_layout, this, true);
        ButterKnife.bind(this);

        refreshTitle();
    }

    public TitleLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException on click.
     */
    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void back() {
        ((Activity) getContext()).finish();
    }

    public void setTitleNameStr(String title) {
        this.titleText = title;
        // An empty title still replaces titleText but leaves the previously shown text on screen.
        if (!TextUtils.isEmpty(titleText)) {
            mTitleName.setText(titleText);
        }
    }

    public void refreshTitle() {

        if (!TextUtils.isEmpty(titleText)) {
            mTitleName.setText(titleText);
        }
    }
}
