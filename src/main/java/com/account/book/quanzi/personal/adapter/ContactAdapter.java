/*
 * Lists phone contacts sorted by letter, each row with an optional letter header, a photo, a name
 * and an invite button. bind compares a row's sort letter with the previous row's to decide
 * whether to show the header. It checks usedPhones to show either an inert 使用中 label or a tappable
 * 推荐 button. Tapping the button loads a share icon and shares through WeixinApiManager's
 * mini-program call, falling back to its web page call if loading fails. indexOfContact lets the
 * list jump to the first contact under a given letter.
 */
package com.account.book.quanzi.personal.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.ContactListActivity;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.personal.entity.Contact;
import com.account.book.quanzi.utils.ConQueryUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人适配器
 */
public class ContactAdapter extends BaseAbsListAdapter {

    /**
     * Starts empty so bind can run before setUsedPhones; bind also tolerates setUsedPhones passing
     * null.
     */
    private List<String> usedPhones = new ArrayList<>();

    private ContactListActivity activity;

    public ContactAdapter(ContactListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(int position) {
        return createViewHolder(position);
    }

    class ViewHolder extends BaseViewHolder<Contact> {
        @BindView(R.id.tv_sort_name)
        TextView tvSortName;
        @BindView(com.account.book.quanzigrowth.R.id.iv_head)
        ImageView ivHead;
        @BindView(com.account.book.quanzigrowth.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_invite)
        TextView tvInvite;

        public ViewHolder(View itemView, BaseAbsListAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, Contact contact) {
            // Row 0 has no predecessor, so it compares against an empty string and always gets a
            // header. For example, letters A, A, B show headers on rows 0 and 2 only.
            String sortFirst = position == 0 ? "" : ((Contact) ContactAdapter.this.getData().get(position - 1)).getSortLetter();
            if(!contact.getSortLetter().equals(sortFirst)){
                tvSortName.setText(contact.getSortLetter());
                tvSortName.setVisibility(View.VISIBLE);
            }else{
                tvSortName.setVisibility(View.GONE);
            }

            // Both branches set the text, colors and listener, because a recycled row may have
            // been shown in the other state.
            if (usedPhones != null && usedPhones.contains(contact.getContactId())) {
                tvInvite.setText("使用中");
                tvInvite.setBackgroundColor(Color.WHITE);
                tvInvite.setTextColor(ContextCompat.getColor(context, R.color.black_95));
                // Removing the listener makes the in-use label ignore taps.
                tvInvite.setOnClickListener(null);
            } else {
                tvInvite.setOnClickListener((v) -> {
                    onInviteClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tvInvite.setTextColor(ContextCompat.getColor(context, R.color.yellow_f49b));
                tvInvite.setBackgroundResource(R.drawable.draw_bg_yellow);
                tvInvite.setText("推荐");
            }
            // 显示联系人头像
            Bitmap photo = ConQueryUtil.loadContactPhoto(context, contact.getContactId());
            // The photo is loaded on every bind; a contact without one gets the default image.
            if (photo != null)
                ivHead.setImageBitmap(photo);
            else
                ivHead.setImageResource(R.drawable.contact_def);

            tvName.setText(contact.getName());
            super.bind(position, contact);
        }

        final void onInviteClick(View v) {
            shareToWeixin("pages/account/bookindex/index");
        }
    }

    public ViewHolder createViewHolder(int position) {
        // Every row uses the same layout, so the position is not used.
        return new ViewHolder(View.inflate(mContext, R.layout.invite_contact_item, null), ContactAdapter.this);
    }

    public void setUsedPhones(List<String> usedPhones) {
        // Stored as given, not copied; rows already bound keep their old state until they are
        // bound again.
        this.usedPhones = usedPhones;
    }

    private void shareToWeixin(String url) {
        String wxdescription = mContext.getResources().getString(R.string.description);
        mContext.getResources().getString(R.string.image_url);
        CommonImageLoader.getInstance().loadBitmap(R.drawable.share_icons, new CommonImageLoader.ILoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Both callbacks write this one field and then share the bitmap it now holds.
                shareBitmap = bitmap;
                WeixinApiManager.WXMiniProgramWebpageObject(mContext,url,"圈子账本",wxdescription,shareBitmap, 0,"pages/account/bookindex/index");
            }

            @Override
            public void onError(Drawable errorDrawable) {
                // If the icon cannot be loaded, a bundled drawable is decoded and the web page
                // share is used instead.
                shareBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_icon);
                WeixinApiManager.WxShareWebpageObject(mContext,url,"圈子账本",wxdescription,shareBitmap, 0);
            }
        });
    }

    private Bitmap shareBitmap = null;

    /**
     * Returns the index of the first contact whose sort letter equals first. It returns -1 for
     * empty input, missing data or no match. Rows are expected to be grouped by letter, as the
     * header logic in bind also expects.
     */
    public int indexOfContact(String first) {
        if (!TextUtils.isEmpty(first) && getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                Contact contact = (Contact) getData().get(i);
                if (first.equals(contact.getSortLetter())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
