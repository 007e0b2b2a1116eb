/*
 * Shows a two-action dialog in the dialog_bill style and reports which action was tapped to an
 * IDialogListener as an integer: 0 for the setting view, 1 for the delete view. The views are
 * bound by ButterKnife in onCreate, and taps are only reported once a listener has been set.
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

public class AccountMoreDialog extends Dialog{
    @BindView(com.account.book.quanzi.R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private IDialogListener listener;

    public AccountMoreDialog(@NonNull Context context) {
        super(context, com.account.book.quanzi.R.style.dialog_bill);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so that the bound ids can be found in the
        // content view.
        setContentView(com.account.book.quanzi.R.layout.account_more);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    public void setListener(IDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({com.account.book.quanzi.R.id.tv_setting, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Setting closes the dialog before reporting 0, while delete reports 1 with the dialog
            // still showing and closes it afterward.
            case com.account.book.quanzi.R.id.tv_setting:
                dismiss();
                if (listener != null)
                    listener.click(0);
                break;
            case R.id.tv_delete:
                if (listener != null)
                    listener.click(1);
                dismiss();
                break;
        }
    }

    /**
     * The type value is 0 or 1, as sent by onViewClicked.
     */
    public interface IDialogListener{
        void click(int type);
    }

}
