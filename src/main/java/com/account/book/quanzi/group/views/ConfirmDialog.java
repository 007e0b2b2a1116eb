/*
 * Confirmation dialog that shows two member lists through ConfirmDialogAdapter, under a caption
 * naming the group, with a commit button and an optional cancel button. The lists may be set
 * before show(), because the adapter exists before any view is bound, and views are bound only in
 * onCreate. When a listener is set, commit calls it and then the dialog closes; otherwise every
 * click simply closes it.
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
import com.account.book.quanzi.group.activity.RecorderActivity;
import com.account.book.quanzi.group.adapter.ConfirmDialogAdapter;
import com.account.book.quanzi.group.api.GroupDetailResponse;

import java.util.List;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {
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
    /**
     * Built in a field initializer, which Java runs after the AlertDialog constructor, so
     * getContext() already returns the dialog's context here.
     */
    private ConfirmDialogAdapter adapter = new ConfirmDialogAdapter(getContext());
    private LinearLayoutManager layoutManager;
    @BindView(R.id.cancel)
    Button mCancel;

    private GroupDetailResponse.GroupData groupData;

    @BindView(R.id.commit)
    Button mCommit;
    public ConfirmDialog(GroupDetailResponse.GroupData data, Context context) {
        super(context, R.style.tips_dialog);
        this.groupData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing this flag lets text fields inside the dialog raise the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_confirm);

        ButterKnife.bind(this);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mCommit.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // Cancel appears only if a listener was set before onCreate; a later
        // setMessageDialogListener updates it itself.
        if(messageListener != null) {
            mCancel.setVisibility(View.VISIBLE);
        } else {
            mCancel.setVisibility(View.GONE);
        }
        // groupData must be non-null here, or onCreate throws.
        mGroupTitle.setText("所属AA制账本：" + groupData.name);
    }

    public void setMemberLists(List<RecorderActivity.GroupMemberInfo> players,
                               List<RecorderActivity.GroupMemberInfo> members) {
        // Both lists go straight to the adapter; whether the list redraws is up to its setData.
        adapter.setData(players, members);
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
        // Guarding on isShowing turns repeated show and dismiss calls into no-ops.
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
