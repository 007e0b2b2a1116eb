/*
 * Shows a signed amount as styled text. refreshText rebuilds one shared SpannableStringBuilder
 * from cast, the sign strings, symbol and the editing flag, colouring and sizing the sign and
 * bolding the digits. In editing mode it also shows a sign for zero and prefers the raw castStr
 * over the formatted amount. A blinking 1-pixel cursor is drawn after the text, driven by
 * CursorRefreshAction on a main-thread handler: it starts on attach or setEditing(true) and stops
 * on detach or setEditing(false).
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class CastTextView extends AppCompatTextView {
    private int positiveColor = 0xFFFFFFFF;
    private int negativeColor = 0xFF000000;
    private String positiveSign = "+";
    private String negativeSign = "-";
    /**
     * The symbol follows the sign only when cast is non-zero.
     */
    private String symbol = "";
    private double textSize = 50;
    private boolean editing = false;
    private static float defaultTextSize = 15;

    private ForegroundColorSpan positiveSpan = null;
    private ForegroundColorSpan negativeSpan = null;
    private AbsoluteSizeSpan sizeSpan = null;
    private StyleSpan boldSpan = null;
    /**
     * Reused on every refresh; setCast compares getText() with it by reference.
     */
    private SpannableStringBuilder builder = new SpannableStringBuilder();

    private double cast = 0;
    /**
     * Shown only in editing mode; null means the formatted cast is shown instead.
     */
    private String castStr = null;
    private Handler handler = new Handler(Looper.getMainLooper());
    private CursorRefreshAction cursorRefresher = new CursorRefreshAction();
    private Rect textBounds = new Rect();
    /**
     * A single static Paint serves every instance; drawCursor sets its colour from the view's
     * paint before each use.
     */
    private static final Paint cursorPaint = new Paint();
    private boolean isPositive = true;

    /**
     * Each run invalidates and flips visible, then reposts itself after 500 ms, so the cursor is
     * on for 500 ms and off for 500 ms. start runs it at once, and stop removes the pending post.
     */
    class CursorRefreshAction implements Runnable {
        private boolean visible = true;

        private CursorRefreshAction() {}

        public void stop() {
            handler.removeCallbacks(this);
        }

        public void start() {
            handler.post(this);
        }

        @Override
        public void run() {
            invalidate();
            visible = !visible;
            handler.postDelayed(this, 500);
        }
    }

    public CastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CastTextView);
        // Only attributes present in the XML are visited, so unset ones keep the field defaults.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.CastTextView_castPositiveSign: // positive sign
                    positiveSign = typedArray.getString(attr);
                    break;
                case R.styleable.CastTextView_castPositiveColor: // positive color
                    positiveColor = typedArray.getColor(attr, 0xFFFFFFFF);
                    break;
                case R.styleable.CastTextView_castNegativeSign: // negative sign
                    negativeSign = typedArray.getString(attr);
                    break;
                case R.styleable.CastTextView_castNegativeColor: // negative color
                    negativeColor = typedArray.getColor(attr, 0xFFFFFFFF);
                    break;
                case R.styleable.CastTextView_castSignTextSize: // sign text size
                    // getDimension returns pixels, and AbsoluteSizeSpan(int) also takes pixels;
                    // without the attribute the sign is 50 px.
                    textSize = typedArray.getDimension(attr, 50);
                    break;
            }
        }
        typedArray.recycle();
        // Spans are built once here, so colours and sign size are fixed after construction, while
        // the sign strings can still change through setters.
        positiveSpan = new ForegroundColorSpan(positiveColor);
        negativeSpan = new ForegroundColorSpan(negativeColor);
        sizeSpan = new AbsoluteSizeSpan((int) textSize);
        boldSpan = new StyleSpan(Typeface.BOLD);
        // Before any amount is set, the view shows the formatted zero, or an empty amount while
        // editing.
        refreshText();
    }

    public void setCast(double cast) {
        // A raw string set before is cleared first, so the refresh shows the new amount.
        castStr = null;
        // Refreshes when the amount changes, or when the displayed text is not the builder object
        // itself.
        if (this.cast != cast || getText() != builder) {
            this.cast = cast;
            refreshText();
        }
    }

    public double getCast() {
        return cast;
    }

    /**
     * The cast value is left unchanged; the string appears only while editing.
     */
    public void setmCastStr(String castStr) {
        this.castStr = castStr;
        refreshText();
    }

    public void setPositive(String sign) {
        this.positiveSign = sign;
        refreshText();
    }

    public void setNegativeStr(String sign){
        this.negativeSign = sign;
        refreshText();
    }

    /**
     * Only the editing display reads isPositive, and only for a zero amount, so other states skip
     * the rebuild.
     */
    public void setIsPositive(boolean isPositive) {
        if (this.isPositive != isPositive) {
            this.isPositive = isPositive;
            if (editing) {
                refreshText();
            }
        }
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        refreshText();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editing) {
            // visible is flipped every 500 ms by cursorRefresher, which makes the cursor blink.
            if (cursorRefresher.visible) {
                canvas.save();
                drawCursor(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (editing)
            cursorRefresher.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cursorRefresher.stop();
    }

    private void drawCursor(Canvas canvas) {
        TextPaint mPaint = getPaint();
        String string = getText().toString();
        mPaint.getTextBounds(string, 0, string.length(), textBounds);
        cursorPaint.setColor(mPaint.getColor());
        // The cursor's x comes from the text's bounds under the base paint: with a right bound of
        // 120 and right padding of 10, the bar spans x 111 to 112, from the top padding to the
        // bottom padding.
        int x = textBounds.right - getPaddingRight() + 1;
        canvas.drawRect(x, getPaddingTop(), x + 1, getMeasuredHeight() - getPaddingBottom(), cursorPaint);
    }

    public void setEditing(boolean editing) {
        // Acts only on a real change, so repeated calls do not start the cursor runnable twice.
        if (this.editing != editing) {
            this.editing = editing;
            if (this.editing) {
                cursorRefresher.start();
            } else {
                cursorRefresher.stop();
            }
            invalidate();
            // Rebuilt because editing changes the text itself: the zero sign, castStr and where
            // the bold range starts.
            refreshText();
        }
    }
    public void refreshText() {
        // Each span is a single object, so setSpan below simply moves it to its new range.
        builder.clear();
        int start = 0;
        // As an example, when not editing with cast -12.5, negativeSign "-" and symbol "¥", the
        // text becomes "- ¥" followed by the formatted 12.5, with the negative colour and sign
        // size on "- ".
        if (!DecimalFormatUtil.isZero(cast)) {
            if (cast > 0) {
                builder.append(positiveSign + " ");
                builder.setSpan(positiveSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(sizeSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (cast < 0) {
                builder.append(negativeSign + " ");
                builder.setSpan(negativeSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(sizeSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!symbol.isEmpty()) {
                builder.append(symbol);
            }
        }

        if (!editing) {
            // Outside editing, start stays 0, so the bold span below covers the sign and symbol as
            // well as the digits.
            builder.append(DecimalFormatUtil.format(Math.abs(cast)));
        } else {
            //编辑状态下，添加正负数标志
            if (DecimalFormatUtil.isZero(cast)) {
                if (isPositive) {
                    builder.append(positiveSign + " ");
                    builder.setSpan(sizeSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(positiveSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append(negativeSign + " ");
                    builder.setSpan(negativeSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(sizeSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Bold begins after any sign and symbol, so only the typed amount is bold.
            start = builder.length();

            if(castStr != null){
                builder.append(castStr);
            } else {
                // An exactly zero amount adds nothing, leaving only the sign before the cursor.
                if (cast != 0) {
                    builder.append(DecimalFormatUtil.format(Math.abs(cast)));
                }
            }
        }
        builder.setSpan(boldSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

}
