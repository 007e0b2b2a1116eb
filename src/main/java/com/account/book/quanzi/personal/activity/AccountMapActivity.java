/*
 * Shows bookkeeping places on a map as clustered markers, or a single place when opened from one
 * record's detail. onCreate reads the intent extras, and initData and initMap then set up the map,
 * locating and info-window callbacks. onMapLoaded builds the ClusterOverlay on a worker thread,
 * either from the one detail point or from places merged from two DAOs. Tapping a cluster stores
 * its RegionItems in regionItems. getInfoWindow and fillInfoWindow total those items into the
 * popup, and onInfoWindowClick passes them to AccountMapDetailActivity. The fromDetail flag
 * switches several of these paths and is cleared once the user asks to show all places.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.views.MyMapView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.map.ClusterClickListener;
import com.account.book.quanzi.utils.map.ClusterOverlay;
import com.account.book.quanzi.utils.map.ClusterRender;
import com.account.book.quanzi.utils.map.RegionItem;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记账详情的地图
 */
public class AccountMapActivity extends BaseActivity implements ClusterClickListener, ClusterRender,
    AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, LocationSource {

    /**
     * Bound by the generated injector in onCreate. The lifecycle methods below forward to this
     * view.
     */
    @InjectView(R.id.map_view)
    MyMapView mMapView;
    @InjectView(R.id.iv_show_all)
    ImageView mIvShowAll;
    @InjectView(R.id.iv_refresh)
    ImageView mIvRefresh;

    /**
     * Obtained once in initData and shared by every map call in this class, including those on
     * worker threads.
     */
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate. While it is null, onLocationChanged returns early
     * and clickLocation shows a toast.
     */
    private OnLocationChangedListener locationListener;
    /**
     * Created in activate. deactivate destroys it and sets it to null, so a later activate builds
     * a new one.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private UiSettings uiSettings;

    // 点聚合
    private ClusterOverlay clusterOverlay;
    /**
     * In dp; onMapLoaded converts it to pixels before passing it to ClusterOverlay.
     */
    private int clusterSize = 25;
    /**
     * Keys 1 to 4 stand for the size bands in getClusterIcon, so each band's bitmap is drawn at
     * most once per activity.
     */
    private Map<Integer, Bitmap> iconCache = new HashMap<>();
    private AMapLocation currentLocation; // 当前定位
    private View infoWindowView; // 当前地图点上浮窗
    private Marker selectedMarker; // 当前点击的Marker
    /**
     * Replaced on each cluster tap. getInfoWindow, fillInfoWindow and onInfoWindowClick read it
     * afterwards.
     */
    private List<RegionItem> regionItems; // 当前点击的聚合点中的记账地点信息
    /**
     * Makes only the first successful fix update the location dot and zoom.
     */
    private boolean firstLocate = true;

    private IExpenseDAO expenseDao;
    private IAccountExpenseDAO accountExpenseDao;

    /**
     * True when started from a record's detail with coordinates. clickShowAll sets it to false on
     * its worker thread.
     */
    private boolean fromDetail;
    /**
     * Place text for the popup and the detail screen. It starts as the detail place and
     * fillInfoWindow overwrites it.
     */
    private String location;
    private double detailLatitude;
    private double detailLongitude;
    private String detailLocation;
    /**
     * Totals from the last fillInfoWindow call, which onInfoWindowClick forwards.
     */
    private double income;
    private double expense;
    /**
     * Lets the map-change callback do its refresh and zoom correction only once.
     */
    private boolean initialZoomPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_map);
        ButterKnife.inject(this);

        // The map view must receive onCreate with the saved state before initData asks it for the
        // map.
        mMapView.onCreate(savedInstanceState);

        // Missing extras give false and coordinates of 0, and detailLocation becomes null.
        fromDetail = getIntent().getBooleanExtra("EXTRA_IS_FROM_DETAIL", false);
        detailLatitude = getIntent().getDoubleExtra("EXTRA_DETAIL_Latitude", 0);
        detailLongitude = getIntent().getDoubleExtra("EXTRA_DETAIL_Longitude", 0);
        detailLocation = getIntent().getStringExtra("EXTRA_DETAIL_Location");
        location = detailLocation;

        initData();
    }

    @OnClick(R.id.back)
    void clickBack() {
        finish();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Guard so the map and its listeners are set up only once.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
        }
        expenseDao = new ExpenseDAOImpl(this);
        accountExpenseDao = new AccountExpenseDAOImpl(this);

        // In detail mode the show-all button replaces the refresh button, because only one point
        // is on the map.
        if (fromDetail) {
            mIvShowAll.setVisibility(View.VISIBLE);
            mIvRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化地图 绑定资源
     */
    private void initMap() {
        // 加载地图设置
        uiSettings = aMap.getUiSettings();
        // Zoom buttons are hidden because zoom is fixed at 18 in code.
        uiSettings.setZoomControlsEnabled(false); // 隐藏缩放按钮
        uiSettings.setTiltGesturesEnabled(false);

        // 设置定位源
        aMap.setLocationSource(this);// 设置定位监听
        // 设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        // 设置是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);

        // Applies the location icon and the first camera position before any points load.
        initLocationStyle();

        // Points are loaded from onMapLoaded, so clustering waits until the map has loaded.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 初始化定位样式
     */
    private void initLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();

        ImageView locationView = new ImageView(this);
        locationView.setImageResource(R.drawable.map_my_location);
        locationStyle.myLocationIcon(BitmapDescriptorFactory
            .fromView(locationView));

        // A transparent stroke and fill hide the accuracy circle and leave only the icon.
        locationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        locationStyle.strokeWidth(5f);// 设置圆形的边框粗细
        locationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色

        aMap.setMyLocationStyle(locationStyle);
        // Detail mode centres on the record at zoom 18. Otherwise only the zoom is set, and
        // onLocationChanged re-zooms after the first fix.
        if (fromDetail) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(detailLatitude, detailLongitude), 18, 0, 0)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        }
    }

    @Override
    public void onMapLoaded() {
        // The database reads and the overlay building run off the UI thread.
        new Thread() {
            @Override
            public void run() {
                List<RegionItem> items = new ArrayList<>();
                // The single detail item carries only coordinates, with no amount, type or place
                // text.
                if (fromDetail) {
                    RegionItem item = new RegionItem();
                    LatLng latLng = new LatLng(detailLatitude, detailLongitude);
                    item.setLatLng(latLng);
                    items.add(item);
                } else {
                    items = loadRegionItems();
                    MyLog.debug(AccountMapActivity.class.getSimpleName(), items.toString());
                }
                // Cluster size is passed in pixels. This activity is passed twice because it
                // implements both ClusterClickListener and ClusterRender.
                clusterOverlay = new ClusterOverlay(aMap, items,
                    DisplayUtil.dip2px(getApplicationContext(), clusterSize),
                    getApplicationContext(),
                    AccountMapActivity.this,
                    AccountMapActivity.this);
                clusterOverlay.setOnMapChangeListener(new ClusterOverlay.OnMapChangeListener() {
                    @Override
                    public void onMapChange(CameraPosition cameraPosition) {
                        // On the first camera change the overlay is refreshed, and the zoom is
                        // pulled back to 18 if it has dropped. Later camera changes do nothing
                        // here.
                        if (initialZoomPending) {
                            initialZoomPending = false;
                            clusterOverlay.refreshClusters();
                            if (cameraPosition.zoom < 18) {
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                            }
                        }
                    }
                });

            }
        }.start();
    }

    /**
     * 从数据库读点
     */
    private List<RegionItem> loadRegionItems() {
        // 读取账本记账地点
        String phone = getLoginInfo().id;
        // Both queries are keyed by the logged-in user's id.
        List<RegionItem> accountPlaces = accountExpenseDao.queryRegionItems(phone);
        // 读取流水地点
        List<RegionItem> recordPlaces = expenseDao.queryRegionItems(phone);
        // 去重
        List<RegionItem> items = new ArrayList<>();
        // Duplicates are found with contains, that is RegionItem.equals. With account places [A,
        // B] and record places [B, C], the result is [A, B, C]. Duplicates inside recordPlaces
        // itself are kept.
        for (RegionItem recordPlace : recordPlaces) {
            if (!accountPlaces.contains(recordPlace)) {
                items.add(recordPlace);
            }
        }
        // The returned list is the account list extended in place, with account places first.
        accountPlaces.addAll(items);
        return accountPlaces;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each activity lifecycle call to keep its rendering in step.
        mMapView.onResume();// 相机和View生命周期回调
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 复位
        if (clusterOverlay != null) {
            // Frees the overlay's markers and resources before the map view itself is destroyed.
            clusterOverlay.onDestroy();
        }
        // 相机和View生命周期回调
        mMapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        // Also clears locationListener, so a late location callback returns early.
        deactivate();
    }

    @Override
    public Bitmap getClusterIcon(int clusterNum) {
        Bitmap bitmap = null;
        // Size bands: 1 to 9 get the plain 19dp dot, 10 to 99 a 35dp icon, 100 to 999 a 50dp icon,
        // and 1000 or more a 100dp icon. For example, a cluster of 250 uses key 3, drawn at 50dp.
        if (clusterNum < 10) {
            bitmap = iconCache.get(1);
            if (bitmap == null) {
                bitmap = createDefaultIcon();
                iconCache.put(1, bitmap);
            }

        } else if (clusterNum < 100) {
            bitmap = iconCache.get(2);
            if (bitmap == null) {
                bitmap = createClusterIcon(DisplayUtil.dip2px(this, 35));
                iconCache.put(2, bitmap);
            }
        } else if (clusterNum < 1000) {
            bitmap = iconCache.get(3);
            if (bitmap == null) {
                bitmap = createClusterIcon(DisplayUtil.dip2px(this, 50));
                iconCache.put(3, bitmap);
            }
        } else {
            bitmap = iconCache.get(4);
            if (bitmap == null) {
                bitmap = createClusterIcon(DisplayUtil.dip2px(this, 100));
                iconCache.put(4, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 默认的点
     */
    private Bitmap createDefaultIcon() {
        // A 19dp white disc with a 15dp coloured disc centred inside it.
        int onceSize = DisplayUtil.dip2px(this, 19);
        int radiusSize = DisplayUtil.dip2px(this, 15);
        Bitmap bitmap = Bitmap.createBitmap(onceSize, onceSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, onceSize, onceSize);

        paint.setColor(Color.WHITE);
        canvas.drawArc(rectF, 0, 360, true, paint);

        // With 38px and 30px after conversion, the centre is 19 and the inner disc spans 4 to 34
        // on both axes.
        int top = onceSize / 2;
        RectF rectF1 = new RectF(top - radiusSize / 2, top - radiusSize / 2, top + radiusSize / 2, top + radiusSize / 2);
        paint.setColor(Color.parseColor("#FFFF732D"));
        canvas.drawArc(rectF1, 0, 360, true, paint);
        return bitmap;
    }

    /**
     * 聚合点
     */
    private Bitmap createClusterIcon(int height) {
        int onceSize = DisplayUtil.dip2px(this, 19);
        int radiusSize = DisplayUtil.dip2px(this, 15);

        Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        RectF rectF = new RectF(0, 0, height, height);

        // The outer halo fills the whole bitmap at 40% opacity (alpha 102).
        paint.setColor(Color.parseColor("#FFFFC775"));
        paint.setAlpha((int) (0.4f * 255));
        paint.setAntiAlias(true);

        canvas.drawArc(rectF, 0, 360, true, paint);

        int top = height / 2;
        // The white and coloured discs use the same sizes as createDefaultIcon, so a cluster looks
        // like the single dot with a halo around it.
        RectF rectF1 = new RectF(top - onceSize / 2, top - onceSize / 2, top + onceSize / 2, top + onceSize / 2);
        paint.setColor(Color.WHITE);
        // Alpha is raised back to opaque so the inner discs hide the halo.
        paint.setAlpha(255);
        canvas.drawArc(rectF1, 0, 360, true, paint);

        RectF rectF2 = new RectF(top - radiusSize / 2, top - radiusSize / 2, top + radiusSize / 2, top + radiusSize / 2);
        paint.setColor(Color.parseColor("#FFFF732D"));
        canvas.drawArc(rectF2, 0, 360, true, paint);
        return bitmap;
    }

    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        // Returns when no map listener is active, for example after deactivate.
        if (locationListener == null || amapLocation == null) {
            return;
        }
        // Error code 0 means a fix was obtained. Any other code is only logged.
        if (amapLocation != null
            && amapLocation.getErrorCode() == 0) {
            // Only the first fix, and only outside detail mode, moves the location dot and sets
            // zoom 18. Later fixes are just stored; the dot moves again only through
            // clickLocation.
            if (firstLocate && !fromDetail) {
                firstLocate = false;
                locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            }
            MyLog.debug(AccountMapActivity.class.getSimpleName(), "latitude: " + amapLocation.getLatitude()
                + ", longitude: " + amapLocation.getLongitude());
            currentLocation = amapLocation;
        } else {
            String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            Log.e("AmapErr", errText);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // One client per activation, in high-accuracy mode, with this activity receiving its
        // fixes.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 开始定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore fixes that arrive while the
        // client stops.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @OnClick(R.id.btn_location)
    void clickLocation() {
        // Needs both an active listener and at least one successful fix. Otherwise a toast asks
        // the user to allow location access.
        if (locationListener != null && currentLocation != null) {
            locationListener.onLocationChanged(currentLocation);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 18, 0, 0)));
        } else {
            Toast.makeText(this, "获取当前位置失败，需要打开位置权限", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_show_all)
    void clickShowAll() {
        // The background thread uses clusterOverlay, so a tap before onMapLoaded has built the
        // overlay is ignored.
        if (clusterOverlay == null) {
            return;
        }
        // Reloads all places, replaces the overlay's items and reclusters. Only then does it leave
        // detail mode, so popups switch to the cluster layout.
        new Thread() {
            @Override
            public void run() {
                List<RegionItem> list = loadRegionItems();
                clusterOverlay.setClusterItems(list);
                clusterOverlay.refreshClusters();
                fromDetail = false;
            }
        }.start();
        // The buttons are swapped at once on the UI thread, without waiting for the reload.
        mIvShowAll.setVisibility(View.GONE);
        mIvRefresh.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_refresh)
    void clickRefresh() {
        // Same guard as clickShowAll. This reloads the points without changing the mode.
        if (clusterOverlay == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                List<RegionItem> list = loadRegionItems();
                clusterOverlay.setClusterItems(list);
                clusterOverlay.refreshClusters();
            }
        }.start();
    }

    // 开始设置popWindow
    @Override
    public View getInfoWindow(Marker marker) {
        MyLog.debug(AccountMapActivity.class.getSimpleName(), "getInfoWindow: " + marker.getId());
        // Detail mode inflates a new one-line window each time, showing the place text.
        if (fromDetail) {
            View view = getLayoutInflater().inflate(R.layout.custom_info_window_one_line, null);
            TextView locationText = (TextView) view.findViewById(R.id.tv_location);
            locationText.setText(location);
            return view;
        } else {
            // Tapping the same marker again returns the cached view, so the totals are not
            // recomputed.
            if (selectedMarker != null && selectedMarker.equals(marker)) {
                return infoWindowView;
            }
            infoWindowView = getLayoutInflater().inflate(R.layout.custom_info_window, null);
            selectedMarker = marker;
            // The first item's place text names the whole cluster. onClusterClick must already
            // have set regionItems.
            fillInfoWindow(infoWindowView, regionItems.get(0).getLocation());
            return infoWindowView;
        }
    }

    private void fillInfoWindow(View infoWindowView, String location) {
        TextView locationText = (TextView) infoWindowView.findViewById(R.id.tv_location);
        TextView countText = (TextView) infoWindowView.findViewById(R.id.tv_count);
        TextView incomeText = (TextView) infoWindowView.findViewById(R.id.tv_income);
        TextView expenseText = (TextView) infoWindowView.findViewById(R.id.tv_expense);
        locationText.setText(location);
        this.location = location;
        // The count is the number of items in the tapped cluster.
        countText.setText(String.format("共%d笔", regionItems.size()));
        // 统计收入和支出，类型1为收入
        double incomeSum = 0;
        double expenseSum = 0;
        for (RegionItem regionItem : regionItems) {
            // Type 1 counts as income and every other type as expense. For example, a type-1 item
            // of 50 plus items of 20 and 5 show +50 and -25.
            if (regionItem.getType() == 1) {
                incomeSum += regionItem.getAmount();
            } else {
                expenseSum += regionItem.getAmount();
            }
        }
        incomeText.setText("+"+DecimalFormatUtil.formatAmount(incomeSum));
        expenseText.setText("-"+DecimalFormatUtil.formatAmount(expenseSum));
        // Kept for onInfoWindowClick, which passes them to the detail screen.
        income = incomeSum;
        expense = expenseSum;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow supplies the whole window.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A detail-mode popup opens nothing when tapped.
        if (!fromDetail) {
            Intent intent = new Intent(this, AccountMapDetailActivity.class);
            intent.putExtra("extra_location", location);
            intent.putExtra("extra_income", income);
            intent.putExtra("extra_expense", expense);
            intent.putExtra("extra_latitude", marker.getPosition().latitude);
            intent.putExtra("extra_longitude", marker.getPosition().longitude);
            // The items are copied into an ArrayList, the type the intent's list extra takes.
            intent.putParcelableArrayListExtra("extra_regions", new ArrayList<>(regionItems));
            startActivity(intent);
        }
    }

    @Override
    public void onClusterClick(Marker marker, List<RegionItem> regionItemList) {
        MyLog.debug(AccountMapActivity.class.getSimpleName(), "clickMarker: " + marker.getId());
        // Stored here because the info window for this marker is built from this list.
        this.regionItems = regionItemList;
        ZhugeApiManager.zhugeTrack(this, "3.2_发现页地图_点击圆点");
    }
}
