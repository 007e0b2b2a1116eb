/*
 * Lets the user pick a province and a city on two wheels in a bottom-anchored dialog and hands the
 * chosen city name and code to an OnProvinceSelectListener. onCreate first fills the wheels from
 * the bundled province_data.json asset. It then asks /region/list for newer data with the stored
 * regionVersion, and a non-empty answer, or a non-empty cached one, rebuilds the lists and resets
 * both wheels. The name lists, the city maps keyed by province name and the selected* fields are
 * shared by setupWheels, both wheel listeners and onClick. A province without cities stands in as
 * its own city.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.entity.CityInfoEntity;
import com.account.book.quanzi.entity.DistrictInfoEntity;
import com.account.book.quanzi.entity.ProvinceInfoEntity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.api.ProvinceResponse;
import com.account.book.quanzi.personal.utils.ProvinceUtil;
import com.account.book.quanzi.utils.JsonFileReader;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * provinceNames and provinces are filled in the same order, so index i of the province wheel
     * names provinces.get(i); cityNames and cityCodes hold parallel lists keyed by province label,
     * so a repeated label keeps only the last province's cities.
     */
    private ArrayList<String> provinceNames = new ArrayList<String>();
    private Map<String, ArrayList<String>> cityNames = new HashMap<String, ArrayList<String>>();
    private Map<String, ArrayList<String>> cityCodes = new HashMap<String, ArrayList<String>>();
    /**
     * Keyed by city label; only the bundled JSON fills district lists.
     */
    private Map<String, ArrayList<String>> districtNames = new HashMap<String, ArrayList<String>>();
    private List<ProvinceInfoEntity> provinces = new ArrayList<ProvinceInfoEntity>();
    private List<CityInfoEntity> cities = new ArrayList<CityInfoEntity>();
    private List<DistrictInfoEntity> districts = new ArrayList<DistrictInfoEntity>();
    private AddressSelectWheelView provinceWheel;
    private AddressSelectWheelView cityWheel;
    private LinearLayout cancelBox;
    private LinearLayout okBox;
    private boolean regionLoaded = false;
    private Context context = null;
    private OnProvinceSelectListener listener = null;
    /**
     * Current selection, written by setupWheels and the wheel listeners and read by onClick; only
     * the city pair reaches the listener.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedProvinceCode;/*省份code*/
    private String selectedCityCode;/*城市code*/

    public ProvinceSelectDialog(Context context) {
        super(context, R.style.style_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addr_picker);

        Window window = this.getWindow();
        // Bottom-aligned, full width and dp190 tall, with the animations of R.style.mystyle.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = (int) getContext().getResources().getDimension(R.dimen.dp190);
        this.getWindow().setAttributes(wmlp);

        cancelBox = (LinearLayout) findViewById(R.id.box_btn_cancel);
        okBox = (LinearLayout) findViewById(R.id.box_btn_ok);
        provinceWheel = (AddressSelectWheelView) findViewById(R.id.province);
        cityWheel = (AddressSelectWheelView) findViewById(R.id.city);

        /*加载本地文件*/
        setupWheels(0, null);

        /*访问网络更新数据*/
        loadRegionsFromServer();

        // Fires when scrolling stops; work is done only when the landed province differs from
        // selectedProvince.
        provinceWheel.setOnSelectListener(new AddressSelectWheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                String temp = provinceNames.get(id);
                if (!selectedProvince.equals(temp)) {
                    selectedProvince = temp;
                    ProvinceInfoEntity proEntity = provinces.get(id);
                    selectedProvinceCode = proEntity.getCode();
                    ArrayList<String> alteredData = cityNames.get(selectedProvince);
                    ArrayList<String> codeData = cityCodes.get(selectedProvince);
                    if (alteredData != null && alteredData.size() > 0 && codeData.size() > 0) {
                        cityWheel.setDataAndRefresh(alteredData);
                        cityWheel.setDefault(0);
                        // Every branch sets selectedCity and selectedCityCode to the first entry
                        // the city wheel shows.
                        selectedCity = alteredData.get(0);

                        selectedCityCode = codeData.get(0);
                    } else if (alteredData != null) {
                        // A province with an empty city list gets itself added as its only city,
                        // which changes the lists stored in cityNames and cityCodes, so the next
                        // visit takes the first branch; e.g. a province P with no cities then
                        // shows P in the city wheel and selects P's own code.
                        alteredData.add(selectedProvince);
                        codeData.add(selectedProvinceCode);
                        selectedCity = selectedProvince;
                        selectedCityCode = selectedProvinceCode;

                        cityWheel.setDataAndRefresh(alteredData);
                    } else {
                        // A province missing from cityNames gets a one-entry list that is not
                        // stored, so it is rebuilt on each visit.
                        ArrayList<String> newData = new ArrayList<String>();
                        ArrayList<String> codeData2 = new ArrayList<String>();
                        newData.add(selectedProvince);
                        codeData2.add(selectedProvinceCode);
                        selectedCity = selectedProvince;
                        selectedCityCode = selectedProvinceCode;

                        cityWheel.setDataAndRefresh(newData);
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        cityWheel.setOnSelectListener(new AddressSelectWheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Lists are looked up by selectedProvince, so they match what the city wheel was
                // last given; for a province without a stored list, or an id past the end, this
                // returns at once and the previous city is kept.
                ArrayList<String> alteredData = cityNames.get(selectedProvince);
                ArrayList<String> codeData = cityCodes.get(selectedProvince);
                if (alteredData == null || alteredData.size() <= 0 || alteredData.size() <= id) {
                    return;
                }

                String temp = alteredData.get(id);
                if (!selectedCity.equals(temp)) {
                    selectedCity = temp;

                    // When the code list is shorter than the name list, the previous code stays.
                    if (codeData.size() > id) {
                        selectedCityCode = codeData.get(id);
                    }
                    MyLog.info("cityyyysource", selectedCity + "///" + selectedCityCode);
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        cancelBox.setOnClickListener(this);
        okBox.setOnClickListener(this);
    }

    private void setupWheels(int isServer, ProvinceResponse.RegionData data) {
        // 0 parses the bundled asset into the existing lists, and any other value rebuilds them
        // from data; only 1 calls setDataAndRefresh, which is used once the wheels are already on
        // screen.
        if (isServer == 0) {
            regionLoaded = loadLocalData();
        } else {
            parseRegionData(data);
        }
        //设置省份
        if (isServer == 1) {
            provinceWheel.setDataAndRefresh(provinceNames);
        } else {
            provinceWheel.setData(provinceNames);
        }
        // Both wheels and the selection go back to index 0, so a server refresh discards any
        // choice made before it arrived; at least one province with at least one city is required,
        // or the get(0) calls throw.
        provinceWheel.setDefault(0);

        // 设置省份-默认选择
        selectedProvince = provinceNames.get(0);
        ProvinceInfoEntity proEntity = provinces.get(0);
        selectedProvinceCode = proEntity.getCode();


        // 获取城市信息
        cities = proEntity.getCityList();
        // 设置城市信息
        ArrayList<String> defCities = cityNames.get(selectedProvince);
        if (isServer == 1) {
            cityWheel.setDataAndRefresh(defCities);
        } else {
            cityWheel.setData(defCities);
        }
        cityWheel.setDefault(0);
        selectedCity = defCities.get(0);
        // The first city's code comes from the entity list, and its name from cityNames.
        CityInfoEntity ctyEntity = cities.get(0);
        selectedCityCode = ctyEntity.getCode();
        // 获取区县信息
        districts = ctyEntity.getDistrictList();
    }


    private void loadRegionsFromServer() {
        // The cached response is read before the request is sent and kept for the fallback below.
        final ProvinceUtil provinceUtil = new ProvinceUtil();
        //获取本地缓存数据
        final ProvinceResponse cacheData = provinceUtil.loadProvinceData(1, context);

        // 获取本地地址省市区数据的版本
        String region_Version = SharedPrefUtil.getString(getContext(), "regionVersion", "0");

        // Sends the stored regionVersion, or "0" when none is stored.
        new HttpBuilder("/region/list")
                .addParam("regionVersion", region_Version)
                .observeGetNoDialog(ProvinceResponse.class)
                .subscribe(new BaseObserver<ProvinceResponse>() {
                    @Override
                    public void onSuccess(ProvinceResponse data) {
                        handleRegionResponse(data);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // On failure the wheels keep whatever data they already show.
                        super.onFailure(e);
                    }


                    // A non-empty region list replaces the wheel data and is saved as the new
                    // cache; an empty one falls back to the cached response if it has regions, and
                    // otherwise nothing changes.
                    public void handleRegionResponse(ProvinceResponse data) {
                        //判断是否公布了新的online数据
                        if (data.data.regions.size() > 0) {
                            setupWheels(1, data.data);
                            provinceUtil.saveProvinceData(data, context);
                        } else if (cacheData != null && cacheData.data.regions.size() > 0) {
                            setupWheels(1, cacheData.data);
                        }
                    }
                });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_btn_cancel:
                dismiss();
                break;
            case R.id.box_btn_ok:
                // With no city chosen, the province name and code are sent instead.
                if (selectedCity == null) {
                    selectedCity = selectedProvince;
                    selectedCityCode = selectedProvinceCode;
                }
                MyLog.info("cityyyy", selectedProvince + "///" + selectedProvinceCode);
                MyLog.info("cityyyy2", selectedCity + "///" + selectedCityCode);
                // listener must be set before the user can press OK; the province values are only
                // logged.
                listener.onSelect(selectedCity, selectedCityCode);
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    // 获取地址省市区
    protected boolean loadLocalData() {
        // Reads province_data.json from assets and returns whether it parsed.
        return this.parseJson(JsonFileReader.readJsonFromAssets(context, "province_data.json"));
    }

    /**
     * Expects an array of provinces, each with label, value, code and a list of cities, each city
     * with its own list of districts that carry label, value, code and phoneCode. E.g.
     * [{"label":"A","code":"1","list":[{"label":"A1","code":"11","list":[]}]}] adds A to
     * provinceNames, maps A to [A1] and [11], and maps A1 to an empty district list. Results are
     * appended without clearing, and false is returned when the text does not parse as a JSON
     * array.
     */
    public boolean parseJson(String jsonstr) {
        try {
            JSONArray province_data = new JSONArray(jsonstr);

            for (int i = 0; i < province_data.length(); i++) {
                // A new city list for each province, and a new district list for each city, so
                // every entity owns its own list.
                cities = new ArrayList<CityInfoEntity>();
                JSONObject province = province_data.optJSONObject(i);
                ProvinceInfoEntity proEntiy = new ProvinceInfoEntity();
                proEntiy.setName(province.optString("label"));
                proEntiy.setValue(province.optString("value"));
                proEntiy.setCode(province.optString("code"));
                provinceNames.add(province.optString("label"));

                // 获取市信息
                JSONArray cityArr = province.optJSONArray("list");
                ArrayList<String> ctyNames = new ArrayList<String>();
                ArrayList<String> ctyCodes = new ArrayList<String>();
                for (int j = 0; j < cityArr.length(); j++) {
                    districts = new ArrayList<DistrictInfoEntity>();
                    JSONObject city = cityArr.optJSONObject(j);
                    CityInfoEntity ctyEntity = new CityInfoEntity();
                    ctyEntity.setName(city.optString("label"));
                    ctyEntity.setValue(city.optString("value"));
                    ctyEntity.setCode(city.optString("code"));
                    ctyNames.add(city.optString("label"));
                    ctyCodes.add(city.optString("code"));
                    // 获取区信息
                    JSONArray districtArr = city.optJSONArray("list");
                    ArrayList<String> dstNames = new ArrayList<String>();
                    for (int k = 0; k < districtArr.length(); k++) {
                        JSONObject district = districtArr.optJSONObject(k);
                        DistrictInfoEntity dstEntity = new DistrictInfoEntity();
                        dstEntity.setName(district.optString("label"));
                        dstEntity.setValue(district.optString("value"));
                        dstEntity.setCode(district.optString("code"));
                        dstEntity.setPhoneCode(district.optString("phoneCode"));
                        dstNames.add(district.optString("label"));

                        districts.add(dstEntity);
                    }
                    districtNames.put(ctyNames.get(j), dstNames);
                    ctyEntity.setDistrictList(districts);
                    cities.add(ctyEntity);
                }
                if (i < provinceNames.size()) {
                    cityNames.put(provinceNames.get(i), ctyNames);
                    cityCodes.put(provinceNames.get(i), ctyCodes);
                }
                proEntiy.setCityList(cities);
                provinces.add(proEntiy);
            }

            // Resets the scratch fields so they no longer point at the lists of the last parsed
            // province and city.
            cities = new ArrayList<CityInfoEntity>();
            districts = new ArrayList<DistrictInfoEntity>();
            return true;
        } catch (JSONException ex) {
            ThrowableExtension.printStackTrace(ex);
            return false;
        }
    }


    public boolean parseRegionData(ProvinceResponse.RegionData data) {
        // Unlike parseJson, this starts from new lists and maps, so server data replaces the
        // bundled data instead of adding to it; values are left empty, each city gets an empty
        // district list, and the result is always true.
        provinceNames = new ArrayList<String>();
        cityNames = new HashMap<String, ArrayList<String>>();
        cityCodes = new HashMap<String, ArrayList<String>>();
        districtNames = new HashMap<String, ArrayList<String>>();
        provinces = new ArrayList<ProvinceInfoEntity>();
        cities = new ArrayList<CityInfoEntity>();
        for (int i = 0; i < data.regions.size(); i++) {
            ProvinceInfoEntity proEntiy = new ProvinceInfoEntity();
            proEntiy.setName(data.regions.get(i).label);
            proEntiy.setValue("");
            proEntiy.setCode(data.regions.get(i).code);
            provinceNames.add(data.regions.get(i).label);

            // 获取市信息
            ArrayList<String> ctyNames = new ArrayList<String>();
            ArrayList<String> ctyCodes = new ArrayList<String>();
            for (int j = 0; j < data.regions.get(i).cities.size(); j++) {
                districts = new ArrayList<DistrictInfoEntity>();
                CityInfoEntity ctyEntity = new CityInfoEntity();
                ctyEntity.setName(data.regions.get(i).cities.get(j).label);
                ctyEntity.setValue("");
                ctyEntity.setCode(data.regions.get(i).cities.get(j).code);
                ctyNames.add(data.regions.get(i).cities.get(j).label);
                ctyCodes.add(data.regions.get(i).cities.get(j).code);
                ctyEntity.setDistrictList(districts);
                cities.add(ctyEntity);
            }

            cityNames.put(provinceNames.get(i), ctyNames);
            cityCodes.put(provinceNames.get(i), ctyCodes);
            proEntiy.setCityList(cities);
            provinces.add(proEntiy);
        }
        cities = new ArrayList<CityInfoEntity>();
        districts = new ArrayList<DistrictInfoEntity>();
        return true;
    }

    public void setOnProvinceSelectListener(OnProvinceSelectListener listener) {
        this.listener = listener;
    }

    public interface OnProvinceSelectListener {
        /**
         * Receives the selected city name and code, or the province's own name and code when it
         * has no city.
         */
        void onSelect(String areaName, String areaCode);
    }
}
