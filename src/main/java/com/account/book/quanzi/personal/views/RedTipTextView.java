/*
 * Draws a TextView's text and, when the styled shape attribute is 1, paints a filled red
 * anti-aliased circle over it. The circle is centred in the view and uses the radius read from the
 * same attributes.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class RedTipTextView extends TextView {

    //形状
    private int shape = 0;

    //半径
    private int radius = 0;

    private String label = "";

    public RedTipTextView(Context context) {
        super(context);
        readAttributes(null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * With null attrs, as from the single-argument constructor, both fields keep 0, so no circle
     * is drawn. The TypedArray is recycled once both values are read.
     */
    public void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            shape = a.getInt(R.styleable.RedTipTextView_redTipShape, 0);
            radius = a.getInt(R.styleable.RedTipTextView_redTipRadius, 0);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (shape == 1) {
            int width = getWidth();
            int height = getHeight();

            Paint mPaint = new Paint();
            mPaint.setColor(Color.RED);
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Drawn after super.onDraw, so the circle covers the text. The centre uses integer
            // halves, so a width of 41 gives an x of 20.
            canvas.drawCircle(width / 2, height / 2, radius, mPaint);
        }
    }
}
