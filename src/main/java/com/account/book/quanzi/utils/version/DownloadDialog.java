/*
 * Alert-style dialog for an app-update download, with a title, a message, a progress bar, a commit
 * view and a cancel button taken from the dialog_download layout. Each setter stores its value in
 * a field and, once onCreate has looked up the views, also pushes it straight to the view. The
 * dialog can therefore be set up before or after it is shown, except for setProgress and
 * setCancelHidden. Clicks go to one handler that either calls the listener or dismisses the
 * dialog.
 */
package com.account.book.quanzi.utils.version;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadDialog extends AlertDialog implements View.OnClickListener {
    private String title;
    private CharSequence message;
    /**
     * Stored so onCreate can apply it; the bar starts hidden unless set to true before creation.
     */
    private boolean progressVisible = false;
    private ProgressBar progressBar;
    /**
     * Despite its name, this text is shown on the cancel button, not on the commit view.
     */
    private String commitText = null;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown to have any
     * effect.
     */
    private boolean cancelHidden;
    private boolean cancelVisible = true;
    private Button cancelButton;
    private boolean commitVisible = true;
    private View commitView;
    private TextView messageView, titleView;
    private OnMessageDialogListener listener = null;

    public DownloadDialog(Context context) {
        super(context, R.style.tips_dialog);
        // A tap outside never dismisses the dialog, so the only exits are the buttons and
        // dismiss().
        setCanceledOnTouchOutside(false);
    }

    /**
     * Before onCreate the text is only stored; onCreate applies it later, and only when it is
     * non-empty.
     */
    public void setCommitText(String text) {
        commitText = text;
        if (null != cancelButton) {
            cancelButton.setText(commitText);
        }
    }

    /**
     * An empty or null title is stored but never written to the view, so the layout's own title
     * stays.
     */
    public void setTitle(String title){
        this.title=title;
        if(titleView!=null&& !TextUtils.isEmpty(this.title)){
            titleView.setText(this.title);
        }
    }

    public void setCancelHidden(boolean cancelHidden) {
        this.cancelHidden = cancelHidden;
    }


    /**
     * Hides with GONE, not INVISIBLE, so the commit view gives up its space in the layout.
     */
    public void setCommitVisible(boolean show) {
        commitVisible = show;
        if (null != commitView) {
            if (commitVisible) {
                commitView.setVisibility(View.VISIBLE);
            } else {
                commitView.setVisibility(View.GONE);
            }
        }
    }

    public void setCancelVisible(boolean show) {
        cancelVisible = show;
        if (null != cancelButton) {
            if (cancelVisible) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the input-method flag that AlertDialog may set on its window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_download);
        // All view lookups happen here, so every view field stays null until the dialog is first
        // shown.
        progressBar = this.findViewById(R.id.progressBar);
        if (progressVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        cancelButton = this.findViewById(R.id.cancel);
        titleView=this.findViewById(R.id.dialog_title);
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        commitView = this.findViewById(R.id.commit);
        // Each time the dialog is created, the bar restarts from zero whatever progress was set
        // earlier.
        progressBar.setProgress(0);
        if (!TextUtils.isEmpty(commitText)) {
            cancelButton.setText(commitText);
        }
        if (commitVisible) {
            commitView.setVisibility(View.VISIBLE);
        } else {
            commitView.setVisibility(View.GONE);
        }
        messageView = this.findViewById(R.id.dialog_message);
        if (message != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        commitView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // When cancelHidden is true this overrides the visibility that setCancelVisible asked for;
        // a later setCancelVisible(true) can still show the button again.
        if (cancelHidden) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null message hides the view only at creation; setting null afterwards just clears its text
     * and leaves it visible.
     */
    public void setMessageText(CharSequence s) {
        message = s;
        if (messageView != null) {
            messageView.setText(message);
        }
    }



    public void setProgressVisible(boolean show) {
        this.progressVisible = show;
        if (progressBar != null) {
            if (this.progressVisible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * No null check: progressBar is assigned in onCreate, so calling this before the dialog has
     * been shown throws a NullPointerException.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setListener(final OnMessageDialogListener l) {
        listener = l;
    }

    /**
     * The isShowing guards make repeated show and dismiss calls harmless no-ops.
     */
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

    /**
     * Called only for clicks on the commit view, and only when a listener is set; the dialog is
     * not dismissed, so the callback decides what happens to it.
     */
    public interface OnMessageDialogListener {
        void onMessageDialogCommit();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Without a listener every click, commit included, just closes the dialog; with one, only
        // the cancel button closes it.
        if (listener == null)
            dismiss();
        else if (view == commitView) {
            listener.onMessageDialogCommit();
        } else {
            dismiss();
        }
        // The analytics click event is recorded for every click, after the dialog has handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
