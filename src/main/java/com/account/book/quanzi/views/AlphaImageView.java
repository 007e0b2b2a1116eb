/*
 * An ImageView that dims its image while a finger is down on it and returns to full opacity when
 * the finger moves or lifts. Each constructor installs the same touch listener, and the listener
 * returns false so the event still reaches the view's own touch handling, which keeps click
 * listeners working.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class AlphaImageView extends ImageView {
    public AlphaImageView(Context context) {
        super(context);
        initTouchListener();
    }

    public AlphaImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public AlphaImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    private void initTouchListener(){
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Image alpha runs from 0 to 255, so 102 is 40% opacity (102 / 255 = 0.4).
                        setImageAlpha(102);
                        break;
                    // Any move, however small, restores full opacity before the finger is lifted.
                    case MotionEvent.ACTION_MOVE:
                        setImageAlpha(255);
                        break;
                    case MotionEvent.ACTION_UP:
                        setImageAlpha(255);
                        break;
                }
                // Returning false leaves the event unconsumed, so onTouchEvent and any click
                // listener still run.
                return false;
            }
        });
    }
}
