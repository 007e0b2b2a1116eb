/*
 * Shares an image to WeChat, Moments or Weibo. onCreate builds the image from one of two sources.
 * With a "uri" extra it uses that file. Otherwise it uses the "bitmap" extra bytes, with a strip
 * above showing the "start"–"end" date range when start is non-zero. Unless "share_from" is
 * "BookDetail", a logo is then attached. Each share button sends shareBitmap through the matching
 * API manager and closes the screen; tapping the background only closes it. Listeners set on the
 * WeChat and Weibo info managers post a ShareSuccessAction on RxBusDefault and record the channel
 * in analytics.
 */
package com.account.book.quanzi.shotwatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeiBoInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.rxbus.ShareSuccessAction;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.ScreenShotUtils;

public class ShareDiaLogActivity extends Activity {
    private boolean isRewardShare = false;
    private ImageView qrCodeView = null;
    private ImageView logoView = null;
    private Context context;
    /**
     * The BindView fields are filled by ButterKnife.bind in onCreate, so they cannot be private.
     */
    @BindView(R.id.share_dialog_parent)
    RelativeLayout share_dialog_parent ;
    @BindView(R.id.weixin_share)
    TextView weixin_share ;
    @BindView(R.id.pengyouquan_share)
    TextView pengyouquan_share ;
    @BindView(R.id.weibo_share)
    TextView weibo_share ;
    private LinearLayout wxLayout = null;
    private LinearLayout wbLayout = null;
    private LinearLayout pyqLayout = null;
    private String timeRange = null;
    private Bitmap shareBitmap = null;
    private Bitmap sourceBitmap = null;
    private String zhugeKey ;
    private String zhugeFrom ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        ButterKnife.bind(this);
        context = this;
        byte[] data = getIntent().getByteArrayExtra("bitmap");
        String uri = getIntent().getStringExtra("uri");
        zhugeKey = getIntent().getStringExtra("ZHUGE_KEY");
        zhugeFrom = getIntent().getStringExtra("zhugefrom");
        String from = getIntent().getStringExtra("share_from");
        long start = getIntent().getLongExtra("start", 0);
        long end = getIntent().getLongExtra("end", 0);
        // The title text, drawn only on the byte-array path, joins the two formatted days with
        // "至".
        timeRange = DateUtils.formatMonthDay(start) + "至" + DateUtils.formatMonthDay(end);
        if (uri != null){
            sourceBitmap = ImageUtils.decodeBitmapSafely(uri);
        }else {
            Bitmap decodeBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The strip is as wide as the decoded image and as tall as the
            // share_title_content_size dimension. drawTitle centres the text at half the width and
            // half the strip height.
            Bitmap timeRangeBitmap = Bitmap.createBitmap(decodeBitmap.getWidth(),(int) getResources().getDimension(R.dimen.share_title_content_size), Bitmap.Config.ARGB_8888);
            drawTitle(timeRangeBitmap,timeRange,decodeBitmap.getWidth()/2,(int) getResources().getDimension(R.dimen.share_title_content_size)/2);

            sourceBitmap = ScreenShotUtils.combine(timeRangeBitmap, decodeBitmap);
            // A start of 0 is the extra's default, meaning no range was passed, so the plain
            // decoded image is used without the strip.
            if (start == 0){
                sourceBitmap = decodeBitmap;
            }else {
                sourceBitmap = ScreenShotUtils.combine(timeRangeBitmap, decodeBitmap);
            }
        }
        WXInfoManager wxInfoManager = WXInfoManager.getWXInfoManager(context);
        // The listeners capture this activity's context and zhugeFrom, and run whenever the
        // manager reports a finished share.
        wxInfoManager.setShareListener((channel)->{
                RxBusDefault.getInstance().post(new ShareSuccessAction(channel));
                trackShareChannel(context, channel, zhugeFrom);
            });
        WeiBoInfoManager weiBoInfoManager = WeiBoInfoManager.getWeiBoInfoManager(context);
        weiBoInfoManager.setShareListener((channel)->{
            RxBusDefault.getInstance().post(new ShareSuccessAction(channel));
            trackShareChannel(context, channel, zhugeFrom);
        });


        // A BookDetail share uses the image as it is, with no logo.
        if ("BookDetail".equals(from)){
            shareBitmap = sourceBitmap;
            return;
        }
        Bitmap logoBitmap = isRewardShare ? BitmapFactory.decodeResource(getResources(), R.drawable.logo_reward_share)
                : BitmapFactory.decodeResource(getResources(), R.drawable.logo_qrcode);
        shareBitmap = ScreenShotUtils.attachLogo(sourceBitmap, logoBitmap);
    }


    @OnClick({R.id.share_dialog_parent, R.id.weixin_share, R.id.weibo_share, R.id.pengyouquan_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_dialog_parent:
                finish();
                break;
            case R.id.weixin_share:
                // The last argument picks the target: 0 for the weixin_share button and 1 for
                // pengyouquan_share.
                WeixinApiManager.WxShareImageObject(context,shareBitmap,0);
                finish();
                break;
            case R.id.pengyouquan_share:
                WeixinApiManager.WxShareImageObject(context,shareBitmap,1);
                finish();
                break;
            case R.id.weibo_share:
                WeiBoApiManager.sendWeiboMessage(((Activity) context), "", "", "", shareBitmap);
                finish();
                break;
        }
    }
    private void trackShareChannel(Context context,String channel,String from) {
        // Nothing is tracked for an empty channel. The event name is the "zhugefrom" extra when it
        // is present, and the "ZHUGE_KEY" extra otherwise.
        if (!TextUtils.isEmpty(channel)) {
            if (!TextUtils.isEmpty(from)){
                ZhugeApiManager.zhugeTrack(context, from, "分享渠道", channel);
            }else {
                ZhugeApiManager.zhugeTrack(context, zhugeKey, "分享渠道", channel);
            }
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Every click branch closes through here, so each close uses the fade animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Fills the whole bitmap white first, then draws str centred horizontally on x with its
     * baseline at y.
     */
    public void drawTitle(Bitmap bitmap,String str,int x,int y){
        Paint paint=new Paint();
        paint.setStrokeWidth(5);
        paint.setColor(getResources().getColor(R.color.black));
        paint.setTextSize(getResources().getDimension(R.dimen.share_title_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
        Canvas canvasTemp = new Canvas(bitmap);
        canvasTemp.drawColor(getResources().getColor(R.color.white));

        canvasTemp.drawText(str, x, y, paint);
    }
}
