/*
 * Number entry dialog that uses a custom on-screen keyboard in place of the system one. The caller
 * sets the title, initial text, input type and a commit listener before showing it, because
 * onCreate and show read those fields. show builds the views through super.show, fills the
 * keyboard with the initial text and stretches the window to the screen width. Commit happens
 * through the commit button or the keyboard's OK key, both of which call onCommit. The listener
 * then reads the value with getInputText.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 数字编辑输入框
 */
public class NumEditInputDialog extends AlertDialog implements View.OnClickListener, CustomKeyboard.KeyboardListener {
    private String title;
    private KeyboardEditText editText;

    private String inputText;
    private int maxLength;

    private OnEditInputListener editInputListener;

    private View commitButton;
    private View cancelButton;
    private TextView titleView;
    private int inputType;
    private CustomKeyboardView keyboardView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears FLAG_ALT_FOCUSABLE_IM, which AlertDialog can set, so the EditText in the custom
        // layout can take input focus.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for landscape orientation while this window is shown.
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setContentView(R.layout.dialog_num_input);
        titleView = findViewById(R.id.dialog_title);
        cancelButton = findViewById(R.id.cancel);
        commitButton = findViewById(R.id.commit);
        editText = findViewById(R.id.edit);
        keyboardView = findViewById(com.account.book.quanzigrowth.R.id.keyboardView);
        keyboardView.showFor(editText);

        keyboardView.setKeyboardListener(this);
        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView.setText(title);

        // A maxLength of 0 or less applies no length filter.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // Any value passed to setInputType, including 0, replaces the layout's input type. Only
        // the constructor's -1 keeps it.
        if (inputType > -1) {
            editText.setInputType(inputType);
        }

        // Each touch turns off the system soft keyboard on focus through reflection and shows the
        // custom keyboard. Reflection failures are only logged. Returning false lets the EditText
        // still handle the touch, for example to place the cursor.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int inputType = editText.getInputType(); // backup the input type
                try {   // Disable standard keyboard hard way
                    Method method = EditText.class.getMethod(
                            "setShowSoftInputOnFocus"
                            , boolean.class);
                    method.setAccessible(false);
                    method.invoke(editText, false);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                keyboardView.show();
                editText.setInputType(inputType); // restore input type
                return false;
            }
        });
    }

    @Override
    public void show() {
        // The guard stops a repeated show from running the layout steps again. On the first call
        // super.show runs onCreate, so keyboardView and editText are assigned before they are used
        // below.
        if (!isShowing()) {
            super.show();
            keyboardView.showWithText(editText, inputText);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // Full screen width, with the height wrapping the content.
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Initial text is copied into the field only when it is non-empty.
            if (!TextUtils.isEmpty(inputText)) {
                editText.setText(inputText);
                if (inputText != null) {
                }
            }
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The commit button acts only when a listener is set; without one it neither dismisses nor
        // commits. It dismisses first, and the EditText reference is kept, so onCommit can still
        // call getInputText.
        if (v == commitButton) {
            if (editInputListener != null) {
                dismiss();
                editText.clearFocus();
                editInputListener.onCommit();
            }
        } else if (v == cancelButton) {
            dismiss();
        }
        // Reports the click to Sensors Data analytics, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onOKResult() {
        if (editInputListener != null) {
            editInputListener.onCommit();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardView.setVisibility(View.GONE);
                NumEditInputDialog.this.dismiss();
            }
        }, 50);
    }

    protected NumEditInputDialog() {
        super(null);
    }

    public NumEditInputDialog(Context context) {
        super(context, R.style.tips_dialog);
        // Until setInputType is called the field keeps the input type of the layout.
        inputType = -1;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setOnEditInputListener(OnEditInputListener editInputListener) {
        this.editInputListener = editInputListener;
    }

    /**
     * Leading and trailing whitespace is stripped, as in EditInputDialog.
     */
    public String getInputText() {
        // editText is assigned in onCreate, so this works only after the dialog has been shown
        // once.
        return editText.getText().toString().trim();
    }

    public interface OnEditInputListener {
        void onCommit();
    }
}
