/*
 * Shows a settle-up confirmation for one AA book. The layout's list is filled by a
 * SquareupPersonalDialogAdapter, and the two title lines come from fixed text and the GroupData
 * name. Both buttons route through onClick. Callers create the dialog with the book data, pass the
 * members to setMembers and register a listener before showing it. Either button closes the
 * dialog.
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

import com.account.book.quanzi.R;
import com.account.book.quanzi.group.adapter.SquareupPersonalDialogAdapter;
import com.account.book.quanzi.group.api.GroupDetailResponse;

import java.util.List;

/**
 * Confirms a personal settle-up: lists the current member with their balance and the member they
 * settle with. Commit notifies the listener, which records the settling expense.
 */
public class ConfirmSquareupDialog extends AlertDialog implements View.OnClickListener {
    public interface OnMessageDialogListener {
        void onMessageDialogCommit();
    }

    /**
     * Null until setMessageDialogListener is called; with no listener, commit only closes the
     * dialog.
     */
    private OnMessageDialogListener messageListener = null;
    private SquareupPersonalDialogAdapter adapter;
    /**
     * Read in onCreate for the book name, so it must be non-null by the time the dialog is shown.
     */
    private GroupDetailResponse.GroupData groupData;
    private Button mCancel;
    private Button mCommit;

    public ConfirmSquareupDialog(GroupDetailResponse.GroupData data, Context context) {
        super(context, R.style.tips_dialog);
        // Made before onCreate so setMembers may be called before the dialog is shown.
        adapter = new SquareupPersonalDialogAdapter(getContext());
        this.groupData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window interact with the soft keyboard
        // normally.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_confirm_cancle);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list's own size does not depend on its items, so item changes need no relayout of
        // the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.dialog_title)).setText("确认清账");
        ((TextView) findViewById(R.id.squareup_group_title)).setText("所属AA制账本：" + groupData.name);

        mCommit = (Button) findViewById(R.id.commit);
        mCancel = (Button) findViewById(R.id.cancel);
        mCommit.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    public void setMembers(GroupDetailResponse.GroupMember currentMember, List<GroupDetailResponse.GroupMember> members) {
        // The current member is passed apart from the list, and both replace what the adapter
        // held.
        adapter.setData(currentMember, members);
    }

    public void setMessageDialogListener(OnMessageDialogListener listener) {
        this.messageListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only commit notifies; the listener runs before dismiss.
        if (v == mCommit && messageListener != null) {
            messageListener.onMessageDialogCommit();
        }
        // Cancel, and any other view routed here, only dismisses.
        dismiss();
    }
}
