/*
 * RecyclerView adapter that shows lend/borrow records as rows and opens a detail screen when a row
 * is tapped. A caller must supply the records with setData, and their per-row amounts in a
 * parallel list, before the list is laid out. It can also supply the balance label with
 * setBalanceLabel. Each ViewHolder fills in name, amount, balance, a date line and icons from one
 * record. The `finished` flag, fixed at construction, changes the date line to show completion
 * time and is passed to the detail activity.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IndividualActivity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.List;

public class LendBorrowMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private BorrowLendsDAOImpl dao;
    /**
     * Chosen per adapter instance: true switches the date line to the finish time and is forwarded
     * with each tap.
     */
    private boolean finished = false;

    public LendBorrowMainAdapter(Context c, boolean finished) {
        context = c;
        this.finished = finished;
        dao = new BorrowLendsDAOImpl(c);
    }

    /**
     * Parallel to amounts: position i of each list describes the same row.
     */
    private List<BorrowLendsEntity> entities;
    private List<Double> amounts;
    /**
     * Prefixed to every row's balance text; if never set, string concatenation renders it as
     * "null".
     */
    private String balanceLabel;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=new ViewHolder(View.inflate(parent.getContext(), R.layout.item_lend_borrow,null));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The guard covers only entities; amounts is read at the same position, so it must be at
        // least as long as entities.
        if (position < entities.size()) {
            ((ViewHolder) holder).bind(entities.get(position), amounts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Reads entities directly, so setData must run first; setData does not notify the view, so
        // callers refresh it after changing data.
        return entities.size();
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {

        @BindView(com.account.book.quanzigrowth.R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_associate_name)
        TextView tvAssociateName;
        @BindView(R.id.iv_transfer)
        ImageView ivTransfer;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_cost)
        TextView tvCost;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        @BindView(R.id.content)
        RelativeLayout content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final BorrowLendsEntity entity, double amount) {
            tvAssociateName.setText(entity.getAssociateName());
            tvCost.setText(DecimalFormatUtil.format(amount));
            // The balance shows the record's own cost, while the large amount text comes from the
            // parallel amounts list.
            tvBalance.setText(balanceLabel + ": " + DecimalFormatUtil.format(entity.getCost()));

            tvDate.setVisibility(View.VISIBLE);
            // An expiration time of 0 or less means no due date, and the date line is hidden.
            if (entity.getExpirationTime() > 0) {
                tvDate.setText(DateUtils.formatDotDate(entity.getExpirationTime()) + "到期");
            } else {
                tvDate.setVisibility(View.GONE);
            }
            tvDate.setTextColor(Color.parseColor("#FF696969"));
            // Runs even when the line was just hidden; for a record with no due date (time 0) this
            // swaps the text to the overdue label but leaves it invisible.
            if (entity.getExpirationTime() < DateUtils.getCurrentMillis()) {
                tvDate.setText("已逾期");
                tvDate.setTextColor(Color.parseColor("#FFFEBB50"));
            }
            // Checked last, so in finished mode it overrides both the visibility and the text set
            // above. A finish time of 0 hides the line; otherwise it shows the completion date.
            if (finished) {
                if (entity.getFinishTime() == 0) {
                    tvDate.setVisibility(View.GONE);
                } else {
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setText(DateUtils.formatDotDate(entity.getFinishTime()) + " 已完成");
                }
            }

            // Action code 4 selects one icon pair; any other action value gets the other pair.
            if (entity.getAction() == 4) {
                ivIcon.setBackgroundResource(R.drawable.lend_expense);
                ivTransfer.setBackgroundResource(R.drawable.borrow_transfer);
            } else {
                ivIcon.setBackgroundResource(R.drawable.borrow_income);
                ivTransfer.setBackgroundResource(R.drawable.income_transfer);
            }

            // A new listener is set on every bind, so a recycled row always opens the record it
            // currently shows.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(entity, v);
                }
            });

        }

        final void openDetail(BorrowLendsEntity entity, View view) {
            Log.e("susclick", "click");
            Intent intent = new Intent(context, IndividualActivity.class);
            // The detail screen receives the action, the record uuid under "EXPENSE_ID", and this
            // adapter's finished flag.
            intent.putExtra(LendAndBorrowConfig.STATUS_KEY, entity.getAction());
            intent.putExtra("EXPENSE_ID", entity.getUuid());
            intent.putExtra("finished", finished);
            context.startActivity(intent);
        }
    }

    /**
     * Stores the caller's list references as they are, with no copy and no redraw.
     */
    public void setData(List<BorrowLendsEntity> entities, List<Double> amounts) {
        this.entities = entities;
        this.amounts = amounts;
    }

    public void setBalanceLabel(String label) {
        balanceLabel = label;
    }

}
