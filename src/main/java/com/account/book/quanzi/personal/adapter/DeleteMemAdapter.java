/*
 * Lists members in a RecyclerView for the delete-member screen and lets the user toggle each one's
 * selection. Rows are inflated through data binding and receive their MemberEntity as a binding
 * variable. A tap flips that entity's select flag, reports the entity to the owning
 * DeleteMemberActivity, and redraws the whole list. The list is kept by reference, so the flags
 * are changed on the caller's own entities. A static binding adapter for the
 * deleteMemberHeadDisplay attribute loads a member's avatar from a name.
 */
package com.account.book.quanzi.personal.adapter;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseDatabindingVH;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.databinding.DeleteMemberItemBinding;
import com.account.book.quanzi.personal.activity.DeleteMemberActivity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DeleteMemAdapter extends RecyclerView.Adapter<BaseDatabindingVH>  {
    private List<MemberEntity> members;
    private DeleteMemberActivity activity;
    private long lastId=0;

    public DeleteMemAdapter(List<MemberEntity> members, DeleteMemberActivity activity) {
        this.members = members;
        this.activity = activity;
    }

    @Override
    public BaseDatabindingVH onCreateViewHolder(ViewGroup parent, int viewType) {
        DeleteMemberItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.delete_member_item, parent, false);
        // The holder keeps the binding so onBindViewHolder can cast it back to
        // DeleteMemberItemBinding.
        BaseDatabindingVH holder=new BaseDatabindingVH(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseDatabindingVH holder, int position) {
        final DeleteMemberItemBinding binding = (DeleteMemberItemBinding) holder.getBinding();
        final MemberEntity entity=members.get(position);
        binding.setMember(entity);

        // A fresh listener is set on every bind, replacing the old one, so a tap always acts on
        // the entity currently shown in this row.
        binding.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleSelect(entity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void toggleSelect(MemberEntity entity) {
        // A flag of 1 becomes 0, and any other value, including 0, becomes 1.
        entity.setSelect(entity.getSelect()==1? 0 : 1);
        activity.onMemberSelected(entity);
        // Every row is rebound rather than only the tapped one, because no position is tracked
        // here.
        notifyDataSetChanged();
    }

    //头像显示
    @BindingAdapter("deleteMemberHeadDisplay")
    public static void loadHeadImage(ImageView view, String name) {
        // The URL comes from the member name through HeadImageDAO. The long stored under
        // synimgtag, or 0 if unset, is passed as the signature argument.
        CommonImageLoader.getInstance().displaySigned(
                HeadImageDAO.getHeadImageUrl(name), view, SharedPrefUtil.getLong("synimgtag", 0L));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return members==null? 0 : members.size() ;
    }
}
