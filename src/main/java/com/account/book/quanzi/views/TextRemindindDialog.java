/*
 * A non-cancelable AlertDialog on the transparent_dialog style that shows one piece of text. The
 * text can be given before or after the view exists. show and dismiss do nothing when the dialog
 * is already in that state.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class TextRemindindDialog extends AlertDialog {
    private TextView remindText;
    private Context context;
    private String pendingText = null;

    public TextRemindindDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_text_reminding);
        setCancelable(false);
        remindText = findViewById(R.id.text_remind);
        if (pendingText != null) {
            remindText.setText(pendingText);
        }
    }

    public void setRemindText(String text) {
        if (remindText != null) {
            remindText.setText(text);
        }
        // Stored even when the view exists, so text set before onCreate is applied once the layout
        // is inflated.
        pendingText = text;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
