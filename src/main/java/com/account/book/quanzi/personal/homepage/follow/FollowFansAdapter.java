/*
 * Turns the activity's shared list of follow or fans rows into RecyclerView items. The adapter
 * reads the list only at count and bind time, so rows the activity appends show up after its
 * notifyDataSetChanged call. Each ViewHolder fills avatar, name, profile, sex icon and mutual
 * badge from one entry, and a row tap opens either the own-profile screen or another user's
 * profile, passing on the fromCommunity flag.
 */
package com.account.book.quanzi.personal.homepage.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;
import com.account.book.quanzi.personal.homepage.data.FoFansEntries;
import com.account.book.quanzi.utils.AppUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FollowFansAdapter extends RecyclerView.Adapter {
    private FollowFansActivity activity;
    /**
     * Same list object the activity fills; this class never adds to or removes from it.
     */
    private List<FoFansEntries> entries;
    private boolean fromCommunity = false;

    public FollowFansAdapter(FollowFansActivity activity, List<FoFansEntries> entries,boolean fromCommunity) {
        this.activity = activity;
        this.entries = entries;
        this.fromCommunity = fromCommunity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.follow_fans_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Tracks the shared list, so each page the activity appends raises the count.
        return entries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.sex)
        ImageView sex;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.item)
        View item;
        @BindView(com.account.book.quanzigrowth.R.id.iv_head_tag)
        ImageView head_tag;
        @BindView(R.id.mutual)
        View mutual;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            final FoFansEntries entry = entries.get(position);
            // The user id goes to AppUtil.loadAvatar with the head tag view and the "middle"
            // argument; the avatar URL itself loads into headImg below, cropped to a circle.
            AppUtil.loadAvatar(head_tag,"middle",entry.userId);
            Glide.with(activity).load(entry.avatar).apply(RequestOptions.circleCropTransform()).into(headImg);
            name.setText(entry.userName);

            // Both branches set visibility because row views are reused; an empty or null profile
            // hides the line and removes its space.
            if(TextUtils.isEmpty(entry.profile)){
                desc.setVisibility(View.GONE);
            }else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(entry.profile);
            }

            // Sex code 1 shows the male icon and 2 the female icon; any other code clears the
            // image so a reused row does not keep the previous user's icon.
            if(entry.sex == 1){
                Glide.with(activity).load(R.drawable.male).into(sex);
            }else if(entry.sex == 2){
                Glide.with(activity).load(R.drawable.female).into(sex);
            }else {
                Glide.with(activity).clear(sex);
            }

            if(entry.mutual){
                mutual.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the badge's layout space reserved.
                mutual.setVisibility(View.INVISIBLE);
            }

            // The listener captures this entry, so each rebind replaces it with the row's current
            // user.
            item.setOnClickListener(view -> {
                onItemClick(entry,view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        final void onItemClick(FoFansEntries entry,View view){
            // Comparing with the logged-in id sends taps on your own row to ProfileActivityNew and
            // others to PeopleProfileActivity; both receive USER_ID and from_community.
            if(entry.userId.equals(activity.getLoginInfo().id)){
                activity.startActivity(new Intent(activity, ProfileActivityNew.class)
                        .putExtra("USER_ID", entry.userId)
                        .putExtra("from_community",fromCommunity));
            }else {
                activity.startActivity(new Intent(activity, PeopleProfileActivity.class)
                        .putExtra("USER_ID", entry.userId)
                        .putExtra("from_community",fromCommunity));
            }
        }
    }
}
