/*
 * Lists the encouragements shown in EncourageActivity. Each row shows the sender's avatar cropped
 * to a circle, a head tag loaded by user id, the sender's name, the message and a relative time
 * from the shared TimeCountUtils. Tapping a row opens that sender's PeopleProfileActivity, or
 * finishes the activity when the sender is the logged-in user. The fromCommunity flag is passed on
 * to the profile screen as from_community.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.homepage.TimeCountUtils;
import com.account.book.quanzi.personal.homepage.activity.EncourageActivity;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.account.book.quanzi.personal.homepage.data.EncoData;
import com.account.book.quanzi.utils.AppUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Description 鼓励
 */
public class EncoAdapter extends RecyclerView.Adapter {

    private EncourageActivity activity;
    private List<EncoData> encos;
    private boolean fromCommunity = false;
    /**
     * One counter is shared by every row; timeAgo turns each row's timestamp into the text shown
     * in the time view.
     */
    private TimeCountUtils timeCounter;//计算创建时间

    public EncoAdapter(EncourageActivity activity, List<EncoData> encos, boolean fromCommunity) {
        this.activity = activity;
        this.encos = encos;
        this.fromCommunity = fromCommunity;
        timeCounter = new TimeCountUtils();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new EncoAdapter.ViewHolder(View.inflate(activity, R.layout.enco_item, null));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((EncoAdapter.ViewHolder) viewHolder).bind(i);
    }

    @Override
    public int getItemCount() {
        return encos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView head_img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.enco_tv)
        TextView desc;
        @BindView(R.id.time)
        TextView time;
        @BindView(com.account.book.quanzigrowth.R.id.iv_head_tag)
        ImageView head_tag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int i) {
            // The position always lies within encos, because getItemCount returns exactly its
            // size.
            final EncoData data = encos.get(i);

            AppUtil.loadAvatar(head_tag, "middle", data.userId);
            Glide.with(activity).load(data.avatar).apply(RequestOptions.circleCropTransform()).into(head_img);
            name.setText(data.userName);
            desc.setText(data.content);
            time.setText(timeCounter.timeAgo(data.timestamp));

            // The listener captures this row's data, and each bind sets a new one, so a recycled
            // holder does not keep the previous row's data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(data, v);
                }
            });

        }

        final void onItemClick(EncoData encoData, View view) {
            // When the sender is the logged-in user the activity just finishes, so no profile
            // screen opens for oneself. The check calls equals on the row's userId, so that value
            // has to be non-null.
            if (encoData.userId.equals(activity.getLoginInfo().id)) {
                activity.finish();
            } else {
                // USER_ID picks whose profile PeopleProfileActivity shows, and from_community
                // carries the flag this adapter was given in its constructor.
                activity.startActivity(
                        new Intent(activity, PeopleProfileActivity.class)
                                .putExtra("USER_ID", encoData.userId)
                                .putExtra("from_community", fromCommunity)
                );
            }
        }
    }
}
