/*
 * Holds a row's category name text, category icon and background image, each found once by id in
 * the given view, so later binds reuse them without searching again.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.AutoAdjustSizeTextView;
import com.account.book.quanzi.views.CircleBackgroundView;

class ViewHolder {
    AutoAdjustSizeTextView categoryName = null;
    CircleBackgroundView categoryIcon = null;
    ImageView background = null;

    public ViewHolder(View view) {
        categoryName = (AutoAdjustSizeTextView) view.findViewById(R.id.category_name);
        categoryIcon = (CircleBackgroundView) view.findViewById(R.id.category_img);
        background = (ImageView) view.findViewById(R.id.background);
    }
}
