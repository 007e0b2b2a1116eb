/*
 * Bottom dialog with two actions, edit or delete and share. deleteMode only chooses the first
 * action's label. A tap on either action reports a type code through IDialogListener and then
 * closes the dialog.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzigrowth.R;

public class PlanDialog extends Dialog {
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private boolean deleteMode;
    private IDialogListener listener;

    public PlanDialog(@NonNull Context context, boolean deleteMode) {
        super(context, com.account.book.quanzi.R.style.dialog_bill);
        this.deleteMode = deleteMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before super.onCreate, so tvEdit exists when its label is set just
        // below.
        setContentView(com.account.book.quanzi.R.layout.dialog_plan);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // Only the label changes. A tap on this action still reports type 0 in both modes.
        if (deleteMode) {
            tvEdit.setText("删除");
        } else {
            tvEdit.setText("编辑");
        }
    }

    public void setDialogListener(IDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_edit, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                if (listener != null) {
                    // 0 is the code for the first action, edit or delete.
                    listener.click(0);
                }
                // The dialog is dismissed even when no listener is set.
                dismiss();
                break;
            case R.id.tv_share:
                if (listener != null) {
                    // 1 is the code for share.
                    listener.click(1);
                }
                dismiss();
                break;
        }
    }

    public interface IDialogListener {
        void click(int type);
    }
}
