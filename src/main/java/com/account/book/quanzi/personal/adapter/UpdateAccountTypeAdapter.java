/*
 * Shows the account types from SelectAccountTypeController as a single-choice RecyclerView list
 * that starts on a given type id. selectedId and selectedPosition hold the shared selection state.
 * The constructor sets them from the passed id, a row click moves both to the tapped row and
 * redraws every row, and bind marks only the row whose position equals selectedPosition. Callers
 * read the choice back through getSelectedId.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.SelectAccountTypeController;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

import java.util.List;

public class UpdateAccountTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectAccountTypeEntity> accountTypes = null;
    private int selectedId = 1;
    private int selectedPosition = 0;

    public UpdateAccountTypeAdapter(int myActionTypeId) {
        accountTypes = SelectAccountTypeController.getInstance().loadEntities();
        this.selectedId = myActionTypeId;
        // Finds the first row with the passed id. If no row matches, selectedPosition stays 0, so
        // the first row is drawn as selected while selectedId keeps the passed id until a row is
        // clicked.
        for(int i=0; i<accountTypes.size(); i++) {
            if(accountTypes.get(i).getId() == selectedId) {
                selectedPosition = i;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return accountTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_personal_update_account_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((MyHolder) viewHolder).bind(accountTypes.get(i), i);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.accountIcon) ImageView accountIcon;
        @InjectView(R.id.accountType) TextView accountType;
        @InjectView(R.id.accountRemark) TextView accountRemark;
        @InjectView(R.id.singleImg) ImageView singleImg;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = MyHolder.this.getPosition();
                    selectedId = accountTypes.get(selectedPosition).getId();
                    // Redraws every row, not just the old and new ones, so the previous marker is
                    // cleared without tracking which row held it.
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(SelectAccountTypeEntity s, int position) {
            accountIcon.setImageResource(s.getIconResId());
            accountType.setText(s.getName());
            accountRemark.setText(s.getRemark());
            // Example: with selectedPosition 2, the row at position 2 shows single_select and rows
            // 0, 1 and 3 show single_normal.
            if(position == selectedPosition) {
                singleImg.setImageResource(R.drawable.single_select);
            } else {
                singleImg.setImageResource(R.drawable.single_normal);
            }
        }
    }

    public int getSelectedId() {
        return selectedId;
    }
}
