/*
 * Lists per-person amounts from an expense detail in a dialog. setExpenseDetail stores the detail
 * and refreshes. Rows show the players first, then the members, each with the name and a colon.
 * Player costs are shown as converted by DecimalFormatUtil.toAmount, and member costs are shown
 * negated. Before a detail is set, the list has no rows.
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
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CastTextView;

public class SquareupCancelDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ExpenseDetailResponse.ExpenseDetail expenseDetail;
    private int mode;

    Context context;

    public SquareupCancelDialogAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setExpenseDetail(ExpenseDetailResponse.ExpenseDetail expenseDetail) {
        this.expenseDetail = expenseDetail;
        notifyDataSetChanged();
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

        public void bindPlayer(ExpenseDetailResponse.DetailPlayer detailPlayer) {
            mSquareupMemberName.setText(detailPlayer.name + ":");
            // The player's cost is converted to an amount and shown with its own sign.
            mCastTextView.setCast(DecimalFormatUtil.toAmount(detailPlayer.cost));
        }

        public void bindMember(ExpenseDetailResponse.DetailMember detailMember) {
            mSquareupMemberName.setText(detailMember.name + ":");
            // Member costs are negated, so a converted cost of 30 is shown as -30, the opposite
            // sign to player costs.
            mCastTextView.setCast(-DecimalFormatUtil.toAmount(detailMember.cost));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_squareup_dialog, parent, false);
        return new SquareUpItemViewHolder(item);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SquareUpItemViewHolder squareUpItemViewHolder = (SquareUpItemViewHolder) holder;
        // Players fill the first positions and members follow. With 2 players and 3 members,
        // positions 0–1 bind players 0–1, and positions 2–4 bind members 0–2 after subtracting the
        // player count.
        if (position < expenseDetail.players.length) {
            squareUpItemViewHolder.bindPlayer(expenseDetail.players[position]);
        } else {
            squareUpItemViewHolder.bindMember(expenseDetail.members[position - expenseDetail.players.length]);
        }
    }

    @Override
    public int getItemCount() {
        // A null detail gives zero rows, so onBindViewHolder is not reached before
        // setExpenseDetail.
        return expenseDetail == null ? 0 : expenseDetail.players.length + expenseDetail.members.length;
    }
}
