/*
 * Shows one settlement record as a RecyclerView list: a header row, one row per player, then one
 * row per member, and a footer with the time. setDetail stores the record and refreshes the list.
 * getItemCount and getItemViewType derive the row layout from the lengths of the players and
 * members arrays, and onBindViewHolder maps each position back to an array index. Until a record
 * is set, the list has no rows. The mode passed at construction decides which of two detail labels
 * the header reveals.
 */
package com.account.book.quanzi.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.CastTextView;

public class SquareupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ExpenseDetailResponse.ExpenseDetail detail;

    private Context context;
    /**
     * Read only by the header. A value of 1 reveals the personal detail label, 2 reveals the group
     * detail label, and any other value leaves both hidden.
     */
    private int mode;

    public SquareupDetailAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Types come from getItemViewType: 1 is the header and 2 is a person row. Any other value,
        // including 3, gets the footer layout.
        if (viewType == 1) {
            viewHolder = new SquareupGroupHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareupdetail_header, parent, false));
        } else if (viewType == 2) {
            viewHolder = new SquareupGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_detail_list_item, parent, false));
        } else {
            viewHolder = new SquareupGroupBottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareupdetail_bottom, parent, false));
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // With no record, nothing is bound; getItemCount returns 0 in that case anyway.
        if (detail == null) {
            return;
        }

        switch (getItemViewType(i)) {

            case 1:
                ((SquareupGroupHeaderHolder) viewHolder).bindHeader();
                break;
            case 2:
                // Position 0 is the header, so players fill positions 1 to players.length and
                // members follow. Example: with 2 players and 3 members, positions 1–2 map to
                // players[0..1], and positions 3–5 map to members[0..2] through i - 2 - 1.
                if (i < detail.players.length + 1) {
                    ((SquareupGroupViewHolder) viewHolder).bindPlayer(detail.players[i - 1]);
                } else {
                    ((SquareupGroupViewHolder) viewHolder).bindMember(detail.members[i - detail.players.length - 1]);

                }
                break;
            case 3:
                ((SquareupGroupBottomHolder) viewHolder).bindRecordTime();
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the header and footer, so 2 players and 3 members give 7 items. Both
        // arrays must be non-null once a record is set.
        return detail == null ? 0 : detail.players.length + detail.members.length + 2;
    }

    public void setDetail(ExpenseDetailResponse.ExpenseDetail data) {

        detail = data;

        // Uses a full refresh because the row count and every row can change with a new record.
        notifyDataSetChanged();
    }

    // 1: header, 2: player or member row, 3: footer
    @Override
    public int getItemViewType(int position) {

        if (detail != null) {
            // Example with 2 players and 3 members: position 0 gives 1, positions 1 through 5 give
            // 2, and position 6, the last, gives 3.
            return position == 0 ? 1 : (position > 0 && position < detail.members.length + detail.players.length + 1) ? 2 : 3;
        }

        // Reached only with no record, when getItemCount reports no rows.
        return 0;
    }

    public class SquareupGroupViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.header)
        ImageView mHeader;

        @BindView(R.id.cast)
        CastTextView mCastTextView;

        @BindView(R.id.name_text)
        TextView mNameText;

        public SquareupGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindPlayer(ExpenseDetailResponse.DetailPlayer data) {

            ImageTools.displayLocalImage(data.avatar, mHeader);
            // Players show their cost as positive. bindMember below shows a member's cost negated,
            // so the two groups render with opposite signs.
            mCastTextView.setCast(DecimalFormatUtil.toDouble(data.cost));
            mNameText.setText(data.name);

        }

        public void bindMember(ExpenseDetailResponse.DetailMember data) {


            ImageTools.displayLocalImage(data.avatar, mHeader);
            mCastTextView.setCast(-DecimalFormatUtil.toDouble(data.cost));
            mNameText.setText(data.name);

        }

    }

    public class SquareupGroupHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.squareup_man)
        TextView mSquareupMan;

        @BindView(R.id.squareup_personal_detail)
        TextView mSquareupPersonalDatail;

        @BindView(R.id.squareup_group_detail)
        TextView mSquareupGroupDatail;

        @BindView(R.id.group_name)
        TextView group_name;

        public SquareupGroupHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindHeader() {

            // Both labels start hidden, and the switch below reveals at most one of them.
            mSquareupGroupDatail.setVisibility(View.INVISIBLE);
            mSquareupPersonalDatail.setVisibility(View.INVISIBLE);
            mSquareupMan.setText(detail.recorderName);
            group_name.setText("所属AA制账本: " + detail.groupName);

            switch (mode) {

                case 1:
                    mSquareupPersonalDatail.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mSquareupGroupDatail.setVisibility(View.VISIBLE);
                    break;

            }

        }
    }

    public class SquareupGroupBottomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.squareup_time)
        TextView mSquareTime;

        public SquareupGroupBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRecordTime() {
            if (detail == null) return;
            MyLog.info("susyimesdata", detail.recordTime + "");
            // Multiplying by 1000L treats recordTime as seconds and converts it to milliseconds.
            // The long literal forces long arithmetic, so a large seconds value cannot wrap around
            // as an int product would.
            mSquareTime.setText("清账时间:" + DateUtils.formatDateTime(detail.recordTime * 1000L));
        }
    }
}
