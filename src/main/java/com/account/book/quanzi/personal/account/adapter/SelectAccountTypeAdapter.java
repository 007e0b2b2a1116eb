/*
 * Shows the account types from AccountTypeController as RecyclerView rows and reports a tapped row
 * on the default EventBus. The constructor reads the list once. onCreateViewHolder inflates a row,
 * and MyHolder's constructor binds its views and attaches the click listener. onBindViewHolder
 * fills the icon, name and remark from the entity at that position. A tap posts a
 * SelectAccountTypeEvent that carries the entity's sort order rather than the row index, so
 * subscribers receive the type value.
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

import com.account.book.quanzi.EventBusEvent.SelectAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAccountTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectAccountTypeEntity> accountTypes = null;

    public SelectAccountTypeAdapter() {
        // getItemCount, onBindViewHolder and the click handler all index this list, so it must be
        // non-null and must not change without the adapter being notified.
        accountTypes = AccountTypeController.getInstance().getAccountTypes();
    }

    @Override
    public int getItemCount() {
        return accountTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).bind(accountTypes.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_select_account_type, parent, false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.accountIcon)
        ImageView accountIcon;

        @InjectView(R.id.subtype)
        TextView accountType;

        @InjectView(R.id.accountRemark)
        TextView accountRemark;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getPosition is read when the tap happens, so a recycled holder reports the
                    // row it is currently showing, not the row it was created for.
                    int pos = getPosition();
                    int type = accountTypes.get(pos).getSortOrder();
                    EventBus.getDefault().post(new SelectAccountTypeEvent(type));
                }
            });
        }

        public void bind(SelectAccountTypeEntity entity) {
            // The entity's typeId is passed straight to setImageResource, so it must be a valid
            // drawable resource id.
            accountIcon.setImageResource(entity.getTypeId());
            accountType.setText(entity.getTypeName());
            accountRemark.setText(entity.getRemark());
        }
    }

}
