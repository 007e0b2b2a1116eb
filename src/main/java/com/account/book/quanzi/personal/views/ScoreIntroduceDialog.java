/*
 * A plain alert dialog with a fixed title, a message about login points, and one button that only
 * closes it.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Explains how the daily login entry of the score list earns points.
 */
public class ScoreIntroduceDialog extends AlertDialog {

    public ScoreIntroduceDialog(Context context) {
        super(context);
        setTitle("登录积分说明");
        setMessage("每天登录记账即可获得积分，连续登录天数越多，获得的积分越多；中断后从第一天重新计算。");
        // The cast picks the listener overload of setButton.
        setButton(DialogInterface.BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
