/*
 * Shows a fixed map of one place with a count-sized bubble marker and an income and expense
 * summary, and shares a composite image of it to WeChat, WeChat moments or Weibo. onCreate reads
 * the place and totals from Intent extras, then initMap fixes the camera and disables gestures
 * before addMarker draws the bubble. A share click stores the channel in shareChannel, records an
 * analytics event and asks AMap for a map screenshot. The asynchronous onMapScreenShot callback
 * then overlays that map image and the statistics panel onto a capture of the content layout and
 * dispatches on the stored channel.
 */
package com.account.book.quanzi.personal.accountmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzigrowth.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;

public class AccountMapShareActivity extends BaseActivity implements AMap.OnMapScreenShotListener{
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(com.account.book.quanzi.R.id.tv_location)
    TextView mTvLocation;
    @BindView(com.account.book.quanzi.R.id.tv_count)
    TextView mTvCount;
    @BindView(com.account.book.quanzi.R.id.tv_income)
    TextView mTvIncome;
    @BindView(com.account.book.quanzi.R.id.tv_expense)
    TextView mTvExpense;
    @BindView(com.account.book.quanzi.R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(com.account.book.quanzi.R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(com.account.book.quanzi.R.id.rl_statistics)
    RelativeLayout mRlStatistics;
    /**
     * Obtained from the map fragment in onCreate; every camera, marker and screenshot call goes
     * through it.
     */
    private AMap map;
    private double latitude,longitude;
    private int count;
    private double income,expense;
    /**
     * Keys that the starting Intent fills; a missing numeric extra reads as 0, and a missing
     * location gives null label text.
     */
    public final static String EXTRA_LATITUDE = "extra_latitude";
    public final static String EXTRA_LONGITUDE = "extra_longitude";
    public final static String EXTRA_LOCATION = "extra_location";
    public final static String EXTRA_COUNT = "extra_count";
    public final static String EXTRA_INCOME = "extra_income";
    public final static String EXTRA_EXPENSE = "extra_expense";

    // 0 = WeChat, 1 = WeChat moments, 2 = Weibo
    private int shareChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_account_map_share);
        // Binding must follow setContentView so that the annotated views exist.
        ButterKnife.bind(this);
        mTvLocation.setText(getIntent().getStringExtra(EXTRA_LOCATION));
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().add(com.account.book.quanzi.R.id.frame_layout,supportMapFragment).commit();
        map = supportMapFragment.getMap();
        // The extras are read before initMap and showSummary because both use these fields.
        latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE,0);
        longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE,0);
        count = getIntent().getIntExtra(EXTRA_COUNT,0);
        income = getIntent().getDoubleExtra(EXTRA_INCOME,0);
        expense = getIntent().getDoubleExtra(EXTRA_EXPENSE,0);
        initMap();
        showSummary();
    }

    private void showSummary() {
        // The count is shown as a plain integer, while both amounts go through formatMoney.
        mTvCount.setText(String.format("%d",count));
        mTvIncome.setText(DecimalFormatUtil.formatMoney(income));
        mTvExpense.setText(DecimalFormatUtil.formatMoney(expense));
    }
    private void initMap() {
        // Centering the camera 0.0003 degrees south of the point, at zoom 18 with no tilt or
        // rotation, puts the marker a little above the middle of the map.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude-0.0003,longitude),18f,0f,0f)));
        UiSettings uiSettings = map.getUiSettings();
        // With the zoom, tilt and scroll gestures off, the view stays fixed, so the later
        // screenshot matches the camera set here.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);//禁止倾斜手势
        uiSettings.setScrollGesturesEnabled(false);//禁止滑动手势
        uiSettings.setZoomGesturesEnabled(false);
        addMarker();
    }
    private void addMarker() {
        LatLng latlng  = new LatLng(latitude,  longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f).icon(createMarkerIcon(count)).position(latlng);
        final Marker marker = map.addMarker(markerOptions);
        // The marker fades in from fully transparent to opaque.
        AlphaAnimation animation = new AlphaAnimation(0,1);
        marker.setAnimation(animation);
        marker.startAnimation();
    }
    /**
     * Wraps the bubble bitmap in an ImageView so that AMap can build the marker icon from a view;
     * the argument only selects the bubble size.
     */
    private BitmapDescriptor createMarkerIcon(int uid) {
        ImageView imageView = new ImageView(this);
        Bitmap bitmap = createBubbleBitmap(uid);
        imageView.setImageBitmap(bitmap);
        return BitmapDescriptorFactory.fromView(imageView);
    }
    /**
     * Picks the bubble by order of magnitude: 7 gives the small 19dp dot, 42 a 35dp halo, 512 a
     * 50dp halo, and 1000 or more a 100dp halo. Zero and negative counts fall into the small case.
     */
    public Bitmap createBubbleBitmap(int count){
        if(count<10){
            return createSmallBubble();
        }else if(count<100){
            return createBubble(DisplayUtil.dpToPx(this,35));
        }else if(count<1000){
            return createBubble(DisplayUtil.dpToPx(this,50));
        }else{
            return createBubble(DisplayUtil.dpToPx(this,100));
        }
    }
    private Bitmap createSmallBubble(){
        // size1 is the outer white disc and size2 the colored dot centered inside it, which leaves
        // a white ring about 2dp wide.
        int size1 = DisplayUtil.dpToPx(this,19);
        int size2 = DisplayUtil.dpToPx(this,15);
        Bitmap bitmap = Bitmap.createBitmap(size1,size1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF outerRect = new RectF(0,0,size1,size1);
        paint.setColor(Color.WHITE);
        canvas.drawArc(outerRect,0,360,true,paint);
        RectF dotRect = new RectF(size1/2-size2/2,size1/2-size2/2,size1/2+size2/2,size1/2+size2/2);
        paint.setColor(Color.parseColor("#FFFF732D"));
        canvas.drawArc(dotRect,0,360,true,paint);
        return bitmap;
    }
    private Bitmap createBubble(int size){
        int size1 = DisplayUtil.dpToPx(this,19);
        int size2 = DisplayUtil.dpToPx(this,15);
        Bitmap bitmap = Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF outerRect = new RectF(0,0,size,size);
        paint.setColor(Color.parseColor("#FFFFC775"));
        // Alpha 102 of 255 gives the outer halo 40% opacity; the white ring and the dot, the same
        // as in the small bubble, are then drawn opaque on top of it.
        paint.setAlpha(102);
        canvas.drawArc(outerRect,0,360,true,paint);
        RectF dotRect1 = new RectF(size/2-size1/2,size/2-size1/2,size/2+size1/2,size/2+size1/2);
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        canvas.drawArc(dotRect1,0,360,true,paint);
        RectF dotRect = new RectF(size/2-size2/2,size/2-size2/2,size/2+size2/2,size/2+size2/2);
        paint.setColor(Color.parseColor("#FFFF732D"));
        canvas.drawArc(dotRect,0,360,true,paint);
        return bitmap;
    }

    @OnClick(R.id.iv_close)
    void clickClose(){
        finish();
        // Passing 0,0 removes the exit animation so the screen closes at once.
        overridePendingTransition(0,0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(0,0);
                break;
            default:
                return super.onKeyDown(keyCode,event);
        }
        return false;
    }

    @OnClick(R.id.weixinLayout)
    void clickWeixin(){
        // The screenshot arrives asynchronously in onMapScreenShot, which reads shareChannel, so
        // the channel must be stored before this call.
        shareChannel =  0;
        map.getMapScreenShot(this);
        String channel = "微信";
        trackShare(channel);
    }

    @OnClick(R.id.pengyouquanLayout)
    void clickPengyouquan(){
        shareChannel =  1;
        map.getMapScreenShot(this);
        String channel = "朋友圈";
        trackShare(channel);
    }

    @OnClick(R.id.weiboLayout)
    void clickWeiboLayout(){
        shareChannel = 2;
        map.getMapScreenShot(this);
        String channel = "微博";
        trackShare(channel);
    }
    /**
     * Logs one analytics event per share click, with the channel label passed as a property value.
     */
    private void trackShare(String channel) {

        ZhugeApiManager.zhugeTrack(this, "3.2"+"_"+"发现页"+"_"+"账单地图分享","分享渠道",channel);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The close button and share bar are hidden so that the capture of mRlContent leaves them
        // out, and they are shown again once the share call returns.
        mIvClose.setVisibility(View.INVISIBLE);
        rlShare.setVisibility(View.INVISIBLE);
        Bitmap allBitmap = ScreenShotUtils.captureView(mRlContent);
        Canvas canvas = new Canvas(allBitmap);
        // AMap's map bitmap is drawn onto the capture starting just below the top bar, at y equal
        // to rlTop's height.
        canvas.drawBitmap(bitmap,0,rlTop.getHeight(),null);
        // The statistics panel is captured separately and drawn again over the map, centered: with
        // content 1080px wide and a panel 900px wide, x is 540-450=90, and y is the panel's top
        // plus 5dp.
        Bitmap statisticsBitmap = ScreenShotUtils.captureView(mRlStatistics);
        canvas.drawBitmap(statisticsBitmap,mRlContent.getWidth()/2-statisticsBitmap.getWidth()/2
                ,mRlStatistics.getTop()+DisplayUtil.dpToPx(this,5),null);
        // Channels 0 and 1 both go to WeChat and differ only in the last argument; 2 sends the
        // image to Weibo with empty text fields; any other value shares nothing.
        switch (shareChannel){
            case 0:
                WeixinApiManager.WxShareImageObject(this, allBitmap, 0);
                break;
            case 1:
                WeixinApiManager.WxShareImageObject(this,allBitmap,1);
                break;
            case 2:
                WeiBoApiManager.sendWeiboMessage(this,"","",""
                        ,allBitmap);
                break;
        }
        mIvClose.setVisibility(View.VISIBLE);
        rlShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }
}
