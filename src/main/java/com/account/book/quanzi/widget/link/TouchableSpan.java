/*
 * Keeps a pressed flag set by LinkTouchMovementMethod and applies it each time the text is drawn.
 * Subclasses supply onClick.
 */
package com.account.book.quanzi.widget.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable stretch of text with one color at rest and another while pressed.
 */
public abstract class TouchableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int pressedTextColor;
    private final boolean underline;
    /**
     * Read on every draw, so a change shows only after the view redraws.
     */
    private boolean pressed;

    public TouchableSpan(int normalTextColor, int pressedTextColor, boolean underline) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.underline = underline;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets its own link color and underline first; both are replaced right
        // after.
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        ds.setUnderlineText(underline);
    }
}
