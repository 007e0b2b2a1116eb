/*
 * Invite screen that builds a share link from the logged-in user's id. It offers weixin,
 * pengyouquan and Weibo sharing, plus an invite-from-contacts flow. onClick dispatches on the view
 * id. The invite path requests the contacts permission and then either opens ContactListActivity
 * or falls back to a share dialog. That fallback loads a share image first and only then fills and
 * shows a single reused RecommendDialog. Share success callbacks registered with the weixin and
 * Weibo managers log the channel to analytics and report an InviteFriendEvent.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeiBoInfoManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.eventReport.InviteFriendEvent;
import com.account.book.quanzi.personal.entity.Contact;
import com.account.book.quanzi.utils.ConQueryUtil;
import com.account.book.quanzi.utils.ShareUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.account.book.quanzi.views.RecommendDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout weixinShareLayout = null;
    private LinearLayout friendCircleShareLayout = null;
    private LinearLayout weiboShareLayout = null;
    private RecommendDialog shareDialog;
    /**
     * Set once in onCreate; every share button and the share dialog use this same link.
     */
    private String shareUrl = null;
    /**
     * Filled by showShareDialog's image callbacks just before showRecommendDialog reads it.
     */
    Bitmap shareBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // The link ends with the logged-in user's id, so getLoginInfo() must return a user here.
        shareUrl = "https://app.example/i/" + getLoginInfo().id;
        // The back id comes from the quanzigrowth R class, which is why it is fully qualified here
        // and in onClick.
        findViewById(com.account.book.quanzigrowth.R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_invite).setOnClickListener(this);
        weixinShareLayout = (LinearLayout) findViewById(R.id.weixin_share);
        friendCircleShareLayout = (LinearLayout) findViewById(R.id.pengyouquan_share);
        weiboShareLayout = (LinearLayout) findViewById(R.id.weibo_share);
        weiboShareLayout.setOnClickListener(this);
        friendCircleShareLayout.setOnClickListener(this);
        weixinShareLayout.setOnClickListener(this);
        // Both success listeners do the same tracking and reporting; only the channel string
        // passed in differs.
        WXInfoManager.getWXInfoManager(this).setShareListener(new WXInfoManager.WXShareSuccessListener() {
            @Override
            public void onSuccess(String channel) {
                ZhugeApiManager.zhugeTrack(RecommendActivity.this, "212_我的_推荐给大家", "分享渠道", channel);
                reportEvent(new InviteFriendEvent());
            }
        });
        WeiBoInfoManager.getWeiBoInfoManager(this).setShareListener(new WeiBoInfoManager.WeiBoShareSuccessListener() {
            @Override
            public void onSuccess(String channel) {
                ZhugeApiManager.zhugeTrack(RecommendActivity.this, "212_我的_推荐给大家", "分享渠道", channel);
                reportEvent(new InviteFriendEvent());
            }
        });
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.pengyouquan_share:
                // The pengyouquan button passes 1 and the weixin button passes 0 to the same
                // shareToWeixin method; that argument is the only difference between the two
                // branches.
                ShareUtils.getInstance(RecommendActivity.this).shareToWeixin(1, shareUrl);
                break;
            case R.id.tv_invite:
                new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // From API 23 on, a granted permission is accepted as is and the contact
                        // list opens directly; older versions go through openContactList first.
                        if (Build.VERSION.SDK_INT < 23) {
                            openContactList();
                        } else {
                            startActivity(new Intent(RecommendActivity.this, ContactListActivity.class));
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A refused permission does not end the flow; the user is offered the
                        // share dialog instead.
                        showShareDialog();
                    }

                }, false).request(Permission.CONTACTS);
                break;
            case R.id.weibo_share:
                ShareUtils.getInstance(RecommendActivity.this).shareToWeibo(shareUrl);
                break;
            case R.id.weixin_share:
                ShareUtils.getInstance(RecommendActivity.this).shareToWeixin(0, shareUrl);
                break;
            default:
                break;
        }
        // Runs after every branch, including back and the unmatched default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Below API 23 the permission is granted at install time, so check that contacts can actually be read
    private void openContactList() {
        // The loading dialog opened here is dismissed in each of the three subscriber callbacks.
        showLoadingDialog();
        // The contact query runs on the io scheduler, and its results are delivered on the main
        // thread, where the UI is touched.
        Observable.create((ObservableOnSubscribe<List<Contact>>) emitter -> {
            ConQueryUtil.loadContactsWithPhones(emitter, RecommendActivity.this);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            dismissLoadingDialog();
            // A non-empty list opens ContactListActivity; a null or empty list falls back to the
            // share dialog.
            if (list != null && list.size() > 0) {
                startActivity(new Intent(RecommendActivity.this, ContactListActivity.class));
            } else {
                showShareDialog();
            }
        }, throwable -> {
            // A failed contact query is handled like an empty result: dismiss the loading dialog
            // and offer sharing.
            dismissLoadingDialog();
            showShareDialog();
        }, () -> {
            dismissLoadingDialog();
            showShareDialog();
        });
    }

    private void showShareDialog(){
        final String title = "圈子账本";
        final String description = getResources().getString(R.string.description);
        getResources().getString(R.string.image_url);
        // Both callbacks end in showRecommendDialog. If loading fails, the bitmap is decoded
        // straight from the same drawable resource, so the dialog is still shown.
        CommonImageLoader.getInstance().loadBitmap(R.drawable.share_icons, new CommonImageLoader.ILoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                RecommendActivity.this.shareBitmap = bitmap;
                showRecommendDialog(title, description);
            }

            @Override
            public void onError(Drawable arg0) {
                RecommendActivity.this.shareBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.share_icons);
                showRecommendDialog(title, description);
            }
        });
    }

    /**
     * The dialog is built on first use and then reused; every call reapplies the link, bitmap,
     * title and summary, so it always shows the latest values.
     */
    private void showRecommendDialog(String title,String description){
        if(shareDialog == null){
            shareDialog = new RecommendDialog(RecommendActivity.this, 15, 1);
        }
        shareDialog.setTargetUrl(shareUrl);
        shareDialog.setMiniProgram(true);
        shareDialog.setBitmap(shareBitmap);
        shareDialog.setShareTitle(title);
        shareDialog.setShareSummary(description);
        // Calling this while the dialog is already open only updates its content, without showing
        // it a second time.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }
}
