/*
 * Tracks at most one pressed TouchableSpan through a touch gesture. A down on a span presses it
 * and selects its text; moving off it, or any other action, releases it; an up over the same span
 * clicks it and then releases it. findSpan maps the touch point to a character offset through the
 * text layout, and LinkTextView also uses it to choose who handles a gesture.
 */
package com.account.book.quanzi.widget.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets TouchableSpans show their pressed color while touched and fire when let go on them.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    /**
     * The span pressed by the last down; null when the down hit none or after release.
     */
    private TouchableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = findSpan(textView, spannable, event);
                if (pressedSpan != null) {
                    pressedSpan.setPressed(true);
                    // Marks the span's text range as the selection while it is pressed; release
                    // removes it again.
                    Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd(pressedSpan));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                TouchableSpan touched = findSpan(textView, spannable, event);
                if (pressedSpan != null && touched != pressedSpan) {
                    // The finger slid off the link: it is no longer pressed.
                    release(spannable);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedSpan != null && findSpan(textView, spannable, event) == pressedSpan) {
                    // The click fires only when the up lands on the same span that the down
                    // pressed.
                    pressedSpan.onClick(textView);
                }
                release(spannable);
                break;
            default:
                // Any other action, such as cancel, releases the span without clicking.
                release(spannable);
                break;
        }
        // Redraws so the pressed or normal color from TouchableSpan.updateDrawState shows.
        textView.invalidate();
        // Every event is consumed, even when no span was hit.
        return true;
    }

    private void release(Spannable spannable) {
        if (pressedSpan != null) {
            pressedSpan.setPressed(false);
            pressedSpan = null;
        }
        Selection.removeSelection(spannable);
    }

    static TouchableSpan findSpan(TextView textView, Spannable spannable, MotionEvent event) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates by taking off the padding and adding the
        // scroll.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch before the start or past the end of a line's text finds no span, instead of
        // snapping to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        TouchableSpan[] spans = spannable.getSpans(offset, offset, TouchableSpan.class);
        // Where spans overlap, the first one returned by getSpans wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
