/*
 * Shows one of two fixed groups of non-hot account types as grid cells. The constructor takes the
 * full account type list from AccountTypeController. Depending on the type argument, it keeps
 * either a reordered group of the first six entries or the seventh and eighth entries. Each cell
 * shows the type's icon and name, with an extra caption at one position only. Releasing a cell
 * posts a SelectAccountTypeEvent carrying its sort order and type name.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.SelectAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 非常用账户的adapter
 */

public class SelectAccountTypeAdapterNotHot extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectAccountTypeEntity> entities =new ArrayList<>();

    public SelectAccountTypeAdapterNotHot(int type) {
        // The controller's list must hold at least eight entries, because indices 0 through 7 are
        // read unconditionally.
        entities = AccountTypeController.getInstance().getAccountTypes();
        List<SelectAccountTypeEntity> sort1= new ArrayList<>();
        SelectAccountTypeEntity  sor0 = entities.get(0);
        SelectAccountTypeEntity  sor1 = entities.get(1);
        SelectAccountTypeEntity  sor2 = entities.get(2);
        SelectAccountTypeEntity  sor3 = entities.get(3);
        SelectAccountTypeEntity  sor4 = entities.get(4);
        SelectAccountTypeEntity  sor5 = entities.get(5);
        // Group one is the first six entries in the order 1, 2, 5, 4, 3, 0, so the entity at
        // original index 2 lands at position 1.
        sort1.add(sor1);
        sort1.add(sor2);
        sort1.add(sor5);
        sort1.add(sor4);
        sort1.add(sor3);
        sort1.add(sor0);
        List<SelectAccountTypeEntity> sort2 = new ArrayList<>();
        for(int i = 6 ;i<8;i++){
            sort2.add(entities.get(i));
        }

        // Type 0 selects group one; any other value selects group two, which is entries 6 and 7 in
        // their original order.
        if(type==0){
            entities = sort1;
        }else{
            entities = sort2;
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_account_type_gridview_item, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).bindEntity(entities.get(position),position);
    }

    class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.normal_tv_balance)
        ImageView categoryImg;
        @BindView(R.id.name_up)
        TextView categoryName;
        @BindView(R.id.name_down)
        TextView cateogrySubname;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // A press dims the icon to alpha 0x66 and the name to 0.4 but leaves the caption
            // unchanged; returning true consumes all touch events.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            categoryImg.setImageAlpha(0x66);
                            categoryName.setAlpha(0.4f);
                            break;
                        case MotionEvent.ACTION_UP:
                            //点击事件
                            int position = getAdapterPosition();
                            int sortOrder = entities.get(position).getSortOrder();
                            String typeName = entities.get(position).getTypeName();
                            EventBus.getDefault().post(new SelectAccountTypeEvent(sortOrder, typeName));
                        // A release falls into this branch without a break, so after the selection
                        // is posted the cell is restored to full opacity.
                        case MotionEvent.ACTION_MOVE:
                            categoryImg.setImageAlpha(0xff);
                            categoryName.setAlpha(1.0f);
                            break;
                    }
                    return true;
                }
            });
        }

        public void bindEntity(SelectAccountTypeEntity entity, int position){
            categoryImg.setImageResource(entity.getTypeId());
            categoryName.setText(entity.getTypeName());
             // The caption shows only when the entity at position 1 has sort order 2; in group one
             // that position holds original entry 2. Every other bind hides it, which resets
             // recycled cells.
             if(position ==1&&entity.getSortOrder()==2){
                cateogrySubname.setVisibility(View.VISIBLE);
                cateogrySubname.setText("花呗、白条");
            }else {
                cateogrySubname.setVisibility(View.GONE);
            }

        }
    }
}
