/*
 * Row of page indicator dots. The XML attributes give the normal and selected drawables and the
 * gap between dots. setNumberOfPages rebuilds the dot ImageViews, and setCurrentPage swaps their
 * backgrounds so only the matching dot shows the selected drawable.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

import java.util.ArrayList;

public class PageControl extends LinearLayout {
    private int normalResId;
    private int selectedResId;
    private int currentPage;
    private int numberOfPages;
    private int dotSpacing;
    private ArrayList<TextView> textViews = new ArrayList<TextView>();
    private ArrayList<ImageView> dotViews = new ArrayList<ImageView>();

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageControl);
        normalResId = typedArray.getResourceId(R.styleable.PageControl_pageNormalDot, 0);
        selectedResId = typedArray.getResourceId(R.styleable.PageControl_pageSelectedDot, 0);
        // getDimension already returns pixels. Zero or a missing value falls back to 15, which is
        // used as raw pixels, not dp.
        int td = (int) typedArray.getDimension(R.styleable.PageControl_pageDotSpacing, 0);
        if (td > 0) {
            dotSpacing = td;
        } else {
            dotSpacing = 15;
        }
        typedArray.recycle();

        textViews = new ArrayList<TextView>();
        dotViews = new ArrayList<ImageView>();

        // numberOfPages is still 0 here, so this call only clears any existing views.
        setNumberOfPages(numberOfPages);
    }

    public void setNumberOfPages(int count) {
        numberOfPages = count;
        textViews.clear();
        dotViews.clear();
        removeAllViews();
        // A count of 0 or 1 shows no dots. For example, 3 gives three dots, and the second and
        // third get dotSpacing as their left margin.
        if (numberOfPages > 1) {
            for (int i = 0; i < numberOfPages; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(normalResId);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp.setMargins(dotSpacing, 0, 0, 0);
                }
                dotViews.add(imageView);
                addView(imageView, lp);
            }
            // Rebuilding always resets the selection to the first dot.
            setCurrentPage(0);
        }
    }

    /**
     * There is no range check: a page outside 0 to n-1 leaves every dot in the normal state.
     */
    public void setCurrentPage(int page) {
        currentPage = page;
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView imageView = dotViews.get(i);
            imageView.setBackgroundResource((i == currentPage) ? selectedResId : normalResId);
        }
    }
}
