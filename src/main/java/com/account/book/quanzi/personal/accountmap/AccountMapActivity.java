/*
 * Shows the user's recorded items as clustered markers on an AMap map, with a device-location dot
 * and a summary info window for each cluster. onCreate reads optional detail coordinates from the
 * intent, asks for location permission to start an AMapLocationClient, and sets up the map. Once
 * the map reports it has loaded, a background thread loads region items and hands them to a
 * ClusterOverlay: one fixed point in detail mode, otherwise the merged account and expense items
 * for the login id. Clicking a cluster stores its marker and items in fields, which getInfoWindow
 * and bindInfoWindow then read to build the summary; clicking the window forwards those totals and
 * items to the detail screen. The fromDetail flag, set from the intent and cleared by the show-all
 * action, decides where the camera starts, which window layout is used and whether the window can
 * be tapped.
 */
package com.account.book.quanzi.personal.accountmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.views.MyMapView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.map.ClusterClickListener;
import com.account.book.quanzi.utils.map.ClusterOverlay;
import com.account.book.quanzi.utils.map.RegionItem;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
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
 * Serves at once as cluster click handler, location client callback, info window provider and the
 * map's location source, so map events and location events all arrive on this one instance.
 */
public class AccountMapActivity extends BaseActivity implements ClusterClickListener,
        AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener, LocationSource {
    @BindView(R.id.map_view)
    MyMapView mMapView;
    @BindView(R.id.tv_show_all)
    TextView mTvShowAll;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;
    @BindView(R.id.btn_location)
    RelativeLayout mBtnLocation;
    @BindView(R.id.rl_show_all)
    RelativeLayout mRlShowAll;
    @BindView(R.id.iv_triangle)
    ImageView mIvTriangle;

    /**
     * Fetched once from mMapView in initData and null before that.
     */
    private AMap map;
    private UiSettings uiSettings;
    /**
     * Supplied by the map through activate and cleared by deactivate; the blue dot is only pushed
     * while this is non-null.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private ClusterOverlay clusterOverlay;
    /**
     * The latest fix with error code 0, which clickLocation reuses to recentre.
     */
    private AMapLocation lastLocation;
    private IExpenseDAO expenseDao;
    private IAccountExpenseDAO accountExpenseDao;
    /**
     * Items of the most recently clicked cluster, read by getInfoWindow, bindInfoWindow and
     * onInfoWindowClick.
     */
    private List<RegionItem> regionItems;

    private boolean fromDetail;
    private double detailLatitude;
    private double detailLongitude;
    private String detailLocation;

    /**
     * Together with income and expense, holds the summary last bound into an info window, which is
     * forwarded to the detail screen when that window is tapped.
     */
    private String location;//地点
    private double income;
    private double expense;

    private AccountMapSelectDialog selectDialog;

    /**
     * Cluster distance in dp, passed through DisplayUtil.dpToPx before it reaches ClusterOverlay.
     */
    private int clusterRadius = 25;// 聚合距离
    private Marker selectedMarker;
    /**
     * The last inflated summary window and its marker, so that repeated getInfoWindow calls for
     * the same marker reuse the view instead of inflating and summing again.
     */
    private View infoWindowView;
    private Marker infoWindowMarker;
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Lets only the first successful fix push the blue dot and zoom, and only outside detail mode.
     */
    private boolean isFirstLocation = true;
    /**
     * Limits the extra refresh and zoom in the cluster finish listener to the first clustering
     * pass.
     */
    private boolean needsInitialZoom = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is reported and the activity stays open, even if the map is
        // only partly set up.
        try {
            setContentView(R.layout.activity_account_map);
            ButterKnife.bind(this);
            mMapView.onCreate(savedInstanceState);
            // Detail-mode extras; the coordinates default to 0 when absent.
            fromDetail = getIntent().getBooleanExtra("EXTRA_IS_FROM_DETAIL", false);
            detailLatitude = getIntent().getDoubleExtra("EXTRA_DETAIL_Latitude", 0);
            detailLongitude = getIntent().getDoubleExtra("EXTRA_DETAIL_Longitude", 0);
            detailLocation = getIntent().getStringExtra("EXTRA_DETAIL_Location");
            // Seeds the text that detail mode's one-line info window shows.
            location = detailLocation;
            new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
                @Override
                public void onSuccessful() {
                    // The null check keeps a second grant from creating a second client.
                    if (locationClient == null) {
                        locationClient = new AMapLocationClient(AccountMapActivity.this);
                        locationOption = new AMapLocationClientOption();
                        locationClient.setLocationListener(AccountMapActivity.this);
                        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置定位模式为高精度模式
                        locationClient.setLocationOption(locationOption);
                        locationClient.startLocation();
                    }
                }

                @Override
                public void onFailure() {
                }
            }).request(Permission.LOCATION);

            // Called once request returns, so map setup does not wait for the permission callback.
            initData();
        } catch (Exception e) {

            ExceptionReportUtil.report(e);
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }



    private void initData() {
        // The map is fetched and configured only once.
        if (map == null) {
            map = mMapView.getMap();
            setupMap();
        }
        expenseDao = new ExpenseDAOImpl(this);
        accountExpenseDao = new AccountExpenseDAOImpl(this);

        // The label text doubles as the mode marker that clickShowAll compares against.
        if (fromDetail) {
            mTvShowAll.setText("显示全部");
        } else {
            mTvShowAll.setText("全部账本");
            mIvTriangle.setVisibility(View.VISIBLE);
        }
    }

    private void setupMap() {
        uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // Registering this as the location source makes the map call activate, which supplies
        // locationListener.
        map.setLocationSource(this);
        // The built-in button is turned off; btn_location with clickLocation takes its place.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(true);
        setupLocationStyle();
        map.setOnMapLoadedListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.map_my_location);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(imageView));

        // A transparent stroke and fill hide the accuracy circle, so only the icon shows.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        map.setMyLocationStyle(myLocationStyle);
        // Detail mode centres on the passed point at zoom 18; otherwise only the zoom changes
        // here.
        if (fromDetail) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(detailLatitude, detailLongitude), 18, 0, 0)));
        } else {
            map.moveCamera(CameraUpdateFactory.zoomTo(18));
        }

    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.btn_location)
    void clickLocation() {
        new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                // Does nothing until the map has activated the source and a successful fix exists.
                if (locationListener != null && lastLocation != null) {
                    locationListener.onLocationChanged(lastLocation);// 显示系统小蓝点
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lastLocation.getLatitude(),
                            lastLocation.getLongitude()), 18, 0, 0)));
                }
            }

            @Override
            public void onFailure() {
            }
        }).request(Permission.LOCATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clusterOverlay != null) {
            clusterOverlay.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // deactivate also stops the client and nulls locationClient and locationListener, so any
        // later callback finds no listener.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outSate) {
        super.onSaveInstanceState(outSate);
        mMapView.onSaveInstanceState(outSate);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Skipped in detail mode so that the camera stays on the passed point.
                if (isFirstLocation && !fromDetail) {
                    isFirstLocation = false;
                    locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    map.moveCamera(CameraUpdateFactory.zoomTo(18));
                }
                lastLocation = aMapLocation;
            } else {
                String errText = "定位失败";
                if (aMapLocation != null) {
                    errText += "," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                }
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Loading reads the database, so it runs on a plain thread, and every view change is
        // posted back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                List<RegionItem> items = new ArrayList<>();
                if (fromDetail) {
                    RegionItem item = new RegionItem();
                    item.setLatLng(new LatLng(detailLatitude, detailLongitude));
                    items.add(item);
                } else {
                    items = getAccountRegionItems();
                }

                // With items, the location and filter controls are revealed; with none, the
                // empty-state stub is inflated instead.
                if (items.size() > 0) {
                    showClusters(items);
                    runOnUiThread(() -> {
                        mBtnLocation.setVisibility(View.VISIBLE);
                        mRlShowAll.setVisibility(View.VISIBLE);
                    });
                } else {
                    runOnUiThread(() -> {
                        mViewStub.inflate();
                        findViewById(R.id.tv_go_record).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With at least one visible book it opens recording from the map,
                                // otherwise the home account screen.
                                if (new BookDAOImpl(AccountMapActivity.this).countVisibleBooks() > 0) {
                                    new PushUtil(AccountMapActivity.this).openBookRecordFromMap();
                                } else {
                                    new PushUtil(AccountMapActivity.this).openHomeAccount();
                                }
                                ZhugeApiManager.zhugeTrack(AccountMapActivity.this, "3.9_账单地图_去记账");
                            }
                        });
                    });

                }
            }
        }.start();
    }


    private void showClusters(List<RegionItem> list) {
        clusterOverlay = new ClusterOverlay(map, list,
                DisplayUtil.dpToPx(this.getApplicationContext(), clusterRadius),
                this.getApplicationContext(), this);
        // Only the first clustering pass acts: it refreshes the clusters and raises the zoom to 18
        // if the camera ended lower, so a finished zoom of 15 becomes 18 while 19 is left as it
        // is.
        clusterOverlay.setOnClusterFinishListener(position -> {
            if (needsInitialZoom) {
                needsInitialZoom = false;
                clusterOverlay.refreshClusters();
                if (position.zoom < 18) {
                    map.moveCamera(CameraUpdateFactory.zoomTo(18));
                }
            }
        });
    }

    /**
     * Merges account expense items with expense items for the id from getLoginInfo. Only expense
     * items not already in the account list, compared by equals, are appended; duplicates that
     * exist within the expense list itself are kept.
     */
    private List<RegionItem> getAccountRegionItems() {
        String bookId = getLoginInfo().id;
        List<RegionItem> accountItems = accountExpenseDao.getAccountExpenseRegionItems(bookId);
        List<RegionItem> expenseItems = expenseDao.getExpenseRegionItems(bookId);
        List<RegionItem> remains = new ArrayList<>();
        for (RegionItem item : expenseItems) {
            if (!accountItems.contains(item)) remains.add(item);
        }
        accountItems.addAll(remains);
        return accountItems;
    }

    @OnClick(R.id.rl_show_all)
    void clickShowAll() {
        // '显示全部' is shown only in detail mode, so tapping it loads every item and switches to the
        // book filter; any other label opens the filter dialog.
        if (mTvShowAll.getText().equals("显示全部")) {
            new Thread() {
                @Override
                public void run() {
                    List<RegionItem> items = getAccountRegionItems();
                    clusterOverlay.updateItems(items);
                    clusterOverlay.refreshClusters();
                    // Clearing fromDetail switches info windows to the summary layout and enables
                    // the tap-through to details.
                    fromDetail = false;
                    runOnUiThread(() -> {
                        mIvTriangle.setVisibility(View.VISIBLE);
                        mTvShowAll.setText("全部账本");
                    });
                }
            }.start();
        } else {
            // The dialog is built once, from the items the overlay holds at that moment, and
            // reused on later taps.
            if (selectDialog == null) {
                selectDialog = new AccountMapSelectDialog(this, clusterOverlay.getItems());
                selectDialog.setOnSelectListener((regions, title) -> {
                    clusterOverlay.clearClusters();
                    if (selectedMarker != null) {
                        // Alpha 0 hides the previously clicked marker before the overlay is
                        // rebuilt with the chosen regions.
                        selectedMarker.setAlpha(0);
                    }
                    clusterOverlay.updateItems(regions);
                    clusterOverlay.refreshClusters();
                    mIvTriangle.setVisibility(View.VISIBLE);
                    // Picking '显示全部' in the dialog shows '全部账本' instead, so the label never
                    // returns to detail mode's text.
                    if (title.equals("显示全部")) {
                        mTvShowAll.setText("全部账本");
                    } else mTvShowAll.setText(title);
                    return null;
                });

            }
            selectDialog.show();
            ZhugeApiManager.zhugeTrack(this, "3.9_账单地图_筛选账本");
        }
    }

    @Override
    public void onClick(Marker marker, List<RegionItem> list) {
        MyLog.verbose("AccountMapActivity", "clickMarker: " + marker.getId());
        // A second tap on the marker whose window is already open hides that window after a 50 ms
        // delay.
        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            if (selectedMarker.getId().equals(marker.getId())) {
                // 延时隐藏信息窗口
                new Handler().postDelayed(() -> selectedMarker.hideInfoWindow(), 50);
            }
        }
        // Recorded for getInfoWindow, which the map calls after this to build the window.
        selectedMarker = marker;
        this.regionItems = list;
        ZhugeApiManager.zhugeTrack(this, "3.2_发现页地图_点击圆点");
    }

    @Override
    public View getInfoWindow(Marker marker) {
        MyLog.verbose("AccountMapActivity", "getInfoWindow: " + marker.getId());
        View view;
        // Detail mode inflates a fresh one-line window showing the stored location on every call.
        if (fromDetail) {
            view = getLayoutInflater().inflate(R.layout.custom_info_window_one_line, null);
            TextView tv_location = view.findViewById(R.id.tv_location);
            tv_location.setText(location);
        } else {
            // Same marker reuses the cached view; a new marker inflates one and sums the items
            // saved by the last onClick, titled with the first item's location, so onClick must
            // run first.
            if (infoWindowMarker != null && infoWindowMarker.equals(marker)) {
                view = infoWindowView;
            } else {
                view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                infoWindowView = view;
                infoWindowMarker = marker;
                bindInfoWindow(view, regionItems.get(0).getLocation());
            }
        }
        return view;
    }


    private void bindInfoWindow(View view, String location) {
        TextView tv_location = view.findViewById(R.id.tv_location);
        TextView tv_count = view.findViewById(R.id.tv_count);
        TextView tv_income = view.findViewById(R.id.tv_income);
        TextView tv_expense = view.findViewById(R.id.tv_expense);
        tv_location.setText(location);
        // Location and totals are kept in fields for onInfoWindowClick.
        this.location = location;
        tv_count.setText(String.format("共%d笔", regionItems.size()));
        double income = 0, expense = 0;
        String incomeText, expenseText;
        // Type 1 counts as income and every other type as expense; items of type 1 for 30 and type
        // 2 for 12 give income 30 and expense 12, shown with '+' and '-' through
        // DecimalFormatUtil.
        for (RegionItem item : regionItems) {
            // 类型 1 为收入
            if (item.getType() == 1) {
                income += item.getAmount();
            } else {
                expense += item.getAmount();
            }
        }
        incomeText = "+" + DecimalFormatUtil.formatAmount(income);
        expenseText = "-" + DecimalFormatUtil.formatAmount(expense);
        tv_income.setText(incomeText);
        tv_expense.setText(expenseText);
        this.income = income;
        this.expense = expense;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Null here; the whole window comes from getInfoWindow.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Only outside detail mode: sends the summary from the last bindInfoWindow, the marker
        // position and a copied list of the cluster items as a parcelable list.
        if (!fromDetail) {
            Intent intent = new Intent(this, AccountMapDetailActivity.class);
            intent.putExtra("extra_location", location);
            intent.putExtra("extra_income", income);
            intent.putExtra("extra_expense", expense);
            intent.putExtra("extra_latitude", marker.getPosition().latitude);
            intent.putExtra("extra_longitude", marker.getPosition().longitude);
            intent.putParcelableArrayListExtra("extra_regions", new ArrayList<>(regionItems));
            startActivity(intent);
        }
    }

}
