/*
 * Lists the transfers proposed for settling a whole group: a header row, one row per
 * payer-to-payee transfer with its amount, and a footer with confirm and share buttons. The
 * activity supplies the transfers through setItems and a listener that receives the footer's
 * actions. Confirming depends on the role given at construction: role 1 gets a warning dialog
 * whose commit calls onCommit, and any other role gets only a notice dialog. Positions map to view
 * types through getItemViewType and to list indices by subtracting one for the header.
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
import com.account.book.quanzi.group.activity.SquareupGroupActivity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.MessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SquareupGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setItems is called; while it is null, the list shows no rows.
     */
    private List<SquareupGroupActivity.SquareupGroupData> items;

    private Context context;
    private String groupName;
    private SquareupGroupListener listener;


    /**
     * Implemented by the caller. onCommit runs only after the confirm dialog is accepted, while
     * onShare runs straight from the share button.
     */
    public interface SquareupGroupListener {
        public void onCommit();

        public void onShare();
    }

    /**
     * Only the value 1 lets the confirm button open the clearing dialog.
     */
    private int userRole;

    public SquareupGroupAdapter(Context context, String groupName, SquareupGroupListener listener, int userRole) {
        this.context = context;
        this.groupName = groupName;
        this.userRole = userRole;
        this.listener = listener;
        this.userRole = userRole;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            viewHolder = new SquareupGroupHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_group_header, parent, false));
        } else if (viewType == 2) {
            viewHolder = new SquareupGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_group_list_item, parent, false));
        } else {
            viewHolder = new SquareupGroupBottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_group_bottom, parent, false));
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The header, type 1, needs no binding here; its holder only binds views.
        switch (getItemViewType(i)) {

            case 2:
                ((SquareupGroupViewHolder) viewHolder).bindItem(items.get(i - 1));
                break;
            case 3:
                ((SquareupGroupBottomHolder) viewHolder).bindButtons();
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Header plus footer plus one row per transfer, so 3 transfers give 5 items.
        return items == null ? 0 : items.size() + 2;
    }

    /**
     * Only stores the list; the caller must trigger a refresh for the RecyclerView to show the new
     * rows.
     */
    public void setItems(List<SquareupGroupActivity.SquareupGroupData> data) {

        this.items = data;

    }

    @Override
    public int getItemViewType(int position) {

        if (items != null) {
            // Example with 3 items: position 0 is the header, positions 1 to 3 are transfers read
            // with items.get(i - 1), and position 4 is the footer.
            return position == 0 ? 1 : (position > 0 && position < items.size() + 1) ? 2 : 3;
        }

        return 0;
    }

    public class SquareupGroupViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.paymentmen)
        TextView mPaymentmen;

        @BindView(R.id.payee)
        TextView mPayee;

        @BindView(R.id.paymentbalance)
        TextView mPaymentBalance;

        public SquareupGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(SquareupGroupActivity.SquareupGroupData data) {

            // The text color is set on every bind, so a recycled row always starts out black.
            mPaymentmen.setTextColor(context.getResources().getColor(R.color.black));
            mPayee.setTextColor(context.getResources().getColor(R.color.black));
            mPaymentmen.setText(data.from.name);
            mPayee.setText(data.to.name);
            mPaymentBalance.setText(DecimalFormatUtil.formatAmount(data.amount));
        }
    }

    public class SquareupGroupHeaderHolder extends RecyclerView.ViewHolder {

        public SquareupGroupHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SquareupGroupBottomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.squareup_group_confirm)
        TextView mConfirm;

        @BindView(R.id.squareup_group_share)
        TextView mShare;


        public SquareupGroupBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindButtons() {

            // Listeners are attached on each bind of the footer, replacing any earlier ones on the
            // same views.
            mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Role 1 gets a warning dialog. listener.onCommit runs only when that dialog
                    // is committed, and only if a listener was given.
                    if (userRole == 1) {
                        final MessageDialog dialog = new MessageDialog(context);
                        dialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
                            @Override
                            public void onMessageDialogCommit() {
                                if (null != listener) {
                                    listener.onCommit();
                                }
                            }
                        });
                        dialog.setTitle("全员清账会将圈子内所有人的账目清零，请谨慎操作");
                        dialog.show();
                    } else {
                        // Other roles see a dialog with no commit listener, so nothing is cleared
                        // from this branch.
                        MessageDialog dialog = new MessageDialog(context);
                        dialog.setTitle("无法清帐请联系管理员");
                        dialog.show();
                    }
                    // The click is reported to the SensorsData analytics helper after either
                    // branch.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Sharing needs no role check or dialog; it goes straight to the listener
                    // given at construction.
                    listener.onShare();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }
}
