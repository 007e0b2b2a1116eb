/*
 * Drawable that paints a one-pixel line along the top and bottom edges of its bounds in a color
 * loaded from resources, and leaves the area between the lines unpainted.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.account.book.quanzi.R;

public class ContactItemBackground extends Drawable {

    /**
     * One Paint is shared by all instances, so draw sets its color each time before using it.
     */
    private static final Paint paint = new Paint();

    private int splitColor = Color.GRAY;

    public ContactItemBackground(Context context) {
        super();
        splitColor = context.getResources().getColor(R.color.contact_item_split_color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bound = getBounds();
        paint.setColor(splitColor);
        // The top line covers rows top to top + 1 and the bottom line covers rows bottom - 1 to
        // bottom.
        canvas.drawRect(bound.left, bound.top, bound.right, bound.top + 1, paint);
        canvas.drawRect(bound.left, bound.bottom - 1, bound.right, bound.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 255;
    }
}
