/*
 * A simple dialog that shows the dialog_sugest layout with three ButterKnife-bound fields, and the
 * tv_known view dismisses it. The constructor is protected, so only subclasses or classes in this
 * package can create one.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzigrowth.R;

/**
 * The constructor passes its context on; ButterKnife binds the fields in onCreate.
 */
public class SuggestDialog extends Dialog {
    @BindView(com.account.book.quanzi.R.id.tv_export)
    TextView tvExport;
    @BindView(com.account.book.quanzi.R.id.tv_known)
    TextView tvKnown;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(com.account.book.quanzi.R.layout.dialog_sugest);
        // bind fills the fields and wires the tv_known click through SuggestDialog_ViewBinding. It
        // must come after setContentView, so that the ids can be found.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @OnClick(com.account.book.quanzi.R.id.tv_known)
    public void onViewClicked() {
        dismiss();
    }

    protected SuggestDialog(Context context) {
        super(context);
    }

    public interface IDialogListener{
        void click(int tag);
    }
}
