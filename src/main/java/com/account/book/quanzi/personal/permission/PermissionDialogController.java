/*
 * Wraps a MessageDialog titled with the R.string.role text and a fixed commit button label. The
 * dialog is built once in the constructor, and show only displays it.
 */
package com.account.book.quanzi.personal.permission;

import android.content.Context;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.MessageDialog;

public class PermissionDialogController {
    private Context context;
    private MessageDialog dialog;
    public PermissionDialogController(Context context) {
        this.context = context;
        dialog = new MessageDialog(context);
        dialog.setDialogTitle(context.getResources().getString(R.string.role));
        dialog.setCommitText("知道了~");
    }

    public void show(){
        dialog.show();
    }
}
