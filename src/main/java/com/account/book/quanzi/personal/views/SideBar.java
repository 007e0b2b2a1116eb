/*
 * Draws the letters from setIndexText in equal vertical slots and highlights the touched one.
 * onTouchEvent maps the finger's y position to a slot and reports the letter only when the slot
 * changes. The highlight clears when the finger lifts or the gesture is cancelled. choose is
 * shared by drawing and touch handling, and -1 means no letter.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index beside a sorted list; touching or sliding over a letter reports it to the
 * OnTouchingLetterChangedListener.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private List<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The size is 12 sp converted to pixels, so the letters follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexText(ArrayList<String> letters) {
        this.letters = letters != null ? letters : new ArrayList<String>();
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = getHeight() / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#F49B13") : Color.GRAY);
            // The baseline is shifted by half of descent + ascent (ascent is negative) so each
            // letter is centred vertically in its slot. Example: a height of 260 with 26 letters
            // gives 10 px slots, and index 3 is centred at 35.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Example: with a height of 260, 26 letters and the finger at y 135, 135 / 260 * 26 =
        // 13.5, which truncates to 13. Below the view the index reaches 26 or more and is ignored;
        // truncation toward zero turns a y just above the top into 0.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters.get(index));
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps the gesture's later move and up events coming to this view. With no
        // letters, false lets the gesture pass.
        return true;
    }
}
