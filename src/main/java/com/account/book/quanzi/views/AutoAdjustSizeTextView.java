/*
 * A count-up AnimationTextView that shrinks its font 1 sp at a time until the text fits the view's
 * width, with a floor of 1 sp. The size from construction, converted to sp, is the ceiling. A
 * private copy of the view's Paint does the measuring. Because the animation sets new text on
 * every frame, onTextChanged refits the size on each frame as well as after width changes.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.account.book.quanzi.utils.DisplayUtil;

public class AutoAdjustSizeTextView extends AnimationTextView {


    private Paint paint;
    // 最大文字大小
    private float maxTextSize;
    // 最小文字大小
    private float minTextSize;

    private static float defaultMinTextSize = 1;

    public AutoAdjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // Zero padding makes the full width handed to adjustTextSize usable for text.
        setPadding(0, 0, 0, 0);
        paint = new Paint();
        paint.set(getPaint());
        // Read once, before any fitting, so shrinking never lowers the ceiling used by later fits.
        maxTextSize = DisplayUtil.px2sp(getContext(), getTextSize());
        minTextSize = defaultMinTextSize;
    }

    /**
     * Shrinks the text size until the text fits into the given width.
     */
    private void adjustTextSize(String text, int textWidth) {
        // Skips fitting while the view has no width yet; onSizeChanged runs the fit once it does.
        if (textWidth > 0) {
            int availableWidth = textWidth;
            float trySize = maxTextSize;

            paint.setTextSize(DisplayUtil.sp2px(getContext(), trySize));
            // As an example, from a 30 sp ceiling an overflowing number drops to 29, 28 and so on
            // until it measures narrower than the width, or stops at 1 sp.
            while ((trySize > minTextSize)
                    && (paint.measureText(text) >= availableWidth)) {
                trySize -= 1;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                } else {
                    paint.setTextSize(DisplayUtil.sp2px(getContext(), trySize));
                }
            }

            // The size is applied in sp, matching the unit used for trySize.
            this.setTextSize(trySize);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Runs for every animated frame's text as well as for direct setText calls.
        adjustTextSize(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A width change refits the text already shown; height changes are ignored.
        if (w != oldw) {
            adjustTextSize(getText().toString(), w);
        }
    }
}
