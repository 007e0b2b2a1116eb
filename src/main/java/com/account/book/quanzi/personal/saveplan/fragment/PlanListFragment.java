/*
 * Shows a refreshable list of savings plans, chosen by the data_id argument, plus an advertisement
 * fetched each time the view is created. Creating the view binds the RefreshListView, makes this
 * fragment its pull, load-more and item listener, and starts a refresh. Each refresh or load-more
 * fetches the whole list again and replaces the adapter's items. Tapping a row opens
 * PlanDetailActivity with that plan under request code 4. When a plan comes back under code 4 or
 * 9, onActivityResult opens it in a new detail screen; every other result refreshes the list.
 */
package com.account.book.quanzi.personal.saveplan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.saveplan.activity.PlanDetailActivity;
import com.account.book.quanzi.personal.saveplan.adapter.PlanListAdapter;
import com.account.book.quanzi.personal.saveplan.bean.Advertisement;
import com.account.book.quanzi.personal.saveplan.bean.PlanList;
import com.account.book.quanzi.personal.saveplan.bean.PlanListData;
import com.account.book.quanzi.personal.views.RefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

public class PlanListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListView
        .OnLoadMoreListener, RefreshListView.OnPullRefreshListener {

    /**
     * Holds the rows shown; onItemClick indexes its items by the tapped position, so items and
     * rows must stay in the same order.
     */
    private PlanListAdapter adapter;
    /**
     * Sent as the finished query value, so it selects which plans the server returns; it is 0 when
     * the argument lacks the key.
     */
    private int dataId = 0;
    @BindView(R.id.rfl_listview)
    RefreshListView rflListview;

    @Override
    public void onRefresh(){
        // Turns the indicator on before the request; the success and failure paths of loadPlanList
        // both turn it off again.
        rflListview.setRefreshing(true);
        loadPlanList();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.fg_plan_list, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Read before any list request is made, because loadPlanList builds its URL from this
        // value.
        dataId = getArguments().getInt("data_id", 0);
        adapter = new PlanListAdapter(getActivity());
        rflListview.setAdapter(adapter);
        rflListview.setOnPullRefreshListener(this);
        rflListview.setOnLoadMoreListener(this);
        rflListview.setEmptyEnable(true);
        rflListview.startRefresh();
        rflListview.getListView().setDividerHeight(0);
        rflListview.getListView().setOnItemClickListener(this);
        // The advertisement request runs independently of the plan list and only passes its result
        // to the adapter. It overrides no failure handler, so errors go to BaseObserver's default.
        loadAdvertisement();
    }

    private void loadAdvertisement() {
        new HttpBuilder("/advertisement/deposit/text").observeGetNoDialog(Advertisement.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                showAdvertisement((Advertisement) data);
            }

            public void showAdvertisement(Advertisement data) {
                adapter.setAdvertisement(data);
            }

        });
    }

    private void loadPlanList() {
        // Every call asks for the full list, with no page or offset, so load-more gets the same
        // data as a refresh. For example, dataId 1 requests /deposits?finished=1.
        new HttpBuilder("/deposits?finished=" + dataId).observeGetNoDialog(PlanList.class).subscribe(new
                BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handlePlanList((PlanList) data);
            }

            public void handlePlanList(PlanList data) {
                // An empty list, a null response or a null list only clears.
                if (data == null || data.getPlanListDataList() == null || data.getPlanListDataList()
                        .size() == 0) {
                    adapter.clear();
                } else {
                    // Old rows are cleared before the new list is set, so each load replaces the
                    // rows rather than appending to them.
                    adapter.clear();
                    // Load-more is switched off after every successful load, since the whole list
                    // arrives in one response.
                    rflListview.setHasMoreData(false);
                    adapter.setItems(data.getPlanListDataList());
                    adapter.notifyDataSetChanged();
                    // Scrolls back to the first row once the rows are replaced.
                    rflListview.getListView().setSelection(0);
                }
                // Reached on both success paths, empty or not, so the indicator stops after any
                // successful response.
                rflListview.setRefreshing(false);
            }

            @Override
            public void onFailure(ApiException e) {
                // A failed load empties the list instead of keeping stale rows. It also stops the
                // indicator and disables load-more before the base handler runs.
                adapter.clear();
                rflListview.setRefreshing(false);
                rflListview.setHasMoreData(false);
                super.onFailure(e);
            }
        });
    }

    @Override
    public void onLoadMore(View footerView) {
        // Reloads the whole list, because the request has no paging.
        loadPlanList();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PlanDetailActivity.class);
        // position indexes the adapter's items directly, and the cast needs each item to be
        // Serializable so it can travel as the extra.
        intent.putExtra("data_id", (Serializable) adapter.getItems().get(position));
        // onActivityResult checks for code 4 to recognise a return from this detail screen.
        startActivityForResult(intent, 4);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Lets a caller restart the refresh. The null check covers calls made before the view is bound
     * or after unbind clears the field.
     */
    public void refreshListView() {
        if (rflListview != null) {
            rflListview.startRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 4 and 9 may return a plan to open next. Any other code, including 12 from a
        // reopened detail screen, only refreshes the list.
        if (requestCode == 4 || requestCode == 9) {
            if (Activity.RESULT_OK == resultCode) {
                // With no result data, or no plan in it, there is nothing to open, so the list is
                // refreshed instead.
                if (data == null) {
                    rflListview.startRefresh();
                    return;
                }
                Serializable serializable = data.getSerializableExtra("data_id");
                if (serializable == null) {
                    rflListview.startRefresh();
                    return;
                }
                // The returned plan opens in a new detail screen under code 12, and this path
                // skips the refresh. The list refreshes when that screen returns, because code 12
                // falls to the outer else.
                PlanListData planListData_advertisement = (PlanListData) serializable;

                Intent intent = new Intent(getActivity(), PlanDetailActivity.class);
                intent.putExtra("data_id", planListData_advertisement);
                startActivityForResult(intent, 12);
            } else {
                rflListview.startRefresh();
            }
        } else {
            rflListview.startRefresh();
        }
        // The base handler runs after every branch except the two early returns.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
