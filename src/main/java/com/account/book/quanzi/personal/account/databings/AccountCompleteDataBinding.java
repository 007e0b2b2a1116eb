/*
 * Each adapter does nothing on empty input: a null or empty url starts no Glide load, and resource
 * id 0 leaves the view alone, so the image already shown stays in place.
 */
package com.account.book.quanzi.personal.account.databings;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapters of the account completion screen's icon: an image url, or a built-in icon
 * resource that wins when it is set (0 means none).
 */
public class AccountCompleteDataBinding {

    public static void setImageUrl(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }
}
