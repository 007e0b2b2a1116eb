/*
 * Holds references to a contact row's child views, so code filling the row can set them without
 * looking them up each time. The fields are filled only in onFinishInflate. The class therefore
 * works when inflated from XML containing those children. Built in code with the one-argument
 * constructor, its fields stay null.
 */
package com.account.book.quanzi.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * One address-book contact row (contact_item_layout): name, phone, the "added" mark for numbers
 * already in the group and the selection checkbox.
 */
public class ContactItemLayout extends LinearLayout {

    public TextView nameView;
    public TextView phoneView;
    public TextView addedView;
    public ImageView checkBox;

    public ContactItemLayout(Context context) {
        super(context);
    }

    public ContactItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.name);
        phoneView = (TextView) findViewById(R.id.phone);
        addedView = (TextView) findViewById(R.id.added);
        checkBox = (ImageView) findViewById(R.id.checkbox);
    }
}
