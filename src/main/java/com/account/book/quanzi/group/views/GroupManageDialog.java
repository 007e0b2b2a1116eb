/*
 * A bottom-aligned menu with profile, delete and cancel entries. All three close the dialog, and
 * the first two then report an index to the OnDeleteMemberListener. The delete entry's text may be
 * set before or after onCreate: it is kept in deleteMemberText and applied once the view exists.
 */
package com.account.book.quanzi.group.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * Manager's menu for a member row: index 0 opens the member's profile, index 1 removes the member
 * (or, on the manager's own row, deletes the book). Cancel only closes.
 */
public class GroupManageDialog extends AlertDialog implements View.OnClickListener {

    public interface OnDeleteMemberListener {
        void onDeleteMember(int index);
    }

    private OnDeleteMemberListener listener;
    private TextView profileView;
    private TextView deleteView;
    /**
     * Null keeps the text the layout defines.
     */
    private String deleteMemberText = null;

    public GroupManageDialog(Context context, OnDeleteMemberListener listener) {
        super(context, R.style.tips_dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_manage);
        // Gravity.BOTTOM anchors the menu to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        profileView = (TextView) findViewById(R.id.member_profile);
        deleteView = (TextView) findViewById(R.id.delete_member);
        profileView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        if (deleteMemberText != null) {
            deleteView.setText(deleteMemberText);
        }
    }

    /**
     * Replaces the text of the delete entry; may be called before the dialog is shown.
     */
    public void setDeleteMemberText(String text) {
        deleteMemberText = text;
        if (deleteView != null) {
            deleteView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes even with no listener, and it is already
        // closing when the listener acts.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == profileView) {
            listener.onDeleteMember(0);
        } else if (v == deleteView) {
            // The cancel view matches neither branch and reports nothing.
            listener.onDeleteMember(1);
        }
    }
}
