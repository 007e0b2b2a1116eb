/*
 * Feeds a ListView from a list of MemberEntity and keeps the checked rows as row positions in a
 * sorted set. Every change to that set, or to the mode or the list, goes through notifySelection.
 * When the context is a PermissionActivity, notifySelection turns the selection actions on or off
 * and updates the all-checked box. Single-member menu choices go back to the same activity as an
 * action code plus a position.
 */
package com.account.book.quanzi.personal.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.entity.MemberEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Members of a shared book with their role (2 edit, 3 read-only). In mode 0 each row has a "..."
 * menu acting on that member alone; in mode 1 rows are checked for the actions on many members,
 * and the screen is told whether anything is checked and whether everything is.
 */
public class PerMissionListAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutResId;
    private List<MemberEntity> members;
    private int mode = 0;
    /**
     * Holds row positions, not member ids, so it goes stale when the rows change; setMode and
     * setMembers therefore clear it. Because it is a TreeSet, getSelectedPositions returns the
     * positions in ascending order, e.g. checks made on rows 4, 0 and 2 come back as [0, 2, 4].
     */
    private final Set<Integer> selected = new TreeSet<>();

    public PerMissionListAdapter(Context context, List<MemberEntity> members, int layoutResId) {
        this.context = context;
        this.members = members;
        this.layoutResId = layoutResId;
    }

    public void setMode(int mode) {
        this.mode = mode;
        selected.clear();
        notifySelection();
        notifyDataSetChanged();
    }

    public void setMembers(List<MemberEntity> members) {
        this.members = members;
        selected.clear();
        notifySelection();
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(selected);
    }

    /**
     * 1 checks every member, 0 clears the checks.
     */
    public void setCheckState(int state) {
        selected.clear();
        if (state == 1) {
            for (int i = 0; i < getCount(); i++) {
                selected.add(i);
            }
        }
        notifySelection();
        notifyDataSetChanged();
    }

    private void notifySelection() {
        // With any other context the selection is still kept, but no screen is told about it.
        if (!(context instanceof PermissionActivity)) {
            return;
        }
        PermissionActivity activity = (PermissionActivity) context;
        if (selected.isEmpty()) {
            activity.disableSelectionActions();
        } else {
            activity.enableSelectionActions();
        }
        // The count > 0 test keeps an empty list from counting as all checked: 0 members and 0
        // checks give false, while 3 members with 3 checks give true.
        activity.setAllCheckedState(getCount() > 0 && selected.size() == getCount());
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setCheckState(1) then checks nothing.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        MemberEntity member = members.get(position);
        CheckBox checkBox = convertView.findViewById(R.id.member_check);
        TextView nameText = convertView.findViewById(R.id.member_name);
        TextView roleText = convertView.findViewById(R.id.member_role);
        View moreView = convertView.findViewById(R.id.member_more);

        nameText.setText(member.getMemberName());
        roleText.setText(member.getRole() == 2 ? "编辑权限" : "只读权限");
        checkBox.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        moreView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // A recycled row still carries the listener of the position it last showed. Clearing it
        // before setChecked stops that old listener from adding or removing the old position.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selected.contains(position));
        // The lambda captures the position of this bind, so each check toggles exactly the row
        // being drawn.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selected.add(position);
            } else {
                // Set<Integer> has only remove(Object), so position is boxed and removed as a
                // value, not as an index.
                selected.remove(position);
            }
            notifySelection();
        });
        moreView.setOnClickListener(v -> showMemberMenu(position));
        return convertView;
    }

    /**
     * The single-member menu offers the other role and deletion; the screen applies the choice.
     */
    private void showMemberMenu(final int position) {
        final MemberEntity member = members.get(position);
        final boolean canEdit = member.getRole() == 2;
        String[] items = {canEdit ? "设为只读权限" : "设为编辑权限", "删除成员"};
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    if (!(context instanceof PermissionActivity)) {
                        return;
                    }
                    // Choice 1 (deletion) sends 4. Choice 0 sends 2 for a member whose role is now
                    // 2 and 3 for a read-only one; for example, a tap on "设为只读权限" for an editor
                    // sends (2, position).
                    int type = which == 1 ? 4 : (canEdit ? 2 : 3);
                    ((PermissionActivity) context).handleMemberAction(type, position);
                })
                .show();
    }
}
