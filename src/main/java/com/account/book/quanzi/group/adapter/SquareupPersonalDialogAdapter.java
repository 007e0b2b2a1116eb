/*
 * Lists balances for one member's personal settlement. The first row shows the current member with
 * their balance, and each following row shows another member's name with that balance negated.
 * setData stores both values and refreshes the list. Positions past 0 index the members list at
 * position - 1.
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
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.views.CastTextView;

import java.util.List;

public class SquareupPersonalDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GroupDetailResponse.GroupMember> members;

    private GroupDetailResponse.GroupMember currentMember;

    Context context;

    public SquareupPersonalDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the list is laid out, since getItemCount reads members.size() and
     * binding reads currentMember.
     */
    public void setData(GroupDetailResponse.GroupMember currentMember, List<GroupDetailResponse.GroupMember> members) {

        this.members = members;
        this.currentMember = currentMember;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        SquareUpItemViewHolder viewHolder = new SquareUpItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_squareup_dialog, parent, false));
        return viewHolder;
    }

    /**
     * Row 0 uses currentMember, and row n uses members.get(n - 1). Every row after the first shows
     * the current member's balance negated: a balance of 30 shows 30 on the first row and -30 on
     * every other row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((SquareUpItemViewHolder) holder).mSquareupMemberName.setText(position == 0 ? currentMember.name + ":" : members.get(position - 1).name + ":");
        ((SquareUpItemViewHolder) holder).mCastTextView.setCast(position == 0 ? currentMember.getBalanceDouble() : -currentMember.getBalanceDouble());
    }

    @Override
    public int getItemCount() {
        // One row per member plus the current member's row at the top, so 4 members give 5 rows.
        return members.size() + 1;
    }

    /**
     * Static because it reads no adapter state; binding happens in onBindViewHolder.
     */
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
}
