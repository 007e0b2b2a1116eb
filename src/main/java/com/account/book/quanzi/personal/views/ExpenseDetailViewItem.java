/*
 * Shows a row with an icon, a title and content. initView inflates view_expense_detail_item into
 * this layout, binds the three views, then reads the icon, title and content attributes and
 * applies each one only when it is set. The setters update the stored value and the view.
 * setContentStr(int) instead changes the content colour and reapplies the stored content.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class ExpenseDetailViewItem extends LinearLayout {
    @BindView(R.id.icon)
    ImageView mIconView;
    @BindView(R.id.title)
    TextView mTitleVew;
    @BindView(R.id.content)
    public TextView mContentView;

    private int iconResId;
    private String titleStr;
    private String contentStr;
    public ExpenseDetailViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflation and binding must come before the apply calls, because those calls dereference
        // the bound views.
        View.inflate(getContext(), R.layout.view_expense_detail_item, this);
        ButterKnife.bind(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpenseDetailViewItem);
        iconResId = ta.getResourceId(R.styleable.ExpenseDetailViewItem_detailIcon, 0);
        titleStr = ta.getString(R.styleable.ExpenseDetailViewItem_detailTitle);
        contentStr = ta.getString(R.styleable.ExpenseDetailViewItem_detailContent);
        applyIcon();
        applyTitle();
        applyContent();
    }

    private void applyIcon() {
        // A value of 0 means the attribute was absent, so the image defined in the layout stays.
        if (iconResId != 0) {
            mIconView.setImageResource(iconResId);
        }
    }

    public void setIcon(int resId) {
        mIconView.setImageResource(resId);
    }

    private void applyTitle() {
        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(titleStr)) {
            mTitleVew.setText(titleStr);
        }
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        // The guard lets the value still be stored when the view is not bound. Unlike applyTitle,
        // this writes empty and null titles too.
        if (mTitleVew != null) {
            mTitleVew.setText(titleStr);
        }
    }

    private void applyContent() {
        if (!TextUtils.isEmpty(contentStr)) {
            mContentView.setText(contentStr);
        }
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
        applyContent();
    }
    /**
     * This overload only sets the content text colour, then reapplies the stored content. The
     * content view's text is left unchanged when contentStr is empty.
     */
    public void setContentStr(int color) {
        if(mContentView!=null)
        mContentView.setTextColor(color);
        applyContent();

    }

}
