/*
 * Keeps links as PairSpans over their titles while editing and converts between those spans and
 * label text: refreshText parses labels into spans, and getTextWithLabel writes spans back out as
 * labels. splitAt and splitExcluding cut the text in two with spans kept. A backspace, whether
 * from a hardware key or a soft keyboard's one-character delete, is reported to the
 * DeleteEventListener before the text changes. After setSpanSelectable(false), onSelectionChanged
 * keeps a bare cursor out of pair titles.
 */
package com.lanrovan.android.bbs.gaia.lib.gatling.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One text segment of the post editor. A pair (title and url) shows as its title and is written
 * out as the label [url=url]title[/url].
 */
public class GatlingEditText extends EditText {
    /**
     * Group 1 is the url (at least one character) and group 2 the title (possibly empty). Both are
     * lazy, so each label ends at its own first [/url] and two labels in a row match separately.
     */
    private static final Pattern PAIR_LABEL = Pattern.compile("\\[url=(.+?)\\](.*?)\\[/url\\]");
    private static final int PAIR_COLOR = Color.rgb(0x3b, 0x7b, 0xd9);

    /**
     * True by default, so the cursor may stop inside pairs until setSpanSelectable(false) is
     * called.
     */
    private boolean spanSelectable = true;
    private DeleteEventListener deleteEventListener;

    public interface DeleteEventListener {
        /**
         * Backspace was pressed with this selection, before anything was deleted.
         */
        void onDelete(int selectionStart, int selectionEnd);
    }

    /**
     * Marks a pair's title in the text.
     */
    public static class PairSpan extends ForegroundColorSpan {
        final String url;

        PairSpan(String url) {
            super(PAIR_COLOR);
            this.url = url;
        }
    }

    public GatlingEditText(Context context) {
        super(context);
    }

    public GatlingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeleteEventListener(DeleteEventListener listener) {
        this.deleteEventListener = listener;
    }

    /**
     * When false the cursor cannot stop inside a pair; it moves to the pair's nearer end.
     */
    public void setSpanSelectable(boolean spanSelectable) {
        this.spanSelectable = spanSelectable;
    }

    public void setCursorDrawable(int drawable) {
        // API 29 and later have a public setter for the cursor drawable.
        if (Build.VERSION.SDK_INT >= 29) {
            setTextCursorDrawable(drawable);
            return;
        }
        // Older versions set TextView's private mCursorDrawableRes field by reflection; if that
        // fails, the cursor stays as it was.
        try {
            Field field = android.widget.TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.setInt(this, drawable);
        } catch (Exception ignore) {
        }
    }

    /**
     * Puts title at the cursor, replacing the selection, as one pair.
     */
    public void insertPair(String title, String url) {
        Editable text = getText();
        // A backward selection has start after end, and -1 means no selection, hence the min, the
        // max and the clamp at 0. For example, a selection from 5 back to 2 becomes start 2 and
        // end 5.
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        text.replace(start, end, title);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the title out of the pair.
        text.setSpan(new PairSpan(url), start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Leaves the cursor just after the inserted title.
        setSelection(start + title.length());
    }

    /**
     * Turns the pair labels in the text into pairs.
     */
    public void refreshText() {
        Editable text = getText();
        // Matched on a String copy, so the later replacements in the Editable cannot disturb the
        // matcher.
        Matcher matcher = PAIR_LABEL.matcher(text.toString());
        // Replaced from the end so earlier offsets stay valid.
        java.util.List<int[]> ranges = new java.util.ArrayList<>();
        java.util.List<String[]> pairs = new java.util.ArrayList<>();
        while (matcher.find()) {
            ranges.add(new int[]{matcher.start(), matcher.end()});
            // Stored as title then url, the reverse of the group order.
            pairs.add(new String[]{matcher.group(2), matcher.group(1)});
        }
        for (int i = ranges.size() - 1; i >= 0; i--) {
            int start = ranges.get(i)[0];
            String title = pairs.get(i)[0];
            // For "see [url=u]doc[/url]!" the match spans 4 to 20 and is replaced by "doc", whose
            // span then covers 4 to 7.
            text.replace(start, ranges.get(i)[1], title);
            text.setSpan(new PairSpan(pairs.get(i)[1]), start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The text with each pair written as its label.
     */
    public String getTextWithLabel() {
        Editable text = getText();
        PairSpan[] spans = text.getSpans(0, text.length(), PairSpan.class);
        // Sorted by start, so the pairs are written out from left to right.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        StringBuilder str = new StringBuilder();
        int index = 0;
        for (PairSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Copies the plain text since the previous pair, then the pair as its label; index
            // marks how far the text has been copied. A title "doc" at 4 to 7 with url u gives
            // "see [url=u]doc[/url]", the reverse of refreshText.
            str.append(text, index, start)
                    .append("[url=").append(span.url).append("]")
                    .append(text, start, end)
                    .append("[/url]");
            index = end;
        }
        // Adds whatever follows the last pair, or the whole text when there are no pairs.
        str.append(text, index, text.length());
        return str.toString();
    }

    /**
     * The draft keeps the same labels, so refreshText restores the pairs.
     */
    public String getTextWithLabelForBackup() {
        return getTextWithLabel();
    }

    /**
     * The text before and after offset, spans kept.
     */
    public Editable[] splitAt(int offset) {
        // A count of 0 drops nothing: splitting "abcd" at 2 gives "ab" and "cd".
        return splitExcluding(offset, 0);
    }

    /**
     * The text before index and after the count characters from index, spans kept.
     */
    public Editable[] splitExcluding(int index, int count) {
        // "abcdef" with index 2 and count 1 gives "ab" and "def". index must lie within the text;
        // only index plus count is clamped, so a count past the end gives an empty second part.
        Editable text = getText();
        return new Editable[]{
                new SpannableStringBuilder(text, 0, index),
                new SpannableStringBuilder(text, Math.min(index + count, text.length()), text.length())};
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a bare cursor is moved. A range selection, or any cursor while spans are
        // selectable, is left alone.
        if (spanSelectable || selStart != selEnd || getText() == null) {
            return;
        }
        for (PairSpan span : getText().getSpans(selStart, selEnd, PairSpan.class)) {
            int start = getText().getSpanStart(span);
            int end = getText().getSpanEnd(span);
            // Strictly inside: a cursor at either end of the title is already allowed.
            if (selStart > start && selStart < end) {
                // A title from 4 to 10 with the cursor at 6 is 2 from the start and 4 from the
                // end, so the cursor moves to 4; a tie goes to the end. The new position is at an
                // end, so the callback this triggers moves nothing.
                setSelection(selStart - start < end - selStart ? start : end);
                return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Reported before super handles the key, so the listener sees the selection as it was
            // before the delete.
            notifyDelete();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // When there is no input connection there is nothing to wrap.
        if (connection == null) {
            return null;
        }
        // Soft keyboards delete through the input connection instead of key events.
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only a single character before the cursor counts as a backspace; larger or
                // forward deletes are not reported.
                if (beforeLength == 1 && afterLength == 0) {
                    notifyDelete();
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    private void notifyDelete() {
        if (deleteEventListener != null) {
            deleteEventListener.onDelete(getSelectionStart(), getSelectionEnd());
        }
    }
}
