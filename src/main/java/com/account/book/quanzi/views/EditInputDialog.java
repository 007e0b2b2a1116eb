/*
 * Shows a landscape text-entry dialog with a title, an edit field, and cancel and commit buttons.
 * The setters only store values: onCreate applies the title and maximum length when the dialog is
 * first created, and show applies the initial text and input type on each display. Commit hides
 * the keyboard, notifies the listener and closes the dialog, after which the caller reads the
 * trimmed text with getInputText.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditInputDialog extends AlertDialog implements View.OnClickListener {

    private TextView                titleView;

    private View                    cancelButton, commitButton;

    private EditText                editText            = null;

    // 监听
    private OnEditInputListener     listener            = null;
    private int                     maxLength           = -1;
    private String initialText;
    private int inputType = -1;

    public void setListener(OnEditInputListener listener) {
        this.listener = listener;
    }

    public EditInputDialog(Context context) {
        super(context, R.style.tips_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing this window flag lets the edit field work with the soft keyboard inside the
        // dialog window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setContentView(R.layout.dialog_input);

        titleView = (TextView) findViewById(R.id.dialog_title);

        cancelButton = findViewById(R.id.cancel);
        commitButton = findViewById(R.id.commit);
        editText = (EditText) findViewById(R.id.edit);

        // 事件
        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView.setText(title);
        // The default of -1, or any non-positive value, leaves the length unlimited.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    private String title;

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setInitialText(String msg) {
        this.initialText = msg;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            // Null or empty initial text leaves the field as it is. Otherwise the text is set and
            // the cursor placed at its end.
            if (!TextUtils.isEmpty(initialText)) {
                editText.setText(initialText);
                if (initialText != null) {
                    editText.setSelection(editText.getText().toString().length());
                }
            }
            // The default of -1 keeps the input type defined in the layout.
            if (inputType > -1) {
                editText.setInputType(inputType);
            }
            // After the window is shown, message 1 is posted so the handler toggles the soft
            // keyboard.
            Message.obtain(handler, 1, null).sendToTarget();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public String getInputText() {
        return editText.getText().toString().trim();
    }

    public EditText getEditText() {
        return this.editText;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        }
        if (v == commitButton) {
            // Without a listener, commit behaves like cancel.
            if (listener != null) {
                editText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the callback runs and the dialog closes.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                listener.onCommit();
                dismiss();
            } else {
                dismiss();
            }
        }
        // Every click is also reported to the analytics tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnEditInputListener {

        void onCommit();

    }

    /**
     * A Handler created without a Looper uses the current thread's looper. Overriding
     * dispatchMessage handles every message directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    };

}
