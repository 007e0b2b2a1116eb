/*
 * Lists hot account types as grid cells, each showing an icon, the display name and the type name.
 * The adapter keeps the caller's list itself, so it reads whatever that list holds at bind and tap
 * time. A touch listener on each cell dims the cell while it is pressed. On release, the listener
 * posts a SelectAccountTypeEvent with the entity's fields on the default EventBus and records an
 * analytics event through ZhugeApiManager, using the stored context.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAccountTypeAdapterHot extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only for the analytics call in onItemSelected.
     */
    private Context context;
    private List<SelectAccountTypeEntity> entities = new ArrayList<>();
    public SelectAccountTypeAdapterHot(List<SelectAccountTypeEntity> selectAccountTypeEntities,Context context) {
        this.entities =selectAccountTypeEntities;
        this.context =context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_account_type_gridview_item, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).bindEntity(entities.get(position));
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.normal_tv_balance)
        ImageView category_img;
        @BindView(R.id.name_up)
        TextView category_child;
        @BindView(R.id.name_down)
        TextView category_parent;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Returning true consumes every touch event, so selection happens only through this
            // listener. A press dims the icon to alpha 0x66 out of 0xff and both labels to 0.4.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            category_img.setImageAlpha(0x66);
                            category_child.setAlpha(0.4f);
                            category_parent.setAlpha(0.4f);
                            break;
                        // There is no break here: a release falls through into the move branch, so
                        // after the selection is posted the cell returns to full opacity. A move
                        // also restores it.
                        case MotionEvent.ACTION_UP:
                            //点击事件
                            onItemSelected();
                        case MotionEvent.ACTION_MOVE:
                            category_img.setImageAlpha(0xff);
                            category_child.setAlpha(1.0f);
                            category_parent.setAlpha(1.0f);
                            break;
                    }
                    return true;
                }
            });
        }
        private void onItemSelected() {
            // The position is read when the finger lifts, so the event describes the entity
            // currently at that position.
            int position = getAdapterPosition();
            int sortOrder = entities.get(position).getSortOrder();
            String typeName = entities.get(position).getTypeName();
            int parentId = entities.get(position).getParentId();
            boolean selected = entities.get(position).getSelected();
            String  iconUrl = entities.get(position).getIconUrl();
            String  iconName = entities.get(position).getIconName();
            String pinyin = entities.get(position).getPinyin();
            String keywords = entities.get(position).getKeywords();
            String  remark = entities.get(position).getRemark();
            EventBus.getDefault().post(new SelectAccountTypeEvent(sortOrder, parentId, typeName, selected,iconUrl,iconName,pinyin,keywords,remark));
            // The tracking value appends the adapter position to a fixed label, so position 2
            // produces that label followed by 2.
            ZhugeApiManager.zhugeTrack(context,"3.1_新建账户_热门","位置编号","热门" + position);
        }

        public  void bindEntity(SelectAccountTypeEntity selectAccountTypeEntity){
            // Without an icon name, the icon falls back to a drawable resource id: the type id of
            // the account type that AccountTypeControl finds for the entity's parent id.
            if(!TextUtils.isEmpty(selectAccountTypeEntity.getIconName())){
                CommonImageLoader.getInstance().display(selectAccountTypeEntity.getIconName(), category_img);
            }else {
                category_img.setImageResource(AccountTypeControl.findByCode(selectAccountTypeEntity.getParentId()).getTypeId());
            }
            category_child.setText(selectAccountTypeEntity.getDisplayName());
            // The lower label is made visible on every bind and shows the type name under the
            // display name.
            category_parent.setVisibility(View.VISIBLE);
            category_parent.setText(selectAccountTypeEntity.getTypeName());
        }
    }
}
