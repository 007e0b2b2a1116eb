/*
 * Builds a scrollable post editor whose content is a vertical column of text fields and image
 * views inside one linear layout. Every change ends in normalizeChildren, which leaves that column
 * as text, image, text, ..., text, so code that reads the child after an image can cast it to
 * EditText. Style settings are stored in fields, pushed to existing text fields, and copied onto
 * each new one by getDefaultGatlingEditText. getText writes each image as a "\n[img]path[/img]\n"
 * marker between text pieces, and insertText parses that same form back into views. A touch
 * listener focuses the last field on a tap and lets onScrollChanged hide the keyboard at most once
 * per drag.
 */
package com.lanrovan.android.bbs.gaia.lib.gatling;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.lanrovan.android.bbs.gaia.R;
import com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText;
import com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingLinearLayout;
import com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LayoutParamsFactory;
import unnamed.PostEditor;

public class GatlingEditorImpl extends ScrollView implements PostEditor {
    /**
     * Shown by updateHints only while the editor holds a single empty text field.
     */
    private String hint;
    /**
     * Together with textSize, hintColor, cursorDrawable and lineSpacing, copied onto each new text
     * field by getDefaultGatlingEditText, which treats 0 as unset and then leaves the field's own
     * default.
     */
    private int textColor;
    private float textSize;
    private int hintColor;
    private int cursorDrawable;
    private float lineSpacing;
    private AtInputListener atInputListener;
    private OnFocusChangeListener focusChangeListener;
    /**
     * True while a drag is in progress: set on the first ACTION_MOVE and cleared by any other
     * touch action.
     */
    private boolean isScrolling;
    /**
     * Set once the keyboard has been hidden during the current drag and reset when the next drag
     * starts, so onScrollChanged hides it at most once per drag.
     */
    private boolean keyboardHidden;
    /**
     * Sole child of the scroll view, holding the alternating text fields and images; every lookup
     * in this class walks its children.
     */
    private GatlingLinearLayout editorLayout;
    private boolean spanSelectable;

    public GatlingEditorImpl(Context context) {
        super(context);
        initView(context);
    }

    public GatlingEditorImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GatlingEditorImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Installs the tap and drag tracker, then adds editorLayout and normalizes it, which on an
     * empty layout adds one empty text field, focuses it and asks for the keyboard.
     */
    private void initView(Context context) {
        setOnTouchListener(new OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    double distance = Math.sqrt(
                            Math.pow(downX - event.getX(), 2)
                                    + Math.pow(downY - event.getY(), 2)
                    );
                    // A release within 2 px of the press counts as a tap, e.g. down at (10,10) and
                    // up at (11,11) gives about 1.41; the last text field then gets focus with the
                    // cursor at its end.
                    if (distance < 2) {
                        EditText edit = getLastEditText();
                        if (edit != null) {
                            edit.requestFocus();
                            edit.setSelection(edit.getText().length());
                            showKeyboard();
                        }
                    }
                    downX = 0;
                    downY = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isScrolling == false) {
                        keyboardHidden = false;
                        isScrolling = true;
                    }
                } else {
                    isScrolling = false;
                }
                // Returning false does not consume the event, so the scroll view's own touch
                // handling still runs.
                return false;
            }
        });
        editorLayout = new com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingLinearLayout(getContext());
        editorLayout.setOrientation(LinearLayout.VERTICAL);
        addView(editorLayout, LayoutParamsFactory.matchParentParams());
        normalizeChildren();
    }

    /**
     * Inserts each file at the current cursor through insertImageView; a missing file returns null
     * and gets no listener.
     */
    @Override
    public void addImages(List<File> files) {
        final List<GatlingSimpleDraweeView> drawees = new ArrayList<>();
        final List<ViewTreeObserver.OnPreDrawListener> pending = new ArrayList<>();
        for (File file : files) {
            final GatlingSimpleDraweeView drawee = insertImageView(file, false);
            if (drawee != null) {
                drawees.add(drawee);
                // The pre-draw callback runs after layout, when getBottom() is valid; removing
                // itself first makes it run only once per image.
                drawee.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        drawee.removeOnPreDrawListener(this);
                        pending.remove(this);
                        if (pending.size() == 0) {
                            // Focus moves to the text field after the last image of this batch;
                            // normalizeChildren ensures one follows every image.
                            GatlingSimpleDraweeView lastDrawee = drawees.get(drawees.size() - 1);
                            EditText nextToLastDrawee = ((EditText) editorLayout.getChildAt(indexInEditor(lastDrawee) + 1));
                            nextToLastDrawee.requestFocus();
                            nextToLastDrawee.setSelection(0);
                            // Scrolls so that field's bottom meets the viewport bottom, e.g. a
                            // bottom of 1800 and a height of 1000 give a scroll of 800.
                            smoothScrollTo(0, nextToLastDrawee.getBottom() - getHeight());
                        }
                        // Returning false cancels this one drawing pass; the next frame draws with
                        // the new scroll position.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * With setFocus true the image is appended at the end; otherwise it goes at the cursor of the
     * focused field, or at the end when no field has focus.
     */
    private GatlingSimpleDraweeView insertImageView(File file, boolean setFocus) {
        if (file == null || !file.exists()) {
            return null;
        }
        int imageIndex;
        if (setFocus) {
            imageIndex = editorLayout.getChildCount();
        } else {
            EditText focusedEditText = getFocusedEditText();
            if (focusedEditText == null) {
                imageIndex = editorLayout.getChildCount();
            } else {
                // The focused field keeps newEditable[0] and a new field holding newEditable[1] is
                // placed right after it; the image is then inserted at that same index, pushing
                // the new field one step down to give text, image, text.
                int cursorPosition = focusedEditText.getSelectionEnd();
                imageIndex = indexInEditor(focusedEditText) + 1;
                EditText editTextAfterImage = getDefaultGatlingEditText();
                Editable[] newEditable = ((com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) focusedEditText).splitAt(cursorPosition);
                focusedEditText.setText(newEditable[0]);
                editTextAfterImage.setText(newEditable[1]);
                editorLayout.addView(editTextAfterImage, imageIndex, getDefaultGatlingEditTextLayoutParams());
            }
        }

        GatlingSimpleDraweeView imageView = new com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView(getContext());
        // The File is the tag; findImageView and setReUploadByFile match it with ==, so callers
        // must pass the same File instance, not an equal one.
        imageView.setTag(file);
        editorLayout.addView(imageView, imageIndex, LayoutParamsFactory.matchWidthParams());
        imageView.setSimpleDraweeViewOnClick(v -> {
                    showDeleteDialog(file, v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        imageView.setImageFile(file);
        // Normalizing before the lookup below ensures a text field right after the image: the
        // split part, a field added between two images, or the trailing field.
        normalizeChildren();

        EditText editTextAfterImage = ((EditText) editorLayout.getChildAt(indexInEditor(imageView) + 1));
        editTextAfterImage.requestFocus();
        editTextAfterImage.setSelection(0);
        return imageView;
    }

    private void showDeleteDialog(File file, View view) {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        // The index of the chosen item from R.array.delete_image goes to onDeleteConfirmed.
        b.setItems(R.array.delete_image, (di, i) -> {
                    onDeleteConfirmed(file, di, i);
                    SensorsDataAutoTrackHelper.trackDialog(di, i);
                }
        );
        AlertDialog d = b.create();
        d.show();
    }

    private void onDeleteConfirmed(final File file, DialogInterface dialog, int which) {
        switch (which) {
            // Only the first item removes the image; normalizing then merges the text fields that
            // were on either side of it.
            case 0:
                editorLayout.removeView(findImageView(file));
                normalizeChildren();
                break;
        }
    }

    /**
     * 用户滑动的时候隐藏软键盘
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reacts only to scrolls caused by a drag that move more than 1 px, and only while a text
        // field has focus.
        if (isScrolling && Math.abs(t - oldt) > 1) {
            if (!keyboardHidden && getFocusedEditText() != null) {
                keyboardHidden = true;
                hideKeyboard();
            }
        }
    }

    @Override
    public void clear() {
        // After removing all views, normalizeChildren leaves one empty, focused field showing the
        // hint.
        editorLayout.removeAllViews();
        normalizeChildren();
    }

    @Override
    public void setHint(String hint) {
        this.hint = hint;
        updateHints();
    }

    @Override
    public void setHintColor(int color) {
        this.hintColor = color;
        List<GatlingEditText> list = getEditTextList();
        for (EditText edit : list) {
            edit.setHintTextColor(hintColor);
        }
    }

    @Override
    public void setCursorDrawable(int drawable) {
        this.cursorDrawable = drawable;
        List<GatlingEditText> list = getEditTextList();
        for (GatlingEditText edit : list) {
            edit.setCursorDrawable(cursorDrawable);
        }
    }

    @Override
    public void insertPair(String startText, String endText) {
        // The target is the focused field, else the last field, else a new one appended; each path
        // yields a GatlingEditText, so the cast below holds.
        EditText editor = getFocusedEditText();
        if (editor == null) {
            editor = getLastEditText();
            if (editor == null) {
                //找不到可编辑的textView，添加一个
                editor = getDefaultGatlingEditText();
                editorLayout.addView(editor, getDefaultGatlingEditTextLayoutParams());
            }
        }

        com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText gatlingEditor = (com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) editor;
        gatlingEditor.insertPair(startText, endText);
        normalizeChildren();
    }

    @Override
    public void addEditText(int index, EditText editor) {
        // Acts only when index is a valid character offset from 0 to length-1: for a length of 5,
        // index 4 is accepted and 5 is not. The text is rebuilt from the two parts splitExcluding
        // returns, and the cursor goes back to index.
        if (editor != null && index < editor.length() && index >= 0) {
            Editable[] editableArray = ((com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) editor).splitExcluding(index, 1);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(editableArray[0]);
            builder.append(editableArray[1]);
            editor.setText(builder);
            editor.setSelection(index);
        }
    }

    /**
     * Compares by reference; returns false for null or for a field not yet added to editorLayout.
     */
    private boolean containsChildView(View view) {
        boolean contains = false;
        if (view != null) {
            for (int i = 0; i < editorLayout.getChildCount(); i++) {
                View childView = editorLayout.getChildAt(i);
                if (childView == view) {
                    contains = true;
                }
            }
        }
        return contains;
    }

    @Override
    public void setAtInputListener(AtInputListener atInputListener) {
        this.atInputListener = atInputListener;
    }

    @Override
    public void setLineSpacing(float spacing) {
        this.lineSpacing = spacing;
        List<GatlingEditText> list = getEditTextList();
        for (EditText edit : list) {
            edit.setLineSpacing(lineSpacing, 1.0f);
        }
    }

    @Override
    public void setSpanSelectable(boolean spanSelectable) {
        this.spanSelectable = spanSelectable;
        List<GatlingEditText> list = getEditTextList();
        for (GatlingEditText edit : list) {
            edit.setSpanSelectable(spanSelectable);
        }
    }

    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        List<GatlingEditText> list = getEditTextList();
        for (EditText edit : list) {
            edit.setTextSize(textSize);
        }
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
        List<GatlingEditText> list = getEditTextList();
        for (EditText edit : list) {
            edit.setTextColor(textColor);
        }
    }

    @Override
    public String getTextForBackup() {
        // Same layout as getText, but text fields supply getTextWithLabelForBackup instead.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View view = editorLayout.getChildAt(i);
            if (view instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) {
                str.append(((com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) view).getTextWithLabelForBackup());
            } else if (view instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView) {
                str.append(String.format("\n[img]%s[/img]\n", ((File) view.getTag()).getAbsolutePath()));
            }
        }
        return str.toString();
    }

    @Override
    public String getText() {
        // Concatenates the children in order; each image becomes "\n[img]absolute path[/img]\n",
        // the exact form insertText splits on, so this output can be loaded back.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View view = editorLayout.getChildAt(i);
            if (view instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) {
                str.append(((com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) view).getTextWithLabel());
            } else if (view instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView) {
                str.append(String.format("\n[img]%s[/img]\n", ((File) view.getTag()).getAbsolutePath()));
            }
        }
        return str.toString();
    }

    @Override
    public void insertText(final String html) {
        // Null or empty input leaves the current content untouched; any other input replaces
        // everything.
        if (!TextUtils.isEmpty(html)) {
            clear();
            // The split pattern removes whole markers, while the lookaround pattern below captures
            // only the path between the tags. Because .+? stops at a newline, a path cannot span
            // lines. N markers give N+1 slices, so slice i is followed by image i.
            String pattern = "\\n\\[img\\].+?\\[/img\\]\\n";
            String[] textSlices = html.split(pattern, -1);
            Matcher matcher = Pattern.compile("(?<=\\n\\[img\\]).+?(?=\\[/img\\]\\n)").matcher(html);
            List<String> imagePaths = new ArrayList<>();
            while (matcher.find()) {
                imagePaths.add(matcher.group());
            }

            // The limit -1 keeps trailing empty strings, so a marker at the very end still leaves
            // a slice before it. The loop then places that last image too.
            for (int i = 0; i < textSlices.length; i++) {
                // Trace for "a\n[img]/p.jpg[/img]\nb" with the file present: clear leaves one
                // empty field, pass 0 appends "a", and the normalizing inside insertImageView
                // merges those two and adds an empty field after the image. Pass 1 appends "b",
                // and the final normalizeChildren merges the empty field with it, leaving a,
                // image, b.
                GatlingEditText edit = getDefaultGatlingEditText();
                // The text is set before addView, so containsChildView is false and the @ listener
                // does not fire for restored text.
                edit.setText(textSlices[i]);
                editorLayout.addView(edit, getDefaultGatlingEditTextLayoutParams());
                edit.refreshText();
                if (i < imagePaths.size()) {
                    if (!TextUtils.isEmpty(imagePaths.get(i))) {
                        File file = new File(imagePaths.get(i));
                        // A missing file is skipped, which leaves two slices adjacent;
                        // normalizeChildren then joins them with no separator.
                        if (file.exists()) {
                            insertImageView(file, true);
                        }
                    }
                }
            }
            normalizeChildren();
            // normalizeChildren ensures a trailing text field, so edit is not null here.
            GatlingEditText edit = getLastEditText();
            edit.requestFocus();
            edit.setSelection(edit.getText().length());
            showKeyboard();
        }
    }

    @Override
    public void setEditorPadding(int l, int t, int r, int b) {
        editorLayout.setPadding(l, t, r, b);
    }

    @Override
    public void setReUploadByFile(File file, boolean isReUpload, View.OnClickListener listener) {
        // Every image whose tag is this same File instance gets the re-upload state.
        for (GatlingSimpleDraweeView drawee : getSimpleDraweeViewList()) {
            if (drawee.getTag() == file) {
                drawee.setReUpload(isReUpload, listener);
            }
        }
    }

    @Override
    public void setImageDeleteListener(DeleteListener l) {
        // Image delete notifications are handled by editorLayout.
        editorLayout.setImageDeleteListener(l);
    }

    @Override
    public void setOnEditFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
        // Applied here to existing fields and by getDefaultGatlingEditText to later ones.
        for (EditText edit : getEditTextList()) {
            edit.setOnFocusChangeListener(focusChangeListener);
        }
    }

    @Override
    public void setFocuse() {
        // Scrolls toward the last field's bottom, focuses it with the cursor at its end and shows
        // the keyboard.
        GatlingEditText lastEditText = getLastEditText();
        scrollTo(0, lastEditText.getBottom());
        lastEditText.requestFocus();
        lastEditText.setSelection(lastEditText.length());
        showKeyboard();
    }

    @Override
    public List<File> getAllImageFile() {
        // Returns the tag File instances in on-screen order.
        List<File> files = new ArrayList<>();
        for (GatlingSimpleDraweeView drawee : getSimpleDraweeViewList()) {
            files.add((File) drawee.getTag());
        }
        return files;
    }

    private List<GatlingEditText> getEditTextList() {
        List<GatlingEditText> list = new ArrayList<>();
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View view = editorLayout.getChildAt(i);
            if (view instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) {
                list.add((com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) view);
            }
        }
        return list;
    }

    private List<GatlingSimpleDraweeView> getSimpleDraweeViewList() {
        List<GatlingSimpleDraweeView> list = new ArrayList<>();
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View child = editorLayout.getChildAt(i);
            if (child instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView) {
                list.add((com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView) child);
            }
        }
        return list;
    }

    /**
     * Restores the layout rule after every change. Each helper fixes one spot per call and reports
     * whether it changed anything, hence the loops. Merging runs first; the later steps add fields
     * only next to images or at the end, so they never create two adjacent text fields. The result
     * is text, image, ..., text, and an empty layout gets a single field.
     */
    private void normalizeChildren() {
        while (mergeAdjacentEditTexts()) {
        }
        // 如果第一个是用户图片添加一个空EditText
        if (editorLayout.getChildCount() > 0 && editorLayout.getChildAt(0) instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView) {
            GatlingEditText empty = getDefaultGatlingEditText();
            editorLayout.addView(empty, 0, getDefaultGatlingEditTextLayoutParams());
        }
        // 如果最后一个不是EditText，添加一个EditText
        if (getLastView() == null || !(getLastView() instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText)) {
            GatlingEditText empty = getDefaultGatlingEditText();
            editorLayout.addView(empty, getDefaultGatlingEditTextLayoutParams());
        }
        // 如果两个drawee中间没有EditText，添加一个
        while (insertEditorBetweenImages()) {
        }
        updateHints();
        // 如果只剩下一个EditText并且文本为空，让它获得焦点并弹出键盘
        if (editorLayout.getChildCount() == 1 && ((EditText) editorLayout.getChildAt(0)).getText().length() == 0) {
            editorLayout.getChildAt(0).requestFocus();
            showKeyboard();
        }
    }

    /**
     * 只在唯一的EditText为空时显示hint
     */
    private void updateHints() {
        // 清掉全部hint
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View view = editorLayout.getChildAt(i);
            if (view instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) {
                ((EditText) view).setHint("");
            }
        }
        // 如果只剩一个EditText，且无文字，显示hint
        if (editorLayout.getChildCount() == 1) {
            EditText editText = (EditText) editorLayout.getChildAt(0);
            if (editText.getText().length() == 0) {
                editText.setHint(hint == null ? "" : hint);
            }
        }
    }

    /**
     * Returns the first focused GatlingEditText, or null when focus is elsewhere.
     */
    private EditText getFocusedEditText() {
        EditText editor = null;
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View view = editorLayout.getChildAt(i);
            if (view instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText && view.isFocused()) {
                editor = (EditText) view;
                break;
            }
        }
        return editor;
    }

    /**
     * Position of child in editorLayout by reference, or -1 if it is absent.
     */
    private int indexInEditor(View child) {
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            if (editorLayout.getChildAt(i) == child) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inserts an empty field before the first image that directly follows another image and
     * returns true; it fixes one pair per call.
     */
    private boolean insertEditorBetweenImages() {
        if (editorLayout.getChildCount() < 2) {
            return false;
        }
        View prev = editorLayout.getChildAt(0);
        for (int i = 1; i < editorLayout.getChildCount(); i++) {
            View current = editorLayout.getChildAt(i);
            if ((prev instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView) && (current instanceof GatlingSimpleDraweeView)) {
                GatlingEditText empty = getDefaultGatlingEditText();
                editorLayout.addView(empty, i, getDefaultGatlingEditTextLayoutParams());
                return true;
            }
            prev = current;
        }
        return false;
    }

    private void hideKeyboard() {
        InputMethodManager imManager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getFocusedEditText() != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imManager.hideSoftInputFromWindow(getFocusedEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showKeyboard() {
        EditText editor = getFocusedEditText();
        if (editor != null) {
            InputMethodManager imManager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            // SHOW_IMPLICIT marks this as a request not made explicitly by the user.
            imManager.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Joins the first pair of neighbouring text fields: the second's text is appended to the
     * first, the second is removed, and the cursor lands at the join. For "ab" and "cd" the result
     * is "abcd" with the cursor at 2. Returns true after one merge so the caller loops.
     */
    private boolean mergeAdjacentEditTexts() {
        if (editorLayout.getChildCount() < 1) {
            return false;
        }
        View prev = editorLayout.getChildAt(0);
        for (int i = 1; i < editorLayout.getChildCount(); i++) {
            View current = editorLayout.getChildAt(i);
            if ((current instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText) && (prev instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText)) {
                int previousLength = ((EditText) prev).getText().length();
                ((EditText) prev).getText().append(((EditText) current).getText());
                editorLayout.removeView(current);
                prev.requestFocus();
                ((EditText) prev).setSelection(previousLength);
                return true;
            }
            prev = current;
        }
        return false;
    }

    private View getLastView() {
        return editorLayout.getChildCount() == 0
                ? null : editorLayout.getChildAt(editorLayout.getChildCount() - 1);
    }

    /**
     * Overwrites editor on each match while scanning, so it ends with the last text field, or null
     * if there is none.
     */
    private com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText getLastEditText() {
        GatlingEditText editor = null;
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View view = editorLayout.getChildAt(i);
            editor = view instanceof GatlingEditText ? ((GatlingEditText) view) : editor;
        }
        return editor;
    }

    private GatlingEditText getDefaultGatlingEditText() {
        GatlingEditText edit = new GatlingEditText(getContext());
        // Horizontal padding is zeroed; vertical padding keeps the widget's own values.
        edit.setPadding(0, edit.getPaddingTop(), 0, edit.getPaddingBottom());
        edit.setSpanSelectable(spanSelectable);
        if (textSize > 0.0f) {
            edit.setTextSize(textSize);
        }
        if (textColor != 0) {
            edit.setTextColor(textColor);
        }
        if (hintColor != 0) {
            edit.setHintTextColor(hintColor);
        }
        if (cursorDrawable != 0) {
            edit.setCursorDrawable(cursorDrawable);
        }
        if (lineSpacing != 0.0f) {
            edit.setLineSpacing(lineSpacing, 1.0f);
        }
        if (focusChangeListener != null) {
            edit.setOnFocusChangeListener(focusChangeListener);
        }
        edit.setBackground(null);
        // The delete listener passes the selection bounds to onEditTextDeleteKey for this field.
        edit.setDeleteEventListener((selectionBegin, selectionEnd) -> onEditTextDeleteKey(edit, selectionBegin, selectionEnd));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only fields already in editorLayout report @, which skips setText calls made
                // before a field is added.
                if (containsChildView(edit)) {
                    // Counts only a single typed character that replaced nothing; start is its
                    // offset, passed to the listener with the field.
                    if (before == 0 && count == 1) {
                        String text = s.toString();
                        String content = text.substring(start, start + count);
                        if (content.equals("@") && atInputListener != null) {
                            atInputListener.onAtInput(start, edit);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateHints();
            }
        });
        return edit;
    }

    private void onEditTextDeleteKey(GatlingEditText editText, int selectionStart, int selectionEnd) {
        // With the cursor at the very start and no selection, the image just above this field is
        // removed and normalizing merges this field into the one before it. For a, image, b with
        // the cursor at 0 in b, the result is one field "ab" with the cursor at 1. For the first
        // field the index is -1, getChildAt returns null and nothing happens.
        if (selectionStart == 0 && selectionEnd == 0) {
            View maybeDraweeView = editorLayout.getChildAt(indexInEditor(editText) - 1);
            if (maybeDraweeView instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView) {
                editorLayout.removeView(maybeDraweeView);
                normalizeChildren();
            }
        }
    }

    private ViewGroup.LayoutParams getDefaultGatlingEditTextLayoutParams() {
        // Text fields use the same full-width params as images.
        return LayoutParamsFactory.matchWidthParams();
    }

    private GatlingSimpleDraweeView findImageView(File file) {
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View child = editorLayout.getChildAt(i);
            if (child instanceof com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView && child.getTag() == file) {
                return (com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingSimpleDraweeView) child;
            }
        }
        return null;
    }
}
