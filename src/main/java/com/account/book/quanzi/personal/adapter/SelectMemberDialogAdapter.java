/*
 * List adapter for a member-picking dialog that shows each member's name and colors the entry at
 * the selected index. Members come from setMembers, and the highlight index comes from
 * setSelectedPosition, which redraws the list. The index starts at 0, so the first member is
 * highlighted until another is chosen.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.entity.MemberEntity;

import java.util.List;

/**
 * 成员选择对话框适配器
 */

public class SelectMemberDialogAdapter extends BaseAdapter {
    private List<MemberEntity> members = null;

    private int selectedPosition = 0;


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Stores the list by reference without notifying, so a list already on screen shows it only at
     * its next redraw, such as after setSelectedPosition.
     */
    public void setMembers(List<MemberEntity> members) {
        this.members = members;
    }
    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        convertView = View.inflate(viewGroup.getContext(), R.layout.item_dialog_select_member, null);
        TextView view = (TextView) convertView.findViewById(R.id.member_name);
        view.setText(members.get(i).getMemberName());
        if (selectedPosition ==  i) {
            view.setTextColor(viewGroup.getContext().getResources().getColor(R.color.color_F49B13));
        } else {
            view.setTextColor(viewGroup.getContext().getResources().getColor(R.color.black));
        }
        return convertView;
    }


}
