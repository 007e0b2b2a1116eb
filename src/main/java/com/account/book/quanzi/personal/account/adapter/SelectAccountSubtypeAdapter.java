/*
 * Shows the subtypes of one account type as a list of ordinary subtype rows. Except for the
 * investment type, the last row is a footer drawn from a different layout. getItemViewType picks
 * the row kind from the entity's sort order and position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands the entity to the holder of that kind. When tapped, each
 * holder reads the adapter's private copy of the entities and posts a SelectSubtypeEvent on the
 * default EventBus.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.personal.eventBusEvent.SelectSubtypeEvent;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAccountSubtypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Private copy filled once in the constructor; later changes to the caller's list do not reach
     * the adapter.
     */
    private List<SelectAccountTypeEntity> entities;
    /**
     * Row kinds returned by getItemViewType; both are constant expressions, which lets them serve
     * as switch labels in onBindViewHolder.
     */
    public final int footType =2;
    public final int normalType = 1;
    public SelectAccountSubtypeAdapter(List<SelectAccountTypeEntity> selectAccountTypeEntities) {
        entities =new ArrayList<>();
        entities.clear();
        entities.addAll(selectAccountTypeEntities);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==normalType){
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_subtype, parent, false);
            return new NormalHolder(inflate);
        }else{
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subtype_other, parent, false);
            return new FootHolder(footView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(null!=entities){
            // The holder was created for this same view type, so each cast matches the class
            // inflated in onCreateViewHolder.
            switch (getItemViewType(position)){
                case normalType:
                    ((NormalHolder)holder).bindEntity(entities.get(position));
                    break;
                case footType:
                    ((FootHolder)holder).loadIcon(entities.get(position));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with the investment sort order is always a normal row; any other entry becomes
        // the footer only at the final position. For example, with four non-investment entries,
        // positions 0 to 2 are normal and position 3 is the footer.
        SelectAccountTypeEntity selectAccountTypeEntity = entities.get(position);
        int i = selectAccountTypeEntity.getSortOrder();
        //投资账户投资亏损没有子类型子分类
        if(AccountTypeController.AccountTypeEnum.Investment.getType()==i){
            return normalType;
        }else {
            if(position==entities.size()-1){
                return footType;
            }
        }
        return normalType;
    }

    /**
     * 正常显示holder
     * */
    class NormalHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.account_sub_icon)
        ImageView accountSubIcon;
        @BindView(R.id.subtype)
        TextView subtype;
        @BindView(R.id.third_party)
        TextView thirdParty;
        @BindView(R.id.sync_text)
        TextView syncText;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Tapping a normal row reads the entity at the holder's current adapter position, not
            // the one it was bound with, so the event reflects the list at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    int currentPosition =getAdapterPosition();
                    SelectAccountTypeEntity selectAccountTypeEntity = entities.get(currentPosition);
                    boolean isSelected =selectAccountTypeEntity.getSelected();
                    int sortOrder =selectAccountTypeEntity.getSortOrder();
                    String typeName = selectAccountTypeEntity.getTypeName();
                    String name =selectAccountTypeEntity.getDisplayName();
                    int parentId =selectAccountTypeEntity.getParentId();
                    int typeId =selectAccountTypeEntity.getTypeId();
                    String  iconUrl =selectAccountTypeEntity.getIconUrl();
                    String  iconName =selectAccountTypeEntity.getIconName();
                    // Unlike the footer's event, this one carries the selected flag and both icon
                    // fields; the click is then reported to the Sensors Data auto-tracker.
                    EventBus.getDefault().post(new SelectSubtypeEvent(typeName, sortOrder, name, parentId,typeId,isSelected,iconUrl,iconName));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        public void bindEntity(SelectAccountTypeEntity selectAccountTypeEntity){
            subtype.setText(selectAccountTypeEntity.getDisplayName());
            // A non-empty icon name is loaded through the shared image loader with a placeholder;
            // otherwise the entity's type id is used directly as a drawable resource id.
            if(!TextUtils.isEmpty(selectAccountTypeEntity.getIconName())){
                CommonImageLoader.getInstance().displayWithHeaderPlaceholder(selectAccountTypeEntity.getIconName(),accountSubIcon);

            }else {
                accountSubIcon.setImageResource(selectAccountTypeEntity.getTypeId());
            }
            // The third-party and sync labels appear together and only for selected entities; both
            // are set on every bind because holders are recycled across rows.
            if (selectAccountTypeEntity.getSelected()) {
                thirdParty.setVisibility(View.VISIBLE);
                syncText.setVisibility(View.VISIBLE);
            } else {
                thirdParty.setVisibility(View.GONE);
                syncText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 列表末尾项holder显示
     * */
    class FootHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.accountIcon)
        ImageView sub_icon;
        public FootHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Like the normal row, the footer looks up its entity at tap time; its event
                    // carries only type name, sort order, display name, parent id and type id.
                    int currentPosition =getPosition();
                    int sortOrder =entities.get(currentPosition).getSortOrder();
                    String typeName = entities.get(currentPosition).getTypeName();
                    int parentId =entities.get(currentPosition).getParentId();
                    String name =entities.get(currentPosition).getDisplayName();
                    int typeId =entities.get(currentPosition).getTypeId();
                    EventBus.getDefault().post(new SelectSubtypeEvent(typeName, sortOrder, name, parentId,typeId));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void loadIcon(SelectAccountTypeEntity selectAccountTypeEntity){
            // Skips loading when the icon view is not bound, then follows the same
            // icon-name-or-resource rule as the normal row.
            if(null!= sub_icon){
                if(!TextUtils.isEmpty(selectAccountTypeEntity.getIconName())){
                    CommonImageLoader.getInstance().displayWithHeaderPlaceholder(selectAccountTypeEntity.getIconName(), sub_icon);

                }else {
                    sub_icon.setImageResource(selectAccountTypeEntity.getTypeId());
                }
            }
        }

    }



}
