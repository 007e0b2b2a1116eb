/*
 * Full-screen translucent dialog for a VIP upgrade. It shows a local head image, a date and the
 * current score, offers three share buttons and plays staggered particle bursts whenever it goes
 * from hidden to shown. Setters store their values and also push them to the views once onCreate
 * has run; onCreate then applies the stored head image, date and score. One click handler serves
 * all share buttons and the back button, choosing the action by view id. The bursts in show use
 * views that onCreate finds, and the first super.show call runs onCreate.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.ParticleUtils;
import com.account.book.quanzi.utils.ShareUtils;
import com.account.book.quanzi.utils.SysUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipSuccessDialog extends AlertDialog implements View.OnClickListener {

    private Context context = null;
    private ImageView headImage = null;
    private ImageView backButton = null;
    private View headBackground = null;
    private TextView memberText = null;
    private TextView scoreText = null;
    private TextView subtitleText = null;
    private TextView dateText = null;
    private View lineView = null;
    private TextView shareTitleText = null;

    //share button
    private LinearLayout shareLayout;
    private LinearLayout weixinShareLayout;
    private LinearLayout weiboShareLayout;
    private LinearLayout pengyouquanShareLayout;
    private RelativeLayout rootLayout;
    /**
     * Anchor views for the particle bursts, each used by its own wave of three.
     */
    private View emitter1;
    private View emitter2;
    private View emitter3;

    private int screenWidth;
    private int screenHeight;

    private String date = null;
    private String headUrl = null;
    private String shareUrl = null;
    private String score = null;

    public VipSuccessDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_success);

        screenHeight = SysUtils.getScreenHeight(context);
        screenWidth = SysUtils.getScreenWidth(context);

        // The share link is fixed when the dialog is created; all three share actions send this
        // same value.
        shareUrl = "https://share.example/j/1qj2koj";

        headImage = (ImageView) findViewById(R.id.vip_success_head);
        headBackground = (View) findViewById(R.id.vip_success_head_bg);
        backButton = (ImageView) findViewById(R.id.vip_success_back);
        memberText = (TextView) findViewById(R.id.vip_member);
        scoreText = (TextView) findViewById(R.id.score_have);
        subtitleText = (TextView) findViewById(R.id.vip_subtitle_info);
        dateText = (TextView) findViewById(R.id.vip_success_date);
        lineView = (View) findViewById(R.id.vip_success_line);
        shareTitleText = (TextView) findViewById(R.id.vip_share_title);
        shareLayout = (LinearLayout) findViewById(com.account.book.quanzigrowth.R.id.ll_share);
        weixinShareLayout = (LinearLayout) findViewById(R.id.weixin_share);
        weiboShareLayout = (LinearLayout) findViewById(R.id.weibo_share);
        pengyouquanShareLayout = (LinearLayout) findViewById(R.id.pengyouquan_share);

        ImageTools.displayLocalImage(headUrl, headImage);
        dateText.setText(date);
        // The score is applied only when set, otherwise the layout's default text stays; the date
        // and head image are applied even when null.
        if (score != null) scoreText.setText("当前积分："+score+"分");

        weixinShareLayout.setOnClickListener(this);
        weiboShareLayout.setOnClickListener(this);
        pengyouquanShareLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(com.account.book.quanzigrowth.R.id.rl_root);
        emitter1 = (View) findViewById(com.account.book.quanzigrowth.R.id.emiter_1);
        emitter2 = (View) findViewById(com.account.book.quanzigrowth.R.id.emiter_2);
        emitter3 = (View) findViewById(com.account.book.quanzigrowth.R.id.emiter_3);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id= v.getId();
        if (id == R.id.weibo_share) {
            ShareUtils.getInstance(context).shareToWeibo(shareUrl);
        } else if (id == R.id.weixin_share) {
            // The two Weixin buttons differ only in this first argument: 0 for weixin_share, 1 for
            // pengyouquan_share.
            ShareUtils.getInstance(context).shareToWeixin(0, shareUrl);
        } else if (id == R.id.pengyouquan_share) {
            ShareUtils.getInstance(context).shareToWeixin(1, shareUrl);
        } else if (id == R.id.vip_success_back) {
            this.dismiss();
        }
        // Tracking runs after whichever action matched, dismiss included, and also for ids that
        // match none of the branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setDate(String date) {
        if (dateText !=  null) dateText.setText(date);
        this.date = date;
    }

    /**
     * Like the other setters, this value is stored, so a call made before onCreate is applied there.
     */
    public void setScoreText(String scoreText) {
        // Uses the same label format as onCreate, so the text is identical whichever path sets it.
        if (this.scoreText != null) this.scoreText.setText("当前积分："+scoreText+"分");
        this.score = scoreText;
    }

    public void setHeadImage(String headUrl) {
        // Displays at once only when headImage already exists; otherwise onCreate displays the
        // stored path.
        if (headImage !=  null) ImageTools.displayLocalImage(headUrl, headImage);
        this.headUrl = headUrl;
    }

    @Override
    public void show() {
        // Bursts play only when the dialog goes from hidden to shown, so a repeated show call does
        // not restart them.
        if (!this.isShowing()) {
            // On the first show super.show runs onCreate, so rootLayout and the emitters are found
            // before the bursts below use them.
            super.show();

            // Three waves of three bursts: emitter1 with delay 0, emitter2 with 500 and emitter3
            // with 1000, each with three different drawables, so the effect moves from one emitter
            // to the next.
            ParticleUtils.burst(context, rootLayout, emitter1, R.drawable.achievement_explosion_1, 0L);
            ParticleUtils.burst(context, rootLayout, emitter1, R.drawable.achievement_explosion_2, 0L);
            ParticleUtils.burst(context, rootLayout, emitter1, R.drawable.achievement_explosion_3, 0L);
            ParticleUtils.burst(context, rootLayout, emitter2, R.drawable.achievement_explosion_4, 500L);
            ParticleUtils.burst(context, rootLayout, emitter2, R.drawable.achievement_explosion_5, 500L);
            ParticleUtils.burst(context, rootLayout, emitter2, R.drawable.achievement_explosion_6, 500L);
            ParticleUtils.burst(context, rootLayout, emitter3, R.drawable.achievement_explosion_7, 1000L);
            ParticleUtils.burst(context, rootLayout, emitter3, R.drawable.achievement_explosion_8, 1000L);
            ParticleUtils.burst(context, rootLayout, emitter3, R.drawable.achievement_explosion_9, 1000L);
        }
    }

    @Override
    public void dismiss() {
        // Guarded so that dismissing an already hidden dialog, from the back button or from a
        // caller, does nothing.
        if (this.isShowing()) {
            super.dismiss();
        }
    }
}
