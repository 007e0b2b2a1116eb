/*
 * A dialog with two actions, export and delete, reported to an IDialogListener as click(0) and
 * click(1). The delete entry is shown black and enabled, or greyed and disabled, according to the
 * flag given to the constructor. Export first requests storage permission through
 * PermissionRequest, and only after the permission is granted does it report and dismiss. Views
 * are bound by ButterKnife in onCreate.
 */
package com.account.book.quanzi.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.account.book.quanzigrowth.R;

public class BillMoreDialog extends Dialog {
    @BindView(com.account.book.quanzi.R.id.tv_export)
    TextView tvExport;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private boolean deleteEnabled;
    private IDialogListener listener;
    private Activity activity;

    /**
     * The activity supplies colour lookups and hosts the permission request, while the context and
     * theme build the dialog.
     */
    public BillMoreDialog(@NonNull Context context, @StyleRes int themeResId, boolean deleteEnabled, Activity activity) {
        super(context, themeResId);
        this.deleteEnabled = deleteEnabled;
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up tvExport and
        // tvDelete among its views.
        setContentView(com.account.book.quanzi.R.layout.dialog_bill_more);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // A disabled delete entry receives no clicks, so click(1) cannot fire.
        if (deleteEnabled) {
            tvDelete.setTextColor(ContextCompat.getColor(activity, com.account.book.quanzi.R.color.black));
            tvDelete.setEnabled(true);
        } else {
            tvDelete.setTextColor(ContextCompat.getColor(activity, com.account.book.quanzi.R.color.black_95));
            tvDelete.setEnabled(false);
        }
    }

    /**
     * The listener is optional; without one, delete still dismisses and a granted export still
     * dismisses.
     */
    public void setListener(IDialogListener listener) {
        this.listener = listener;
    }


    @OnClick({com.account.book.quanzi.R.id.tv_export, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.account.book.quanzi.R.id.tv_export:
                // The dialog stays open while the permission prompt is shown; it is dismissed only
                // in onSuccessful.
                exportWithPermission();
                break;
            case R.id.tv_delete:
                if (listener != null) {
                    // Type 1 stands for delete and is reported before the dialog closes.
                    listener.click(1);
                }
                dismiss();
                break;
        }
    }

    private void exportWithPermission(){
        new PermissionRequest(activity, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                if (listener != null) {
                    // Type 0 stands for export and is reached only once storage permission is
                    // granted.
                    listener.click(0);
                }
                dismiss();
            }

            @Override
            public void onFailure() {

            }
        }).request(Permission.STORAGE);
    }



    /**
     * Receives 0 for export and 1 for delete.
     */
    public interface IDialogListener {
        void click(int type);
    }
}
