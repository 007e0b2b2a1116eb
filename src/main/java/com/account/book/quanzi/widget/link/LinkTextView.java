/*
 * Decides for each touch gesture whether the link handling or the normal text view handling gets
 * its events. The choice is made on ACTION_DOWN with LinkTouchMovementMethod.findSpan and kept in
 * linkTouched for the rest of the gesture. Link gestures are fed to this view's own
 * LinkTouchMovementMethod.
 */
package com.account.book.quanzi.widget.link;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text view whose links (TouchableSpans) react to touches, while touches beside the links go
 * to the view itself, so a click listener on the view or its row still works.
 */
public class LinkTextView extends AppCompatTextView {

    private final LinkTouchMovementMethod linkMovement = new LinkTouchMovementMethod();
    /**
     * True from a down on a link until that gesture's up or cancel.
     */
    private boolean linkTouched;

    public LinkTextView(Context context) {
        this(context, null);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                linkTouched = LinkTouchMovementMethod.findSpan(this, spannable, event) != null;
            }
            if (linkTouched) {
                linkMovement.onTouchEvent(this, spannable, event);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    linkTouched = false;
                }
                // Consumed, so the view's own touch and click handling never sees a gesture that
                // started on a link.
                return true;
            }
        }
        // Also reached when the text is not a Spannable and so has no spans to search.
        return super.onTouchEvent(event);
    }
}
