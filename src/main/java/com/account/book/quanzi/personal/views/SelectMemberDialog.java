/*
 * Bottom dialog showing a book's members in one list, backed by a SelectMemberDialogAdapter
 * created with the dialog. setMembers and setSelectedMember may run before or after onCreate,
 * because the adapter exists from the start and onCreate hands it the current list and mark again.
 * A tap stores and marks the position, reports that member through onCommit and closes the dialog.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.account.book.quanzi.personal.adapter.SelectMemberDialogAdapter;
import com.account.book.quanzi.personal.database.entity.MemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing a book's members; a tap marks the member, reports it through onCommit and
 * closes the dialog.
 */
public class SelectMemberDialog extends AlertDialog implements AdapterView.OnItemClickListener {

    public interface SelectMemberDialogListener {
        void onCommit(MemberEntity member);
    }

    private SelectMemberDialogListener listener;
    /**
     * The caller's list is kept by reference, not copied, so its changes reach the adapter; null
     * becomes a new empty list.
     */
    private List<MemberEntity> members = new ArrayList<>();
    private final SelectMemberDialogAdapter adapter = new SelectMemberDialogAdapter();
    /**
     * This starts at 0, so the first member is marked unless setSelectedMember or a tap changes
     * it.
     */
    private int selectedPosition = 0;

    public SelectMemberDialog(Context context) {
        super(context);
    }

    public void setSelectMemberDialogListener(SelectMemberDialogListener listener) {
        this.listener = listener;
    }

    public void setListener(SelectMemberDialogListener listener) {
        setSelectMemberDialogListener(listener);
    }

    public void setMembers(List<MemberEntity> members) {
        this.members = members != null ? members : new ArrayList<MemberEntity>();
        adapter.setMembers(this.members);
        adapter.notifyDataSetChanged();
    }

    public void setMemberList(List<MemberEntity> members) {
        setMembers(members);
    }

    /**
     * Marks the member with the same id; an unknown member leaves the mark where it was.
     */
    public void setSelectedMember(MemberEntity member) {
        if (member == null) {
            return;
        }
        for (int i = 0; i < members.size(); i++) {
            MemberEntity m = members.get(i);
            // A member matches if it is the same object or has an equal non-null id, so a member
            // whose id is null matches only itself. The first match wins.
            if (m == member || (m.getId() != null && m.getId().equals(member.getId()))) {
                selectedPosition = i;
                adapter.setSelectedPosition(i);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        adapter.setMembers(members);
        adapter.setSelectedPosition(selectedPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        adapter.setSelectedPosition(position);
        if (listener != null) {
            // position indexes members directly because the list has no header rows.
            listener.onCommit(members.get(position));
        }
        dismiss();
    }
}
