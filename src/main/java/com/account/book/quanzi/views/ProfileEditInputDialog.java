/*
 * Shows a dialog with a title, a subtitle and one text field capped at 10 characters, and reports
 * a press of the confirm button to an OnEditInputListener. Set the title, subtitle and default
 * text before the first show: onCreate runs inside the first super.show() and copies the title and
 * subtitle into the views, and show() fills the field right after that. On confirm, onCommit runs
 * while the field still holds its text, so the listener can read it through getInputText before
 * the dialog is dismissed.
 */
package com.account.book.quanzi.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProfileEditInputDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Called on confirm only; when it is null, confirm just dismisses.
     */
    private OnEditInputListener inputListener = null; // 回调监听器

    private String title; // 头部标题
    private String subtitle; // 子标题

    private TextView titleView; // 头部标题
    private TextView subtitleView; // 子标题
    private View cancelButton; // 取消按钮
    private View commitButton; // 确认按钮
    private EditText editText = null; // 编辑框
    private String defaultText; // 输入框默认显示的内容

    /**
     * Both stay at -1 unless changed, and -1 skips the length filter in onCreate and the
     * setInputType call in show.
     */
    private int maxLength = -1; // 最大长度
    private int inputType = -1; // 设置键盘输入类型

    private Context context;

    public interface OnEditInputListener {
        void onCommit(); // 按下确定按钮点击事件
    }

    public void setOnEditInputListener(OnEditInputListener listener) {
        inputListener = listener;
    }

    public ProfileEditInputDialog(Context context) {
        super(context, R.style.tips_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AlertDialog windows carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard from
        // opening for an EditText in custom content; clearing it lets the field bring up the
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setContentView(R.layout.profile_dialog_input);

        titleView = (TextView) findViewById(R.id.dialog_title);
        subtitleView = (TextView) findViewById(R.id.dialog_2nd_title);
        cancelButton = findViewById(R.id.cancel);
        commitButton = findViewById(R.id.commit);
        editText = (EditText) findViewById(R.id.edit);

        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 设置头部标题
        titleView.setText(title);
        subtitleView.setText(subtitle);

        // 限制编辑框输入长度
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        //限昵称长度为10个字
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged fires this watcher again, but the length is
                // then 10 and nothing more happens; e.g. pasting 13 characters deletes indexes 10
                // to 12, leaves 10 and shows the toast once.
                if (s.length() > 10) {
                    s.delete(10, s.length());
                    Toast.makeText(context, "昵称长度不能超过10个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 设置标题文字
    public void setTitleText(String text) {
        // Takes effect only if set before the first show, since onCreate reads it once.
        this.title = text;
    }

    // 设置子标题文字
    public void setSubtitleText(String text) {
        this.subtitle = text;
    }

    // 设置默认显示的文字
    public void setDefaultText(String text) {
        defaultText = text;
    }

    @Override
    public void show() {
        // The body runs only when the dialog is not already showing, so a repeated show() neither
        // resets the text nor toggles the keyboard again.
        if (!isShowing()) {
            super.show();

            // 显示默认文字
            if (!TextUtils.isEmpty(defaultText)) {
                // Done after super.show() because editText is assigned in onCreate, which the
                // first super.show() triggers; the cursor then moves to the end of the default
                // text.
                editText.setText(defaultText);
                if (defaultText != null) {
                    editText.setSelection(editText.getText().toString().length());
                }
            }

            // 设置键盘输入类型
            if (inputType > -1) {
                editText.setInputType(inputType);
            }

            // 自动弹出键盘
            Message.obtain(messageHandler, 1, null).sendToTarget();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    //得到编辑的内容
    public String getInputText() {
        // Trims leading and trailing whitespace; editText stays null until onCreate has run, so
        // call this only after the dialog has been shown.
        return editText.getText().toString().trim();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        }

        if (v == commitButton) {
            if (inputListener != null) {
                // The keyboard is hidden with the field's window token before the callback and the
                // dismiss, while the dialog is still attached.
                editText.clearFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(editText.getWindowToken(), 0);

                inputListener.onCommit(); // 点击确定事件
                dismiss();
            } else {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Only what 1 is handled; show() posts it, so the keyboard toggle runs on a later pass
            // of this handler's looper, after show() has returned.
            switch (msg.what) {
                case 1:
                    // 自动弹出键盘
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                            0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };
}
