/*
 * Shortens a link-capable text view so it fits its line limit or its measured height, ending the
 * text with an ellipsis string followed by the last ellipsizeLength characters of the full text.
 * Each onMeasure restores the stored full text, measures it, and calls applyEllipsize if the
 * layout has too many lines or is too tall. applyEllipsize cuts the text at the last visible line,
 * using findEllipsizeOffset to free room for the ellipsis and suffix. The keepFullText flag makes
 * setText record the caller's text as fullText but not the shortened text that applyEllipsize
 * writes. findEllipsizeOffset walks back one code point at a time and jumps to span starts, so
 * styled spans are removed whole.
 */
package com.account.book.quanzi.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;

import com.account.book.quanzi.utils.AndtoidRomUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.widget.link.LinkTextView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 省略文本
 *
 */
public class EllipsizeTextView extends LinkTextView {

    /**
     * While true, every setText call stores its text in fullText; applyEllipsize clears it so its
     * shortened output does not replace the original.
     */
    private boolean keepFullText = true;
    /**
     * The untruncated text, restored at the start of every measure pass.
     */
    private CharSequence fullText;
    /**
     * Count of trailing characters of fullText re-appended after the ellipsis; it stays 0 until
     * setEllipsizeText is called, which gives an empty suffix.
     */
    private int ellipsizeLength;
    private CharSequence ellipsizeText;
    /**
     * True when the last width spec was EXACTLY; setText then requests layout so new text is
     * measured and ellipsized again.
     */
    private boolean exactWidthMode;
    /**
     * Copy of the max-lines value read by isOverLineLimit; it stays 0 until setMaxLines is called,
     * and 0 turns the line check off.
     */
    private int maxLines;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run only after the superclass constructor returns, so keepFullText is
        // still false during any setText made there; text inflated from attributes is captured
        // here instead.
        fullText = getText();
        // Default ellipsis, used until setEllipsizeText replaces it.
        if (ellipsizeText == null) {
            ellipsizeText = "...";
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Stores the value only when it changes, because isOverLineLimit reads this field rather
        // than the superclass value.
        if (this.maxLines != maxLines) {
            super.setMaxLines(maxLines);
            this.maxLines = maxLines;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring the full text again stops an already shortened text from being measured and
        // cut a second time.
        if (!TextUtils.isEmpty(fullText)) {
            setText(fullText);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            exactWidthMode = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;

            Layout layout = getLayout();
            // The text is rewritten only when the freshly measured layout overflows by line count
            // or by height.
            if (layout != null && (isOverLineLimit(layout) || isOverHeight(layout))) {
                applyEllipsize(layout);
            }
        } catch (Exception e) {
            // If the text cannot be cut here, the exception is printed and the text stays as
            // measured.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (keepFullText) {
            fullText = text;
        }
        super.setText(text, type);
        if (exactWidthMode) {
            requestLayout();
        }
    }

    private boolean isOverLineLimit(Layout layout) {
        // A maxLines of 0 or less never counts as over the limit.
        return layout.getLineCount() > maxLines && maxLines > 0;
    }

    private boolean isOverHeight(Layout layout) {
        // Compares the text layout height with the content height, which is the measured height
        // minus the vertical padding.
        return layout.getHeight() > getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
    }

    private void applyEllipsize(Layout layout) {
        CharSequence charSequence = fullText;
        // The suffix is the last ellipsizeLength characters of the full text; with a length of 0
        // it is empty.
        CharSequence suffixText = charSequence.subSequence(charSequence.length() - ellipsizeLength, charSequence.length());
        int textWidth = layout.getWidth() - getPaddingLeft() - getPaddingRight();
        int lastVisibleLine = Math.max(1, getVisibleLineCount(layout));
        int lastLineWidth = (int) layout.getLineWidth(lastVisibleLine - 1);
        int lastLineEnd = layout.getLineEnd(lastVisibleLine - 1);
        // Width needed for the ellipsis plus the suffix, with 1 px added to cover truncation of
        // the float widths.
        int extraWidth = (int) (Layout.getDesiredWidth(ellipsizeText, getPaint()) + Layout.getDesiredWidth(suffixText, getPaint())) + 1;
        keepFullText = false;
        // For example, with a 300 px text width, a 280 px last line and a 40 px extra width, 320 >
        // 300, so 20 px must be freed from the end of the visible text.
        if (lastLineWidth + extraWidth > textWidth) {
            int beforStringInterceptIndex;
            int delWidth = lastLineWidth + extraWidth - textWidth;
            int ellipsizeIndex = findEllipsizeOffset(delWidth, fullText.subSequence(0, lastLineEnd));
            // When AndtoidRomUtil.isMiui() is true and more than twice the width of the glyph "我"
            // must be freed, one more character is cut.
            if (delWidth >Layout.getDesiredWidth("我",getPaint())*2 && AndtoidRomUtil.isMiui()) {
                beforStringInterceptIndex = lastLineEnd - (ellipsizeIndex + 1);
            } else {
                beforStringInterceptIndex = lastLineEnd - ellipsizeIndex;
            }
            setText(charSequence.subSequence(0, beforStringInterceptIndex));
            append(ellipsizeText);
            append(suffixText);

        } else {
            CharSequence ellipsizeStart = charSequence.subSequence(0, lastLineEnd);
            // A trailing newline is dropped so the ellipsis stays on that line instead of starting
            // a new one.
            if (ellipsizeStart.charAt(lastLineEnd - 1) == '\n') {
                setText(ellipsizeStart.subSequence(0, lastLineEnd - 1));
            } else {
                setText(ellipsizeStart);
            }
            append(ellipsizeText);
            append(suffixText);

        }
        keepFullText = true;
    }

    /**
     * Returns the index of the first line whose bottom goes past the content height, which is the
     * number of fully visible lines; with a 100 px height and line bottoms of 40, 80 and 120, it
     * returns 2.
     */
    private int getVisibleLineCount(Layout layout) {
        int visibleH = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineBottom = layout.getLineBottom(i);
            if (visibleH < lineBottom) {
                return i;
            }
        }

        return layout.getLineCount();
    }

    /**
     * Returns how many chars to cut from the end of the text so that the given width is freed,
     * without splitting a span.
     *
     * @param removeWidth width to free.
     * @param showText    text to shorten.
     */
    private int findEllipsizeOffset(final int removeWidth, final CharSequence showText) {
        MyLog.verbose("adjustEllipsizeEndText", "text:" + showText.toString());
        if (TextUtils.isEmpty(showText)) {
            return 0;
        }

        final List<Range<Integer>> spanRanges = getSpanRanges(showText);

        final String stringCache = showText.toString();
        final int textLength = showText.length();
        final int codePointCount = stringCache.codePointCount(0, textLength);

        // Counts in code points so surrogate pairs are never split. Each step measures the tail
        // from the candidate start to the end, and the loop stops once that width reaches
        // removeWidth.
        int index = codePointCount;
        int offset = 0;
        int resultIndex = offset;
        while (index > 0 && removeWidth > offset) {
            index -= 1;

            int index1 = stringCache.offsetByCodePoints(0, index);
            Range<Integer> spanRange = findRange(spanRanges, index1);
            // A position inside a span moves to the span start, so the whole span is removed in
            // one step.
            if (spanRange != null) {
                index1 = spanRange.getLower();
                index = stringCache.codePointCount(0, index1);
            }

            resultIndex = stringCache.offsetByCodePoints(0, index);
            CharSequence charSequence = showText.subSequence(resultIndex, showText.length());
            offset = (int) Layout.getDesiredWidth(charSequence, getPaint());
        }
        // With 8 px characters and a removeWidth of 20, the tails measure 8, 16 and then 24, so 3
        // characters are cut.
        return showText.length() - stringCache.offsetByCodePoints(0, index);
    }

    /**
     * Returns the first range that contains index, or null when there are no ranges or none
     * matches.
     */
    private Range<Integer> findRange(List<Range<Integer>> spanRanges, int index) {
        if (spanRanges == null || spanRanges.isEmpty()) {
            return null;
        }

        for (Range<Integer> spanRange : spanRanges) {
            if (spanRange.contains(index)) {
                return spanRange;
            }
        }

        return null;
    }

    /**
     * Collects the [start, end) range of each CharacterStyle span in the text, or an empty list
     * when there are none.
     */
    private List<Range<Integer>> getSpanRanges(final CharSequence showText) {
        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(showText);
        final CharacterStyle[] spans = spannableString.getSpans(0, spannableString.length(), CharacterStyle.class);
        if (spans == null || spans.length == 0) {
            return Collections.emptyList();
        }

        final List<Range<Integer>> spanRangeList = new ArrayList<>();
        for (final CharacterStyle span : spans) {
            final int spanStart = spannableString.getSpanStart(span);
            final int spanEnd = spannableString.getSpanEnd(span);
            Range<Integer> range = new Range<>(spanStart, spanEnd);
            spanRangeList.add(range);
        }

        return spanRangeList;
    }

    /**
     * suffixTextStart is stored as the number of trailing full-text characters kept after the
     * ellipsis.
     */
    public void setEllipsizeText(CharSequence text, int suffixTextStart) {
        ellipsizeText = text;
        this.ellipsizeLength = suffixTextStart;
    }


    /**
     * A half-open interval whose constructor rejects a lower bound greater than the upper bound.
     */
    public static final class Range<T extends Comparable<? super T>> {

        private final T lower;
        private final T upper;

        public Range(final T lower, final T upper) {
            this.lower = lower;
            this.upper = upper;

            if (lower.compareTo(upper) > 0) {
                throw new IllegalArgumentException("lower must be less than or equal to upper");
            }
        }

        public T getLower() {
            return lower;
        }

        /**
         * The lower bound is inclusive and the upper bound exclusive, so a span [2, 5) contains 2
         * to 4.
         */
        public boolean contains(final T value) {
            final boolean lower = value.compareTo(this.lower) >= 0;
            final boolean upper = value.compareTo(this.upper) < 0;
            return lower && upper;
        }

    }

}
