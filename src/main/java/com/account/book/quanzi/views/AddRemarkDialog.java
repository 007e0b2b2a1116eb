/*
 * Lets the user type a remark in a bottom-anchored dialog stretched to the display width, and
 * hands the text to an AddRemarkDialogListener on commit. A remark can be supplied before or after
 * the dialog is created: setRemark stores it and writes it into the EditText once that exists, and
 * onCreate replays the stored value. show requests the soft keyboard, sizes the window and gives
 * the listener the EditText. dismiss notifies the listener after closing.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddRemarkDialog extends AlertDialog implements View.OnClickListener {

    private final String tag = "AddRemarkDialog";

    private Context context;

    private AddRemarkDialogListener listener = null;

    private View commitView = null;
    private EditText textInput = null;

    /**
     * Kept so that a remark given before onCreate can be applied when the EditText is created.
     */
    private String remark = null;

    public AddRemarkDialog(Context context) {
        super(context, R.style.tips_dialog);
        this.context = context;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        // Before onCreate textInput is null, and a null or empty remark leaves the field's current
        // text as it is.
        if (textInput != null && !TextUtils.isEmpty(remark)) {
            textInput.setText(this.remark);
            // Puts the cursor after the last character, e.g. at position 5 for "lunch".
            textInput.setSelection(this.remark.length());
            MyLog.verbose(tag, "remarkLength = " + this.remark.length());
        }
    }

    public void setListener(AddRemarkDialogListener listener) {
        this.listener = listener;
    }

    public interface AddRemarkDialogListener {
        public void onCommit(String remark);

        public void onDismiss();

        public void onShow(EditText view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_remark_dialog);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this AlertDialog bring up the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        commitView = findViewById(R.id.remark_commit);
        commitView.setOnClickListener(this);
        textInput = (EditText) findViewById(R.id.remark_text);
        getWindow().setGravity(Gravity.BOTTOM);
        setRemark(remark);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remark_commit:
                if (listener != null) {
                    // The field's text is passed on as it is, including an empty string.
                    listener.onCommit(textInput.getText().toString());
                }
                // Because dismiss is overridden, a commit ends with onCommit followed by
                // onDismiss.
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void show() {
        // super.show runs first so that onCreate has run and textInput is set before the keyboard
        // is requested.
        super.show();
        InputMethodManager isom = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        isom.showSoftInput(textInput, 0);
        isom.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        int w = dm.widthPixels;
        // The width is the default display's pixel width, e.g. 1080 on a 1080-px-wide screen, and
        // the height wraps the content.
        getWindow().setLayout(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (listener != null) {
            listener.onShow(textInput);
        }
    }


}
