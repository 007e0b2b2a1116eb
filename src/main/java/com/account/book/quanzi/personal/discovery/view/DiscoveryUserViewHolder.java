/*
 * Builds the user card's views in code instead of from a layout, and fills them from a
 * DiscoveryUserCard. create makes a white, vertically centred horizontal row with 15dp padding and
 * hands it to the private constructor. The constructor adds the avatar, a weighted column holding
 * the name and info text, the check-in label and the VIP image, in that order. bind can run again
 * on a recycled holder, and each time it resets texts, colours, listeners and VIP visibility from
 * the card. All sizes go through dp, so they scale with screen density.
 */
package com.account.book.quanzi.personal.discovery.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryUserCard;
import com.account.book.quanzi.utils.PushUtil;

/**
 * User card of the discovery list: avatar, name, days, achievements and points, the check-in
 * button and the VIP button.
 */
public class DiscoveryUserViewHolder extends DiscoveryViewHolder {

    /**
     * These child views are created once in the constructor and reused by every bind.
     */
    private final ImageView mAvatar;
    private final TextView mName;
    private final TextView mInfo;
    private final TextView mCheckIn;
    private final ImageView mVip;

    /**
     * Private, so holders come only from create, which sets up root's gravity, padding, background
     * and size first.
     */
    private DiscoveryUserViewHolder(LinearLayout root) {
        super(root);
        Context context = root.getContext();
        mAvatar = new ImageView(context);
        root.addView(mAvatar, new LinearLayout.LayoutParams(dp(context, 50), dp(context, 50)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(context, 10), 0, dp(context, 10), 0);
        mName = new TextView(context);
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mName.setTextColor(Color.parseColor("#333333"));
        texts.addView(mName);
        mInfo = new TextView(context);
        mInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mInfo.setTextColor(Color.parseColor("#999999"));
        texts.addView(mInfo);
        // Width 0 with weight 1 lets the text column take whatever width is left after the
        // fixed-size avatar, the check-in label and the VIP image.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mCheckIn = new TextView(context);
        mCheckIn.setGravity(Gravity.CENTER);
        mCheckIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCheckIn.setPadding(dp(context, 12), dp(context, 6), dp(context, 12), dp(context, 6));
        root.addView(mCheckIn);
        mVip = new ImageView(context);
        root.addView(mVip, new LinearLayout.LayoutParams(dp(context, 60), dp(context, 30)));
    }

    public static DiscoveryUserViewHolder create(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 15);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DiscoveryUserViewHolder(root);
    }

    public void bind(DiscoveryUserCard card) {
        Context context = itemView.getContext();
        PushUtil pushUtil = new PushUtil(context);
        DiscoveryUserCard.UserProfile profile = card.userProfile;
        // With no profile, the avatar, name and info keep whatever an earlier bind set, while the
        // listeners below are still attached.
        if (profile != null) {
            ImageViewDataBinding.loadCircleImage(mAvatar, profile.avatar230);
            mName.setText(profile.name);
            // Joins three counts into one line; for example, days 120, achievementNum 5 and points
            // 300 give 记账120天  成就5个  积分300.
            mInfo.setText("记账" + profile.days + "天  成就" + profile.achievementNum + "个  积分" + profile.points);
        }
        // The avatar and name open the profile, the info line the achievements, the check-in
        // button the points screen.
        mAvatar.setOnClickListener(v -> pushUtil.handleUrl("qzzb://app.example/setting"));
        mName.setOnClickListener(v -> pushUtil.handleUrl("qzzb://app.example/setting"));
        mInfo.setOnClickListener(v -> pushUtil.handleUrl("qzzb://app.example/discovery/awardList"));
        // Only status 1 counts as checked in; a missing userCheckIn or any other status shows the
        // check-in look.
        boolean checkedIn = card.userCheckIn != null && card.userCheckIn.status == 1;
        mCheckIn.setText(checkedIn ? "已签到" : "签到");
        mCheckIn.setTextColor(checkedIn ? Color.parseColor("#999999") : Color.WHITE);
        mCheckIn.setBackgroundColor(checkedIn ? Color.parseColor("#EEEEEE") : Color.parseColor("#11D2C0"));
        // The same listener is set whichever state the label shows.
        mCheckIn.setOnClickListener(v -> pushUtil.handleUrl("qzzb://app.example/setting/score"));
        // The VIP image shows only when the card has a vipButton with a non-empty image; otherwise
        // it is GONE and the row gives its space to the other views.
        if (card.vipButton != null && !TextUtils.isEmpty(card.vipButton.image)) {
            mVip.setVisibility(ImageView.VISIBLE);
            ImageViewDataBinding.loadCropImage(mVip, card.vipButton.image);
            // The lambda reads card.vipButton.url when tapped, from the card passed to this bind.
            mVip.setOnClickListener(v -> pushUtil.handleUrl(card.vipButton.url));
        } else {
            mVip.setVisibility(ImageView.GONE);
        }
    }

    /**
     * Converts dp to pixels for the screen's density and drops any fraction; for example, 50dp at
     * density 1.5 gives 75 px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
