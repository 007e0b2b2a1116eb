/*
 * Shows the same AccountTypeController list as a grid of icon-and-name items and posts the tapped
 * type on the default EventBus. The constructor replaces the initial empty list with the
 * controller's list. onCreateViewHolder inflates personal_account_type_gridview_item, and
 * onBindViewHolder hands each entity to MyHolder.bind. Unlike the row adapter, bind sets no
 * remark. A click turns the holder's current position into that entity's sort order and posts it
 * in a SelectAccountTypeEvent.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAccountTypeAdapterInvest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectAccountTypeEntity> accountTypes = new ArrayList<>();

    public SelectAccountTypeAdapterInvest() {
        // This assignment overwrites the empty ArrayList, so the item count and every lookup
        // depend on the list returned here.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_account_type_gridview_item, parent, false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.normal_tv_balance)
        ImageView category_img;

        @InjectView(R.id.name_up)
        TextView category_name;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both the position and the entity are read when the tap happens, so the
                    // posted sort order matches the item on screen even after the holder has been
                    // recycled.
                    int pos = getPosition();
                    int type = accountTypes.get(pos).getSortOrder();
                    EventBus.getDefault().post(new SelectAccountTypeEvent(type));
                }
            });
        }

        public void bind(SelectAccountTypeEntity entity) {
            // typeId serves as the drawable resource id for the grid icon.
            category_img.setImageResource(entity.getTypeId());
            category_name.setText(entity.getTypeName());
        }
    }

}
