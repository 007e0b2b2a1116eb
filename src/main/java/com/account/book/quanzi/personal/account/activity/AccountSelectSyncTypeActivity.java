/*
 * Offers a choice between syncing an account through a web page and entering it by hand, with an
 * optional tappable banner on top. onCreate passes the launching intent through onNewIntent to
 * fill the fields, then draws the banner from them. showBanner runs only from onCreate, so a later
 * intent refreshes the fields but not the banner. The click handlers read those fields at tap time
 * and forward them to WebViewActivity or AccountCompleteActivity.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountSelectSyncTypeActivity extends BaseActivity {

    @BindView(R.id.ivTop)
    ImageView mIvTop;
    private int accountType;
    private String accountName;
    private String subName;
    private int subType;
    private String accountSyncUrl;
    private String imageUrl;
    private String adImage;
    private String adUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sync_type);

        ButterKnife.bind(this);

        onNewIntent(getIntent());

        showBanner();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);
        accountName = intent.getStringExtra("ACCOUNT_NAME");
        subName = intent.getStringExtra("SUBNAME");
        subType = intent.getIntExtra("SUBTYPE", 0);
        // The sync URL travels under this key; AccountSelectTypeGridActivity stores it under the
        // same string, so both must change together.
        accountSyncUrl = intent.getStringExtra("duiba/pointsshop");
        imageUrl = intent.getStringExtra("IMAGE_URL");
        adImage=intent.getStringExtra("AD_IMG");
        adUrl=intent.getStringExtra("AD_URL");
    }




    void showBanner(){
        // A null or empty image hides the banner entirely, and no click listener is set on it.
        if(adImage!=null&&!adImage.equals("")){
            mIvTop.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mIvTop.getLayoutParams();
            // Height is a fixed fraction of screen width: a 1080 px wide screen gives
            // (int)(0.34666666 × 1080) = 374 px. The cast requires mIvTop's parent to be a
            // LinearLayout.
            layoutParams.height= (int) (0.34666666f*ScreenShotUtils.getScreenWidth(this));

            mIvTop.setLayoutParams(layoutParams);
            ImageTools.displayImage(mIvTop,adImage);
            mIvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(AccountSelectSyncTypeActivity.this,WebViewActivity.class);
                    // adUrl is read when the banner is tapped, so it reflects the latest
                    // onNewIntent call.
                    intent.putExtra("WEB_URL",adUrl);
                    AccountSelectSyncTypeActivity.this.startActivityWithAnim(intent,true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            mIvTop.setVisibility(View.GONE);

        }
    }


    @OnClick(R.id.back)
    void back(){
        finish();
    }

    @OnClick(R.id.rl_account_sync)
    void accountSync(){
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("WEB_URL",accountSyncUrl);
        intent.putExtra("TITLE","账号认证");
        startActivity(intent);
    }


    @OnClick(R.id.rl_add_hand)
    void addAccount(){
        Intent intent = new Intent(this,AccountCompleteActivity.class);
        intent.putExtra("ACCOUNT_TYPE",accountType);
        intent.putExtra("ACCOUNT_NAME",accountName);
        intent.putExtra("SUBNAME",subName);
        intent.putExtra("SUBTYPE",subType);
        intent.putExtra("IMAGE_URL",imageUrl);
        intent.putExtra("AD_IMG",adImage);
        intent.putExtra("AD_URL",adUrl);
        // getIntent() still returns the launching intent, because onNewIntent never calls
        // setIntent, so "from" is taken from the first intent only.
        if("add_account".equals(getIntent().getStringExtra("from"))) {
            intent.putExtra("from", "add_account");
        }
        startActivity(intent);

    }

}
