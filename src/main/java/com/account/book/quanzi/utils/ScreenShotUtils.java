package com.account.book.quanzi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Images of views and screens for sharing, and the joining of such images.
 */
public class ScreenShotUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The view drawn at its laid-out size on a white ground.
     */
    public static Bitmap getViewBitmap(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        return getViewBitmap(view);
    }

    public static Bitmap shotView(View view) {
        return getViewBitmap(view);
    }

    /**
     * The whole content of the scroll view, also the part scrolled out of sight.
     */
    public static Bitmap getScrollViewBitmap(Context context, ViewGroup scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = Math.max(scrollView.getWidth(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // draw() leaves the scroll offset to the parent, so the content is drawn from its top.
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap shotScrollView(Context context, ScrollView scrollView) {
        return getScrollViewBitmap(context, scrollView);
    }

    /**
     * The activity's window as shown, less the top {@code cutTop} pixels (status and title bar).
     */
    public static Bitmap getScreenBitmap(Activity activity, int cutTop) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = getViewBitmap(decor);
        int top = Math.max(0, Math.min(cutTop, screen.getHeight() - 1));
        return Bitmap.createBitmap(screen, 0, top, screen.getWidth(), screen.getHeight() - top);
    }

    public static Bitmap shotActivity(Activity activity, int cutTop) {
        return getScreenBitmap(activity, cutTop);
    }

    /**
     * The second image below the first, on a white ground as wide as the wider one.
     */
    public static Bitmap mergeBitmap(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    public static Bitmap combine(Bitmap top, Bitmap bottom) {
        return mergeBitmap(top, bottom);
    }

    /**
     * The logo strip below the image, scaled to the image's width.
     */
    public static Bitmap attachLogo(Bitmap source, Bitmap logo) {
        if (logo == null) {
            return source;
        }
        int width = source.getWidth();
        int logoHeight = Math.round(logo.getHeight() * (width / (float) logo.getWidth()));
        Bitmap result = Bitmap.createBitmap(width, source.getHeight() + logoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        canvas.drawBitmap(logo, null, new Rect(0, source.getHeight(), width, source.getHeight() + logoHeight), null);
        return result;
    }
}
