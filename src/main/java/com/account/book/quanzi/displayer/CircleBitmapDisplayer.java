/*
 * Shows each loaded image as a circle: display wraps the bitmap in a CircleDrawable and sets that
 * on the target view.
 */
package com.account.book.quanzi.displayer;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {
    /**
     * Passed to CircleDrawable as its margin, which is subtracted from the circle's radius; the
     * no-argument constructor uses 0.
     */
    protected final int radius;

    public CircleBitmapDisplayer() {
        this(0);
    }

    public CircleBitmapDisplayer(int radius) {
        this.radius = radius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (imageAware instanceof ImageViewAware) {
            imageAware.setImageDrawable(new CircleDrawable(bitmap, radius));
            return;
        }
        // Any other ImageAware, and null, fails the instanceof check and ends here.
        throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    }
}
