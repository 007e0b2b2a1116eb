/*
 * Draws a network-loaded image and, while no image is set, paints a filled circle in the colour
 * the view's background had at construction. The real background is cleared to transparent so only
 * the circle shows.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class CircleImageView extends NetworkImageView {
    private Paint pain;
    private int backgoundColor = Color.TRANSPARENT;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background is cast, so it must be a ColorDrawable or absent; when absent the circle
        // colour stays transparent.
        ColorDrawable background = (ColorDrawable) this.getBackground();
        if (background != null) {
            backgoundColor = background.getColor();
            this.setBackgroundColor(Color.TRANSPARENT);

        }
        pain = new Paint();
        pain.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without an image, fill a circle with the former background color
        if(this.getDrawable() == null) {
            pain.setColor(backgoundColor);
            // For a 100 by 60 view the circle is centred at (50, 30) with radius 30, the smaller
            // of the two halves.
            int radius = this.getWidth() >> 1;
            int radiuy = this.getHeight() >> 1;
            canvas.drawCircle(radius, radiuy, Math.min(radius, radiuy), pain);
        }


    }

}
