package com.account.book.quanzi.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows images (urls or local paths) in image views.
 */
public class ImageTools {

    public static void displayImage(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        displayImage(imageView, url);
    }

    public static void loadImage(String url, ImageView imageView) {
        displayImage(imageView, url);
    }

    /**
     * Shows a url, a file path or a "file://" uri.
     */
    public static void displayLocalImage(String path, ImageView imageView) {
        displayImage(imageView, path);
    }
}
