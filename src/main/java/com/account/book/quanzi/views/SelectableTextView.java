/*
 * TextView that gives press feedback: on touch down it fades to the pressedAlpha attribute and, if
 * one is set, switches to the pressedTextColor; on touch up it restores full opacity and the text
 * color read at construction. The touch listener returns false, so the view still handles clicks
 * and other touch events itself.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * 按下时改变透明度和文字颜色的文字控件
 */

public class SelectableTextView extends TextView {
    private int normalColor;
    private int highlightColor;
    private float pressedAlpha;

    public SelectableTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The color is captured once here; a text color set later from outside is overwritten with
        // this one on the next release.
        normalColor = getCurrentTextColor();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectableTextView);
            // A pressed color of 0 means the text color stays the same on press.
            highlightColor = array.getColor(R.styleable.SelectableTextView_pressedTextColor, 0);
            // When the attribute is absent the alpha defaults to 1, so a press does not fade the
            // text.
            pressedAlpha = array.getFloat(R.styleable.SelectableTextView_pressedAlpha, 1f);
        }

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setAlpha(pressedAlpha);
                        if (highlightColor != 0) {
                            setTextColor(highlightColor);
                        }
                        break;
                    // Release restores full opacity and the captured color, even when no pressed
                    // color was applied.
                    case MotionEvent.ACTION_UP:
                        setAlpha(1f);
                        setTextColor(normalColor);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
