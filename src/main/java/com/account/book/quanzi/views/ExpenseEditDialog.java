/*
 * Displays a landscape dialog with one delete action. Tapping it calls the listener's onDelete and
 * then dismisses; without a listener the tap only gets reported to analytics and the dialog stays
 * open.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpenseEditDialog extends AlertDialog implements View.OnClickListener {

    private TextView deleteView = null;
    private onExpenseEditDialogListener listener = null;

    public ExpenseEditDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expense_edit);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        deleteView = (TextView) findViewById(R.id.text_view);

        deleteView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The delete text view is the only view given this click listener.
        switch (v.getId()) {
            case R.id.text_view: {
                if (listener != null) {
                    listener.onDelete();
                    dismiss();
                }
                break;
            }
        }
        // Every click is reported to the analytics tracking helper, whether or not it triggered a
        // delete.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(onExpenseEditDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Called before the dialog is dismissed.
     */
    public interface onExpenseEditDialogListener {
        void onDelete();
    }

}
