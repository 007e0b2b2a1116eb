/*
 * Builds a shareable picture of one map location and sends it to WeChat or Weibo. onCreate reads
 * the location, coordinates and totals from the Intent, adds a map fragment, points a fixed,
 * non-interactive camera at the spot and places one marker whose size depends on the record count.
 * A share tap records the channel, asks the map for a screenshot and logs an analytics event. The
 * screenshot callback combines the map image with a capture of the surrounding layout and passes
 * the result to the chosen channel. Close and the back key both finish with no transition
 * animation.
 */
package com.account.book.quanzi.personal.activity;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ScreenShotUtils;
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

public class AccountMapShareActivity extends BaseActivity implements AMap.OnMapScreenShotListener {
    @InjectView(R.id.tv_location)
    TextView mTvLocation;
    @InjectView(R.id.tv_count)
    TextView mTvCount;
    @InjectView(R.id.tv_income)
    TextView mTvIncome;
    @InjectView(R.id.tv_expense)
    TextView mTvExpense;
    @InjectView(R.id.rl_content)
    RelativeLayout mRlContent;
    @InjectView(R.id.iv_close)
    ImageView mIvClose;
    @InjectView(R.id.rl_share)
    RelativeLayout rlShare;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.rl_statistics)
    RelativeLayout mRlStatistics;

    private AMap aMap;
    private double latitude;
    private double longitude;
    private int count;
    private double income;
    private double expense;
    // 0: WeChat friend, 1: WeChat moments, 2: Weibo
    private int shareChannel;

    /**
     * Sends one analytics event per share tap, with the channel label as its property value.
     */
    private void trackShare(String channel) {
        ZhugeApiManager.zhugeTrack(this, "3.2_发现页_账单地图分享", "分享渠道", channel);
    }

    /**
     * Wraps the count-dependent bitmap in an ImageView so the map library can turn a view into a
     * marker icon.
     */
    private BitmapDescriptor createMarkerDescriptor(int count) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(getClusterBitmap(count));
        return BitmapDescriptorFactory.fromView(imageView);
    }

    /**
     * Despite its name, radius is used as the full side length of the square bitmap. Three discs
     * are drawn from the back forward: a translucent outer disc filling the square, a white disc
     * 19dp across and an orange dot 15dp across, both centred. With integer halves, a radius of 70
     * and a white width of 38 put the white disc between 16 and 54 on both axes.
     */
    private Bitmap createCircleBitmap(int radius) {
        int dotDistance = DisplayUtil.dip2px(this, 19);
        int dotRadius = DisplayUtil.dip2px(this, 15);

        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RectF outerOval = new RectF(0, 0, radius, radius);
        paint.setColor(Color.parseColor("#FFFFC775"));
        // 102 out of 255 makes the outer disc about 40% opaque, so the map shows through it.
        paint.setAlpha(102);
        canvas.drawArc(outerOval, 0, 360, true, paint);

        int centre = radius / 2;
        RectF circleOval = new RectF(centre - dotDistance / 2, centre - dotDistance / 2,
                centre + dotDistance / 2, centre + dotDistance / 2);
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        canvas.drawArc(circleOval, 0, 360, true, paint);

        RectF dotOval = new RectF(centre - dotRadius / 2, centre - dotRadius / 2,
                centre + dotRadius / 2, centre + dotRadius / 2);
        paint.setColor(Color.parseColor("#FFFF732D"));
        canvas.drawArc(dotOval, 0, 360, true, paint);
        return bitmap;
    }

    /**
     * Fills the statistics texts from the fields read in onCreate, so it must run after those
     * fields are set.
     */
    private void showStatistics() {
        mTvCount.setText(String.format("%d", count));
        mTvIncome.setText(DecimalFormatUtil.formatAmount(income));
        mTvExpense.setText(DecimalFormatUtil.formatAmount(expense));
    }

    private void setupMap() {
        // Centring the camera 0.0003 degrees south of the spot puts the marker somewhat above the
        // middle of the screen. The arguments are zoom 18, tilt 0 and bearing 0; with all gestures
        // turned off below, the map stays exactly at this view.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude - 0.0003, longitude), 18f, 0f, 0f)));
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setScrollGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);
        addLocationMarker();
    }

    private void addLocationMarker() {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions();
        // An anchor of 0.5, 0.5 centres the icon on the coordinate instead of hanging it from its
        // bottom edge.
        options.anchor(0.5f, 0.5f).icon(createMarkerDescriptor(count)).position(latLng);
        Marker marker = aMap.addMarker(options);
        // A fade from alpha 0 to 1 makes the marker appear gradually.
        marker.setAnimation(new AlphaAnimation(0f, 1f));
        marker.startAnimation();
    }

    /**
     * Used for small counts: a 19dp white disc with a centred 15dp orange dot, with no translucent
     * halo.
     */
    private Bitmap createDotBitmap() {
        int radius = DisplayUtil.dip2px(this, 19);
        int dotRadius = DisplayUtil.dip2px(this, 15);
        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RectF outerOval = new RectF(0, 0, radius, radius);
        paint.setColor(Color.WHITE);
        canvas.drawArc(outerOval, 0, 360, true, paint);

        int center = radius / 2;
        RectF innerOval = new RectF(center - dotRadius / 2, center - dotRadius / 2, center + dotRadius / 2, center + dotRadius / 2);
        paint.setColor(Color.parseColor("#FFFF732D"));
        canvas.drawArc(innerOval, 0, 360, true, paint);
        return bitmap;
    }

    /**
     * The count picks the marker's size: 7 gives the plain dot, 42 a 35dp circle, 150 a 50dp
     * circle, and any count of 1000 or more a 100dp circle. A negative count also falls into the
     * first branch.
     */
    public Bitmap getClusterBitmap(int count) {
        if (count < 10) {
            return createDotBitmap();
        } else if (count < 100) {
            return createCircleBitmap(DisplayUtil.dip2px(this, 35));
        } else if (count < 1000) {
            return createCircleBitmap(DisplayUtil.dip2px(this, 50));
        } else {
            return createCircleBitmap(DisplayUtil.dip2px(this, 100));
        }
    }

    @OnClick(R.id.iv_close)
    void clickClose() {
        // Passing 0, 0 turns off the exit animation; the back key does the same.
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.weixinLayout)
    void clickWeixin() {
        // The channel must be stored before the screenshot request, because onMapScreenShot reads
        // it later to decide where the image goes.
        shareChannel = 0;
        aMap.getMapScreenShot(this);

        trackShare("微信");
    }

    @OnClick(R.id.pengyouquanLayout)
    void clickPengyouquan() {
        shareChannel = 1;
        aMap.getMapScreenShot(this);

        trackShare("朋友圈");
    }

    @OnClick(R.id.weiboLayout)
    void clickWeiboLayout() {
        shareChannel = 2;
        aMap.getMapScreenShot(this);

        trackShare("微博");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_map_share);
        ButterKnife.inject(this);
        mTvLocation.setText(getIntent().getStringExtra("extra_location"));
        // The fragment is created and added here instead of being declared in the layout, and aMap
        // is taken from it straight away for setupMap below.
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout,
                supportMapFragment).commit();
        aMap = supportMapFragment.getMap();
        latitude = getIntent().getDoubleExtra("extra_latitude", 0.0d);
        longitude = getIntent().getDoubleExtra("extra_longitude", 0.0d);
        // Read with getIntExtra to match the int the detail screen puts; a missing value gives 0,
        // which falls into the smallest marker size.
        count = getIntent().getIntExtra("extra_count", 0);
        income = getIntent().getDoubleExtra("extra_income", 0.0d);
        expense = getIntent().getDoubleExtra("extra_expense", 0.0d);
        setupMap();
        showStatistics();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The close icon and share bar are hidden before the layout is captured so they don't show
        // in the shared image; they are shown again at the end.
        mIvClose.setVisibility(View.INVISIBLE);
        rlShare.setVisibility(View.INVISIBLE);
        Bitmap bitmapShare = ScreenShotUtils.getViewBitmap(mRlContent);
        Canvas canvas = new Canvas(bitmapShare);
        // The map screenshot is painted onto the layout capture starting just below the top bar,
        // at a y offset equal to rlTop's height.
        canvas.drawBitmap(bitmap, 0, rlTop.getHeight(), null);

        Bitmap locationBitmap = ScreenShotUtils.getViewBitmap(mRlStatistics);
        // The statistics block is drawn again on top of the map image, centred across the content:
        // with a content width of 1080 and a block width of 600, x is 540 - 300 = 240. It sits 5dp
        // below the block's own top edge.
        canvas.drawBitmap(locationBitmap, mRlContent.getWidth() / 2 - locationBitmap.getWidth() / 2, mRlStatistics.getTop() + DisplayUtil.dip2px(this, 5), null);
        // Channels 0 and 1 both go to the WeChat helper, which receives the channel number as its
        // last argument; 2 goes to Weibo. Any other value sends nothing.
        switch (shareChannel) {
            case 0:
                WeixinApiManager.WxShareImageObject(this, bitmapShare, 0);
                break;
            case 1:
                WeixinApiManager.WxShareImageObject(this, bitmapShare, 1);
                break;
            case 2:
                WeiBoApiManager.sendWeiboMessage(this, "", "", "", bitmapShare);
                break;
        }
        mIvClose.setVisibility(View.VISIBLE);
        rlShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int state) {

    }
}
