/*
 * Lets the user pick a place for an expense. A nearby POI search starts once the AMap location
 * client reports a usable fix, and submitting a keyword replaces it with a keyword POI search.
 * Scrolling to the bottom requests the next page through the same poiQuery and poiSearch pair.
 * When CoordinateConverter reports the current coordinates as outside AMap data, startSearch
 * instead sends a Google reverse-geocode request, which geocodeAddress and showGeocodeResult
 * repeat on a failed parse. Every result is appended to addressList, which LocationSearchAdapter
 * renders, and picking a row posts it on the EventBus and closes the screen.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.entity.AddressEncode;
import com.account.book.quanzi.network.HttpUtil;
import com.account.book.quanzi.personal.adapter.LocationSearchAdapter;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.StringUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAddressActivity extends BaseActivity implements TextView.OnEditorActionListener, LocationSearchAdapter.onItemClickListener,
		AMapLocationListener, PoiSearch.OnPoiSearchListener {
	//数据变量
	private double latitude = 0;
	/**
	 * Together with latitude, this stays 0 until onLocationChanged stores a fix; startSearch uses
	 * both for the AMap coverage check and the Google request, so a keyword submitted before any
	 * fix is checked at 0,0.
	 */
	private double longitude = 0;
	private String address = null;
	/**
	 * Holds only the most recent page of POIs; each page is copied into addressList as
	 * ExpenseAddressEntity rows.
	 */
	private List<PoiItem> poiItems;//poi数据
	//视图变量
	private RecyclerView recyclerView = null;
	private LinearLayoutManager layoutManager;
	private ProgressBar progressBar = null;
	private EditText locationEdit = null;
	private ImageView backButton = null;
	private InputMethodManager inputMethodManager;
	private LocationSearchAdapter adapter = null;
	/**
	 * Passed to the adapter at creation and then changed in place, followed by
	 * notifyDataSetChanged; index 0 is a blank entry after onCreate and after every keyword
	 * search.
	 */
	private List<ExpenseAddressEntity> addressList = new ArrayList<>();
	//搜索条件变量
	private String poiTypeFilter = "餐饮服务|购物服务|体育休闲服务|风景名胜|交通设施服务|公共设施汽车服务|汽车维修|摩托车服务";
	/**
	 * Only onEditorAction resets this to 0; the nearby search in onLocationChanged uses whatever
	 * value it holds.
	 */
	private int pageNum = 0;
	private String keyword = null;
	private PoiResult poiResult;  // poi返回的结果
	/**
	 * Besides driving paging, this is the identity check in onPoiSearched: a result whose query is
	 * not equal to the current poiQuery is dropped, so pages from a replaced search are not
	 * appended.
	 */
	private PoiSearch.Query poiQuery;// Poi查询条件类
	private PoiSearch poiSearch = null;
	//编辑账目变量
	private String expenseId = null;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private ExpenseDAOImpl expenseDao = null;
	private ExpenseEntity expense = null;
	/**
	 * Read from the "entity" extra; it becomes the second row only when its selected flag is set.
	 */
	private ExpenseAddressEntity presetAddress = null;
	/**
	 * Reset to 0 by each new Google lookup in startSearch; showGeocodeResult stops retrying
	 * once it reaches 5, so one lookup makes at most 5 requests.
	 */
	private int geocodeRetries = 0;//接口的请求次数，在google没返回结果时使用，防止递归过长时间消耗

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// expenseDao is created before onNewIntent(getIntent()) because that call loads the
		// expense through it, and expense and presetAddress must both be set before the list is
		// seeded below.
		setContentView(R.layout.activity_search_address);
		//初始化数据管理类
		expenseDao = new ExpenseDAOImpl(this);
		//获取intent传递过来的值
		onNewIntent(getIntent());
		//软键盘管理类
		inputMethodManager = (InputMethodManager) getBaseContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		//findViews
		recyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
		locationEdit = (EditText) findViewById(R.id.location_edittext);
		backButton = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
		progressBar = (ProgressBar) findViewById(R.id.search_progress_bar);
		//初始化adapter
		adapter = new LocationSearchAdapter(this, addressList);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Seeding order matters: row 0 is the blank entry, and at most one preset address becomes
		// row 1, ahead of any search results.
		addressList.add(new ExpenseAddressEntity());//向adapter集中默认添加第一条数据
		//判断是不是有外界传进来的过去使用过的address
		if (presetAddress != null && presetAddress.getSelected()) {
			//有,则添加该位置到第2个
			addressList.add(presetAddress);
		} else if (expense != null && expense.getLocation() != null) {
			//没有,则查看该账目是否带有地址信息,有则添加到第2个
			ExpenseAddressEntity preset = new ExpenseAddressEntity();
			// Used when presetAddress is missing or not selected; an expense with a stored
			// location name becomes a selected row at its saved latitude and longitude.
			preset.setSelected(true);
			preset.setName(expense.getLocation());
			preset.setLatLonPoint(new LatLonPoint(expense.getLatitude(), expense.getLongitude()));
			addressList.add( preset);
		}

		locationEdit.setOnEditorActionListener(this);//键盘搜索事件
		adapter.setItemClickListener(this);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		// Paging trigger: a later page is requested only when scrolling settles with the last
		// adapter item visible, e.g. last visible position 20 with getItemCount() 21; the poiQuery
		// null check skips this until a location fix or keyword has set up a search.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			/**
			 * 最后一个可见条目的位置
			 */
			int lastVisiblePosition = 0;

			/**
			 * 滚动回调，记录最后一个可见条目的位置
			 */
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//获取预览的列表最后一个可见的位置
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			}

			/**
			 * 滚动停住且到达列表底部时，加载下一页数据
			 */
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//滚动收起键盘
				inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					//当滚动状态机停止时
					if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && poiQuery != null) {
						// The increment comes before setPageNum so the request asks for the
						// following page, and onPoiSearched appends its rows after the existing
						// ones.
						pageNum++;
						poiQuery.setPageNum(pageNum);
						poiSearch.searchPOIAsyn();//开启异步搜索
					}
				}
			}
		});

		//异步初始化定位
		locationOption = new AMapLocationClientOption();
		// Updates keep arriving at onLocationChanged until it stops the client on a fix with a
		// usable address.
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置为节电定位模式
		locationClient = new AMapLocationClient(getApplicationContext());//初始化定位设置
		locationClient.setLocationListener(this);//设置定位回调监听
		locationClient.setLocationOption(locationOption);//给定位客户端对象设置定位参数
		locationClient.startLocation();//启动定位
	}

	/**
	 * Also called directly from onCreate. expense is reloaded only when EXPENSE_ID is present,
	 * while presetAddress is overwritten every time, possibly with null; only onCreate uses both
	 * to seed the list.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//获取传递过来的账目Id
		expenseId = intent.getStringExtra("EXPENSE_ID");
		if (expenseId != null) {
			//返回有该账目
			expense = expenseDao.getExpenseById(expenseId);
		}
		//获取传递过来的地址
		presetAddress = intent.getParcelableExtra("entity");
	}

	@Override
	protected void onDestroy() {
		// The client is destroyed and nulled here, so no location callback reaches a finished
		// screen.
		super.onDestroy();
		//销毁定位
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	/**
	 * Adapter callback. While still on page 0 it requests page 1 through the existing poiQuery and
	 * poiSearch, so a search must already have been set up.
	 */
	@Override
	public void onBack() {
		//判断是否为第一页
		if (pageNum == 0) {
			pageNum++;
			poiQuery.setPageNum(pageNum);
			poiSearch.searchPOIAsyn();//查询下一页数据
		}
	}

	@Override
	public void onSelect(ExpenseAddressEntity addressEntity, int position) {
		if (addressEntity != null) {
			addressEntity.setSelected(true);
		} else {
			addressEntity = new ExpenseAddressEntity();
			addressEntity.setSelected(false);
		}
		EventBus.getDefault().post(addressEntity);//发送被选择的地址
		finish();//关闭该页面
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {
		// 返回有关该地理位置的PoiItem对象，主要根据关键字搜索
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		MyLog.d(logTag, "------" + rCode);
		// 解析results返回的POI信息, 需要判断rcode是否正常
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null && result.getQuery().equals(poiQuery)) {  // 是否搜索的结果
				poiResult = result;
				poiItems = poiResult.getPois();  // 取得搜索到的poiitems有多少页
				if (poiItems != null && poiItems.size() > 0) {
					adapter.setFootState(5);
					for (PoiItem poiItem : poiItems) {
						ExpenseAddressEntity item = new ExpenseAddressEntity();
						item.setAddress(poiItem.getCityName() + poiItem.getSnippet());
						item.setName(poiItem.getTitle());
						item.setLatLonPoint(poiItem.getLatLonPoint());
						addressList.add(item);
					}
				} else {
					adapter.setFootState(4);
				}
				progressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		address = location.getAddress();
		// Updates stop only after a fix with non-zero coordinates and a non-blank address. Until
		// then callbacks start no search, and none starts once a keyword search exists.
		if (latitude != 0 && longitude != 0 && !StringUtils.isBlank(address)) {
			locationClient.stopLocation();
		} else {
			return;
		}
		if (!StringUtils.isBlank(keyword)) {
			return;
		}
		// Nearby search: an empty keyword with the category filter, 20 rows per page, and a
		// 50000-metre radius around the fix, sorted by distance.
		poiQuery = new PoiSearch.Query("", poiTypeFilter, "");
		poiQuery.setPageNum(pageNum);//设置查询页
		poiQuery.setPageSize(20);//设置每页最多返回多少条
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 50000, true));//设置周边搜索的中心点以及半径
		startSearch();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		//搜索
		pageNum = 0;
		keyword = locationEdit.getText().toString();
		if (!StringUtils.isBlank(keyword)) {
			//不空，则去搜索，
			adapter.setKeyword(keyword);
			poiQuery = new PoiSearch.Query(keyword, poiTypeFilter, "");
			poiQuery.setPageNum(pageNum);//设置查询页
			poiQuery.setPageSize(15);//设置每页最多返回多少条
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			addressList.clear();//清除原来的数据
			addressList.add(new ExpenseAddressEntity());//添加不显示pai的item
			adapter.setFootState(4);
			progressBar.setVisibility(View.VISIBLE);//加载进度条
			startSearch();//开始搜索
		}
		return true;//键盘手机会自动隐藏
	}

	/**
	 * 开始搜索：坐标在高德数据范围内则使用高德POI搜索，否则使用google地址解析
	 */
	private void startSearch() {
		// Needs the current latitude and longitude and, on the AMap path, an already configured
		// poiSearch. The Google path resets geocodeRetries so each lookup gets its own five
		// attempts.
		CoordinateConverter converter = new CoordinateConverter(this);
		if (converter.isAMapDataAvailable(latitude, longitude)) {
			//高德地图在获取的经纬度之内
			poiSearch.searchPOIAsyn();//开启异步搜索
		} else {
			//否则调用google接口
			geocodeRetries = 0;
			geocodeAddress();
		}
	}

	/**
	 * 查询google地图的地址
	 */
	private void geocodeAddress() {
		// The count is raised before sending, so the first request runs with geocodeRetries 1.
		// Both the request and the result use the coordinates current at call time.
		geocodeRetries++;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("http://maps.google.cn/maps/api/geocode/json?latlng=")
				.append(latitude).append(",").append(longitude).append("&sensor=true").append(",language=zh-CN");
		HttpUtil.getService().get(stringBuilder.toString()).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				AddressEncode addressEncode = GsonUtils.fromJson(response.body(), AddressEncode.class);
				showGeocodeResult(addressEncode);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// A transport failure only hides the progress bar; unlike a failed parse, it is
				// not retried.
				progressBar.setVisibility(View.GONE);//加载转转
			}
		});
	}

	/**
	 * 显示google搜索结果
	 *
	 * @param results google地址解析结果
	 */
	private void showGeocodeResult(AddressEncode results) {
		// A null parse or a non-empty error message counts as a failed attempt and re-enters
		// geocodeAddress, which raises the count. A successful reply with no results hides the
		// progress bar without retrying.
		if (results == null || !TextUtils.isEmpty(results.getError_message())) {
			//解析错误
			if (geocodeRetries < 5) {
				//小于5次重新请求
				geocodeAddress();
			} else {
				//等于，或者大于5次，隐藏进度条
				progressBar.setVisibility(View.GONE);//加载转转
			}
		} else {
			if (results.getResults() != null && results.getResults().size() > 0) {
				adapter.setFootState(5);
				for (AddressEncode.ResultsBean result : results.getResults()) {
					// Each geocode result becomes a row whose name and address are both the
					// formatted address, appended after the existing rows at the result's
					// coordinates.
					ExpenseAddressEntity addressEntity = new ExpenseAddressEntity();
					addressEntity.setAddress(result.getFormatted_address());
					addressEntity.setName(result.getFormatted_address());
					addressEntity.setLatLonPoint(new LatLonPoint(result.getGeometry().getLocation().getLat(), result.getGeometry().getLocation().getLng()));
					addressList.add(addressEntity);
				}
				progressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			} else {
				progressBar.setVisibility(View.GONE);//加载转转
			}
		}
	}
}
