/*
 * Lists players and members with their amounts in a confirm dialog. setData stores both lists,
 * rebuilds allMembers with players first and members after, then refreshes. Each row binds a name
 * and an amount from allMembers at its position. getItemCount reads both stored lists, so setData
 * must run before the list is laid out.
 */
package com.account.book.quanzi.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.group.activity.RecorderActivity;
import com.account.book.quanzi.views.CastTextView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecorderActivity.GroupMemberInfo> members;
    private List<RecorderActivity.GroupMemberInfo> players;
    /**
     * Rows read from this list by position. With 2 players and 3 members, positions 0–1 are
     * players and positions 2–4 are members.
     */
    private List<RecorderActivity.GroupMemberInfo> allMembers = new ArrayList<>();

    Context context;

    public ConfirmDialogAdapter(Context context) {
        this.context = context;
    }

    public static class SquareUpItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.squareup_member_name)
        TextView mSquareupMemberName;
        @BindView(R.id.squareup_dialog_balance)
        CastTextView mCastTextView;

        public SquareUpItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives correct layout params; RecyclerView attaches
        // the row itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_squareup_dialog, parent, false);
        return new SquareUpItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only this holder type, so the cast matches every holder it
        // receives.
        SquareUpItemViewHolder squareUpItemViewHolder = (SquareUpItemViewHolder) holder;
        squareUpItemViewHolder.mSquareupMemberName.setText(allMembers.get(position).member.name);
        squareUpItemViewHolder.mCastTextView.setCast(allMembers.get(position).amount);
    }

    @Override
    public int getItemCount() {
        // Matches the size of allMembers as it was built in the last setData call.
        return players.size() + members.size();
    }

    public void setData(List<RecorderActivity.GroupMemberInfo> players, List<RecorderActivity.GroupMemberInfo> members) {
        this.players = players;
        this.members = members;
        // allMembers is cleared, then the new lists are appended to it.
        allMembers.clear();
        allMembers.addAll(players);
        allMembers.addAll(members);
        notifyDataSetChanged();
    }
}
