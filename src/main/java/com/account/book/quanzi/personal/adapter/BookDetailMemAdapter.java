/*
 * Shows a book's members in a RecyclerView, followed by an invite tile and, when conditions allow,
 * a delete tile. getItemCount and bindMemberHolder depend on one position layout: indexes below
 * members.size() are members, members.size() is the invite tile and members.size()+1 is the delete
 * tile. Tapping a tile opens the share screen, the delete screen for result code 9, or a profile
 * screen chosen from the member's user id.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseDatabindingVH;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.databinding.MemItemBinding;
import com.account.book.quanzi.personal.activity.BookDetailActivity;
import com.account.book.quanzi.personal.activity.BookShareActivity;
import com.account.book.quanzi.personal.activity.DeleteMemberActivity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.homepage.activity.NoneProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BookDetailMemAdapter extends RecyclerView.Adapter {

    private String bookId;
    private List<MemberEntity> members;
    private BookDetailActivity activity;
    private MemberEntity currentMember;

    public BookDetailMemAdapter(List<MemberEntity> members, BookDetailActivity activity, MemberEntity currentMember, String bookId) {
        this.bookId = bookId;
        this.members = members;
        this.activity = activity;
        this.currentMember =currentMember;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMemberHolder((BaseDatabindingVH) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, and a null current member gives only the members. A current
        // member with role 1 in a book of more than one member adds invite and delete tiles;
        // anyone else gets only the invite tile. For example, 3 members and role 1 give 5 rows:
        // members at 0 to 2, invite at 3, delete at 4.
        return members == null ? 0 : currentMember == null?members.size():1 == currentMember.getRole() && members.size() > 1 ? members.size() + 2 : members.size() + 1;
    }

    public BaseDatabindingVH createMemberHolder(ViewGroup parent, int viewType) {
        MemItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.mem_item, parent, false);
        BaseDatabindingVH holder = new BaseDatabindingVH(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    /**
     * The position is compared against members.size() before members.get is called, so the tile
     * positions never index past the list.
     */
    public void bindMemberHolder(BaseDatabindingVH holder, int position) {
        MemItemBinding binding = (MemItemBinding) holder.getBinding();
        if (position == members.size()) {
            // Holders are shared between member rows and tiles, so the name is cleared and the tag
            // hidden to drop leftovers from a member binding.
            binding.tvName.setText("");
            binding.ivHead.setImageResource(R.drawable.member_add);
            binding.ivHeadTag.setVisibility(View.GONE);
            binding.rootLayout.setOnClickListener(v -> {
                onInviteClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (position == members.size() + 1) {
            binding.tvName.setText("");
            binding.ivHeadTag.setVisibility(View.GONE);
            binding.ivHead.setImageResource(R.drawable.member_delete);
            binding.rootLayout.setOnClickListener(v ->{
                onDeleteClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // The tag is made visible again here because a tile binding may have hidden it in a
            // recycled holder.
            binding.ivHeadTag.setVisibility(View.VISIBLE);
            final MemberEntity member = members.get(position);
            AppUtil.loadAvatar(binding.ivHeadTag, "middle", member.getUserId());
            binding.tvName.setText(member.getName());

            // The uncached display call reloads the head image on each bind instead of serving a
            // cached copy.
            CommonImageLoader.getInstance().displayCenterCropUncached(HeadImageDAO.getHeadImageUrl(member.getUserId()), binding.ivHead);

            binding.rootLayout.setOnClickListener(v -> {
                onMemberClick(member, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    final void onInviteClick(View v) {
        Intent intent = new Intent(activity, BookShareActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        activity.startActivityWithAnim(intent, true);
    }

    final void onDeleteClick(View v) {
        Intent intent = new Intent(activity, DeleteMemberActivity.class);
        intent.putExtra("data_id", bookId);
        // Request code 9 returns the outcome of the delete screen to BookDetailActivity's
        // onActivityResult.
        activity.startActivityForResult(intent, 9);
    }

    /**
     * A user id equal to the logged-in id opens the user's own profile, a null id opens
     * NoneProfileActivity, and any other id opens PeopleProfileActivity. The null check comes
     * before equals, so a member without a user id cannot throw here.
     */
    final void onMemberClick(final MemberEntity member, View v) {
        Intent intent;
        if (member.getUserId() != null && member.getUserId().equals(activity.getLoginInfo().id)) {
            intent = new Intent(activity, ProfileActivityNew.class);
        } else {
            if(member.getUserId() == null){
                intent = new Intent(activity, NoneProfileActivity.class);
            }else{
                intent = new Intent(activity, PeopleProfileActivity.class);
            }
        }
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("NAME", member.getName());
        intent.putExtra("USER_ID", member.getUserId());
        intent.putExtra("MEMBER_ID", member.getId());
        activity.startActivityWithAnim(intent, true);
    }
}
