/*
 * A two-button alert whose positive button hands control to a listener set afterwards, and whose
 * negative button only closes it.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user that notifications are off and offers the way to the settings.
 */
public class PushMessageDialog extends AlertDialog {

    public interface PushMessageListener {
        void onConfirm();
    }

    private PushMessageListener listener;

    public PushMessageDialog(Context context) {
        super(context);
        setTitle("通知已关闭");
        setMessage("开启通知后才能收到记账提醒和账本消息");
        setButton(DialogInterface.BUTTON_POSITIVE, "去开启", (dialog, which) -> {
            // The field is read at click time, so the listener may be set after construction; with
            // none set, the button only closes the dialog.
            if (listener != null) {
                listener.onConfirm();
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, "暂不开启", (dialog, which) -> dismiss());
    }

    public void setPushMessageListener(PushMessageListener listener) {
        this.listener = listener;
    }
}
