/*
 * A KeyboardEditText that shrinks its font 1 sp at a time until the current text fits the view's
 * width, never going below 15 sp. The text size present at construction, converted to sp, is the
 * upper bound for every fit. Sizes are tried on a private copy of the view's Paint, so the probing
 * does not change the drawn text, and the fit reruns whenever the text changes or the width
 * changes.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.account.book.quanzi.utils.DisplayUtil;

public class AutoAdjustSizeKeyBoardEditText extends KeyboardEditText {
    private Paint paint;
    // 最大文字大小
    private float maxTextSize;
    // 最小文字大小
    private float minTextSize;

    private static float defaultMinTextSize = 15;

    public AutoAdjustSizeKeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With zero padding, the whole view width passed to adjustTextSize is space for text.
        setPadding(0, 0, 0, 0);
        paint = new Paint();
        paint.set(getPaint());
        // The ceiling is captured once here; later setTextSize calls from adjustTextSize change
        // getTextSize but not this bound.
        maxTextSize = DisplayUtil.px2sp(getContext(), getTextSize());
        minTextSize = defaultMinTextSize;
    }

    /**
     * Shrinks the text size until the text fits into the given width.
     */
    private void adjustTextSize(String text, int textWidth) {
        // Width is 0 before the first layout, so nothing is fitted until onSizeChanged supplies a
        // real width.
        if (textWidth > 0) {
            int availableWidth = textWidth;
            float trySize = maxTextSize;

            paint.setTextSize(DisplayUtil.sp2px(getContext(), trySize));
            // With a maximum of 20 sp, text as wide as the field or wider is tried at 19, 18 and
            // so on, stopping at the first size where it is narrower, or at 15 sp even if it still
            // overflows.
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

            // setTextSize(float) takes the value in sp, the same unit as trySize.
            this.setTextSize(trySize);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // getWidth() is 0 until laid out, so text set earlier is fitted later by onSizeChanged.
        adjustTextSize(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height-only changes do not need a refit, since only the width limits the text.
        if (w != oldw) {
            adjustTextSize(getText().toString(), w);
        }
    }
}
