/*
 * Alert that either sends the user to the quick-add account screen or just closes. The positive
 * button starts that screen from the context the dialog was built with.
 */
package com.account.book.quanzi.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

/**
 * Shown where an account must be picked but none exists: offers to add the common accounts.
 */
public class EmptyAccountDialog extends AlertDialog {

    public EmptyAccountDialog(Context context) {
        super(context);
        setTitle("还没有账户");
        setMessage("添加一个账户，记账时就能选择钱从哪里来、到哪里去");
        // AlertDialog buttons dismiss the dialog themselves, so the quick-add screen opens with
        // the alert already gone.
        setButton(BUTTON_POSITIVE, "去添加", (dialog, which) ->
                context.startActivity(new Intent(context, QuickAddAccountActivity.class)));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
