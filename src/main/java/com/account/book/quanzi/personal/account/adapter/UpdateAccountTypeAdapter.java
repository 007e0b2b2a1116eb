/*
 * Lists the account types as rows with a single-choice marker and keeps the current choice for the
 * caller to read through getSelectedType. The constructor takes a starting type value, finds the
 * first row whose sort order equals it and marks that index. A tap replaces both the index and the
 * type and then redraws every row. bind shows the single_select drawable only at selectedPosition.
 * No event is posted: the choice is held only in this adapter's two fields.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

import java.util.List;

public class UpdateAccountTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectAccountTypeEntity> accountTypes = null;

    /**
     * selectedType holds a sort order value and selectedPosition holds its row index. The
     * constructor and each tap update the two together.
     */
    private int selectedType = 1;
    private int selectedPosition = 0;

    public UpdateAccountTypeAdapter(int selectedType) {
        accountTypes = AccountTypeController.getInstance().getAccountTypes();
        this.selectedType = selectedType;
        // preselect the row whose type matches the given one
        for (int i = 0; i < accountTypes.size(); i++) {
            SelectAccountTypeEntity entity = accountTypes.get(i);
            if (entity.getSortOrder() == this.selectedType) {
                // If no row matches, selectedPosition stays 0, so the first row is marked while
                // getSelectedType still returns the value passed in. For example, passing 9 when
                // the sort orders are 1 to 5 marks row 0 and returns 9.
                selectedPosition = i;
                break;
            }
        }
    }

    public int getSelectedType() {
        return this.selectedType;
    }

    @Override
    public int getItemCount() {
        return accountTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).bind(accountTypes.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_update_account_type, parent, false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.accountIcon)
        ImageView accountIcon;

        @InjectView(R.id.subtype)
        TextView accountType;

        @InjectView(R.id.accountRemark)
        TextView accountRemark;

        @InjectView(R.id.singleImg)
        ImageView singleImg;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The index and type are taken from the tapped holder's current position, so
                    // the stored type always belongs to the row the user touched.
                    selectedPosition = getPosition();
                    selectedType = accountTypes.get(selectedPosition).getSortOrder();
                    // A full rebind is needed because the previously marked row must switch back
                    // to single_normal as well as the new row switching to single_select.
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(SelectAccountTypeEntity entity, int position) {
            accountIcon.setImageResource(entity.getTypeId());
            accountType.setText(entity.getTypeName());
            accountRemark.setText(entity.getRemark());

            // Holders are reused, so both branches set the drawable. Otherwise a recycled row
            // could keep a stale selected marker.
            if (position == selectedPosition) {
                singleImg.setImageResource(R.drawable.single_select);
            } else {
                singleImg.setImageResource(R.drawable.single_normal);
            }
        }
    }

}
