/*
 * A View whose only job is to carry tab settings declared in XML. The constructor reads tabText,
 * tabIcon and tabLayout from the XTabItem styleable into public final fields, then recycles the
 * TypedArray.
 */
package com.account.book.quanzi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.account.book.quanzi.R;

/**
 *
 * Tab item
 *
 */
public class XTabItem extends View {

    public final CharSequence text;
    public final Drawable icon;
    public final int resourceId;

    public XTabItem(final Context context) {
        this(context, null);
    }

    public XTabItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XTabItem, 0, 0);
        text = a.getText(R.styleable.XTabItem_tabText);
        icon = a.getDrawable(R.styleable.XTabItem_tabIcon);
        // resourceId is 0 when tabLayout is absent, while text and icon are null when their
        // attributes are missing.
        resourceId = a.getResourceId(R.styleable.XTabItem_tabLayout, 0);
        a.recycle();
    }

}
