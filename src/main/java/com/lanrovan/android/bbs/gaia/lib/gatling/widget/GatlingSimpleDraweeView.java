/*
 * Remembers the normal tap listener from setSimpleDraweeViewOnClick, so setReUpload can swap in a
 * re-upload listener while an upload has failed and put the normal one back later. setImageFile
 * sizes the view from the file's own dimensions before showing it.
 */
package com.lanrovan.android.bbs.gaia.lib.gatling.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * An image of the post editor. A tap normally asks to delete it; while its upload has failed a
 * tap uploads it again.
 */
public class GatlingSimpleDraweeView extends SimpleDraweeView {
    private static final float FAILED_ALPHA = 0.5f;

    /**
     * Remembered so setReUpload(false, ...) can put it back.
     */
    private View.OnClickListener imageClickListener;

    public GatlingSimpleDraweeView(Context context) {
        super(context);
    }

    public GatlingSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSimpleDraweeViewOnClick(View.OnClickListener listener) {
        imageClickListener = listener;
        setOnClickListener(listener);
    }

    /**
     * Shows the file at its own aspect ratio.
     */
    public void setImageFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height, without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Width or height stays 0 or below when the file cannot be decoded, and the aspect ratio
        // is then left as it was. An image 1200 wide and 800 high gives 1.5.
        if (options.outWidth > 0 && options.outHeight > 0) {
            setAspectRatio((float) options.outWidth / options.outHeight);
        }
        setImageURI(Uri.fromFile(file));
    }

    /**
     * A failed upload is shown faded and taps go to listener; otherwise the normal tap returns.
     */
    public void setReUpload(boolean isReUpload, View.OnClickListener listener) {
        setAlpha(isReUpload ? FAILED_ALPHA : 1f);
        // When isReUpload is false, the listener argument is not used.
        setOnClickListener(isReUpload ? listener : imageClickListener);
    }

    public void addOnPreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public void removeOnPreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        getViewTreeObserver().removeOnPreDrawListener(listener);
    }
}
