/*
 * Builds a three-button alert. The positive button opens the personal book editor, the neutral
 * button opens the group book editor, a class of the same simple name in another package, and the
 * negative button closes the dialog.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Intent;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.activity.CreateOrUpdateBookActivity;

/**
 * Asks which kind of book to create: a personal book or a shared (group) book.
 */
public class CreateAccountDialog extends AlertDialog {

    public CreateAccountDialog(BaseActivity activity) {
        super(activity);
        setTitle("新建账本");
        setButton(BUTTON_POSITIVE, "个人账本", (dialog, which) ->
                activity.startActivityWithAnim(new Intent(activity, CreateOrUpdateBookActivity.class), true));
        // Fully qualified because the simple name already refers to the personal-book activity
        // imported above.
        setButton(BUTTON_NEUTRAL, "圈子账本", (dialog, which) ->
                activity.startActivityWithAnim(new Intent(activity,
                        com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity.class), true));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
