/*
 * Shows the account types from SelectAccountTypeController as a RecyclerView list, and reports a
 * tap by posting a SelectAccountTypeEvent with the tapped entity's id on the default EventBus. The
 * constructor loads the list once. Row binding and the click handler then both index into that
 * same list, so both rely on it staying unchanged while the adapter is shown.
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

import com.account.book.quanzi.EventBusEvent.SelectAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.SelectAccountTypeController;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectAccountTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectAccountTypeEntity> accountTypes = null;

    public SelectAccountTypeAdapter() {
        accountTypes = SelectAccountTypeController.getInstance().loadEntities();
    }

    @Override
    public int getItemCount() {
        return accountTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        return new MyHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_personal_select_account_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((MyHolder) viewHolder).bind(accountTypes.get(i));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.accountIcon) ImageView accountIcon;
        @InjectView(R.id.accountType) TextView accountType;
        @InjectView(R.id.accountRemark) TextView accountRemark;
        public MyHolder(View itemView) {
            super(itemView);
            // This must run before bind is called, because bind writes to the three injected
            // views.
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current position picks the entity, so the posted id matches the
                    // row as it is bound now, not as it was when the holder was created.
                    int position = MyHolder.this.getPosition();
                    int id = accountTypes.get(position).getId();
                    EventBus.getDefault().post(new SelectAccountTypeEvent(id));
                }
            });
        }

        public void bind(SelectAccountTypeEntity s) {
            accountIcon.setImageResource(s.getIconResId());
            accountType.setText(s.getName());
            accountRemark.setText(s.getRemark());
        }
    }
}
