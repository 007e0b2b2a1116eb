/*
 * A confirmation dialog with an optional title, an optional message, a commit button and a cancel
 * button. The setters work both before and after the dialog is first shown: each stores its value
 * and, once onCreate has found the views, also updates them directly, while onCreate applies
 * whatever was stored. The cancel button is visible only while a commit listener is set. Either
 * button dismisses the dialog before its listener runs, and show and dismiss act only when the
 * showing state would change.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageDialog extends AlertDialog implements View.OnClickListener {
    /**
     * If this is null or empty, onCreate keeps the label from the layout.
     */
    private String commitText;
    private String cancelText;
    private OnMessageDialogListener commitListener;
    private OnMessageDialogCancelListener cancelListener;
    private TextView titleView, messageView;
    private Button cancelButton, commitButton;
    private CharSequence message;
    private String title;

    public MessageDialog(Context context) {
        super(context, R.style.tips_dialog);
    }

    public void setCommitText(String text) {
        if (commitButton != null) {
            commitButton.setText(text);
        }
        this.commitText = text;
    }

    public void setCancelText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
        this.cancelText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_ALT_FOCUSABLE_IM allows views in this window to work with the input
        // method.
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_message);
        titleView = (TextView) findViewById(R.id.dialog_title);
        cancelButton = (Button) findViewById(R.id.cancel);
        commitButton = (Button) findViewById(R.id.commit);
        if (!TextUtils.isEmpty(commitText)) {
            commitButton.setText(commitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        messageView = (TextView) findViewById(R.id.dialog_message);
        if (message != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Without a commit listener the dialog is a one-button notice, and the commit button still
        // dismisses it.
        if (commitListener != null) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setDialogTitle(String title){
        if (titleView != null){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        this.title = title;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // title.toString() throws NullPointerException when title is null.
        this.title = title.toString();
    }

    public void setMessageText(final CharSequence msg) {
        this.message = msg;
        if (!TextUtils.isEmpty(message)) {
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        } else {
            if (messageView != null) {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    public void setCommitListener(OnMessageDialogListener commitListener) {
        this.commitListener = commitListener;
        if (this.commitListener != null) {
            if (cancelButton != null) {
                cancelButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (cancelButton != null) {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        // These guards make show and dismiss idempotent, so calling dismiss in onClick does no
        // harm if the dialog has already closed.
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

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog is dismissed first, so a listener that calls show again reopens it.
        dismiss();
        if (v == commitButton) {
            if (commitListener != null) {
                commitListener.onMessageDialogCommit();
            }
        }
        if (v == cancelButton) {
            if (cancelListener != null) {
                cancelListener.onMessageDialogCancel();
            }
        }
        // The click is tracked after the listeners have run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnMessageDialogListener {
        public abstract void onMessageDialogCommit();
    }

    public interface OnMessageDialogCancelListener {
        public abstract void onMessageDialogCancel();
    }
}
