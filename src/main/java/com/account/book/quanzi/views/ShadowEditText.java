/*
 * KeyboardEditText that paints nothing itself and tracks edits for a caller. resetEdit clears the
 * text without triggering the watcher, marks an edit as pending and focuses the field; later
 * typing sets textChanged and reports each change through onContentChange, and commitEdit reports
 * the final text once through onCommitEdit. Without an earlier resetEdit, commitEdit does nothing.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

/**
 * 支持只提交的逻辑来判断是否编辑完成
 * 去掉默认样式
 */
public class ShadowEditText extends KeyboardEditText {

    private InputMethodManager inputMethodManager = null;
    private OnEditListener listener = null;
    private boolean hasPendingEdit = false;
    private boolean textChanged = false;

    public ShadowEditText(Context context) {
        super(context);
        addTextChangedListener(textWatcher);
    }

    public ShadowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(textWatcher);
    }

    public void initView(){
        try{
            // Hides the soft keyboard for this window; any exception from the lookup or the hide
            // call is ignored.
            getInputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
        }catch (Exception e){
            //do nothing
        }
    }

    /**
     * Empty overrides of draw, onDraw and dispatchDraw mean the view paints nothing, not even its
     * text or background.
     */
    @Override
    public void draw(Canvas canvas) {
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
        
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        
    }

    public void setOnEditListener(OnEditListener listener) {
        this.listener = listener;
    }

    private InputMethodManager getInputMethodManager(){
        // The input method manager is looked up once and then cached.
        if(inputMethodManager==null){
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    public void requestEditFocus(){
        requestFocus();
    }

    public void resetEdit(){
        hasPendingEdit = true;
        textChanged = false;
        // The watcher is removed around the clear, so emptying the field neither sets textChanged
        // nor calls onContentChange.
        removeTextChangedListener(textWatcher);
        setText("");
        addTextChangedListener(textWatcher);
        setEnabled(true);
        requestEditFocus();
    }

    public boolean isTextChanged(){
        return textChanged;
    }

    public void commitEdit(){
        // Commit fires at most once per resetEdit; repeated calls without a new reset do nothing.
        if(hasPendingEdit){
            if(listener!=null){
                listener.onCommitEdit(getText().toString());
            }
            hasPendingEdit = false;
        }
    }

    public interface OnEditListener{
        void onCommitEdit(String text);
        void onContentChange(String text);
    }

    /**
     * Field initializers run before the constructor bodies, so the watcher exists by the time they
     * register it.
     */
    private TextChangeListenerImpl textWatcher = new TextChangeListenerImpl();
    class TextChangeListenerImpl implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Set by any text change while the watcher is attached, including setText from
            // outside; only resetEdit clears it.
            textChanged = true;
            if(listener!=null){
                listener.onContentChange(editable.toString());
            }
        }
    }
}
