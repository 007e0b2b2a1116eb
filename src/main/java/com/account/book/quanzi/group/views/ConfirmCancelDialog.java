/*
 * Confirmation dialog that lists an expense's details through SquareupCancelDialogAdapter, under a
 * caption naming the group, with a commit button and an optional cancel button. Data can be handed
 * in before show(), because the adapter exists from the constructor, while the views are bound
 * only in onCreate. Without a listener only commit is visible and any click just closes the
 * dialog; with one, commit calls it and then the dialog closes.
 */
package com.account.book.quanzi.group.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.group.adapter.SquareupCancelDialogAdapter;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;

public class ConfirmCancelDialog extends AlertDialog implements View.OnClickListener {
    public interface OnMessageDialogListener {
        void onMessageDialogCommit();
    }

    private OnMessageDialogListener messageListener = null;
    @BindView(R.id.squareup_group_title)
    TextView mGroupTitle;
    @BindView(R.id.dialog_title)
    TextView mTitle;
    @BindView(com.account.book.quanzigrowth.R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SquareupCancelDialogAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.cancel)
    Button mCancel;

    private GroupDetailResponse.GroupData groupData;

    @BindView(R.id.commit)
    Button mCommit;
    public ConfirmCancelDialog(GroupDetailResponse.GroupData data, Context context, int reason) {
        super(context, R.style.tips_dialog);
        // reason is handed to the adapter as given; the dialog itself never reads it.
        adapter = new SquareupCancelDialogAdapter(getContext(), reason);
        this.groupData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing this flag lets text fields inside the dialog bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_confirm_cancle);

        // Views stay null until this bind, which is why setMessageDialogListener checks mCancel
        // and why cancel visibility is applied again just below.
        ButterKnife.bind(this);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mCommit.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        if(messageListener != null) {
            mCancel.setVisibility(View.VISIBLE);
        } else {
            mCancel.setVisibility(View.GONE);
        }
        // groupData must be non-null by the time the dialog is first shown, or onCreate throws
        // here.
        mGroupTitle.setText("所属AA制账本：" + groupData.name);
    }

    public void setExpenseDetail(ExpenseDetailResponse.ExpenseDetail detail) {
        adapter.setExpenseDetail(detail);
    }


    public void setMessageDialogListener(OnMessageDialogListener listener) {
        this.messageListener = listener;
        if(messageListener != null) {
            if(mCancel != null) {
                mCancel.setVisibility(View.VISIBLE);
            }
        } else {
            if(mCancel != null)
                mCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Guarding on isShowing turns repeated show or dismiss calls into no-ops.
        if(!isShowing())
            super.show();
    }

    @Override
    public void dismiss() {
        if(isShowing())
            super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons only close the dialog; with one, commit notifies it
        // before closing and cancel just closes.
        if(messageListener == null)
            dismiss();
        else {
            if(v == mCommit) {
                messageListener.onMessageDialogCommit();
            }
            dismiss();
        }
    }
}
