/*
 * Shows saving plans on two pages, one per tab, each backed by a PlanListFragment given "data_id"
 * 0 or 1. A tab listener and a page listener keep the tab bar and the pager in step. At start, and
 * after a plan is created, it fetches the plan list only to toggle the empty-state view and
 * refresh the first page; the list is not passed to the fragments. Both create entries open
 * TargetListActivity with request code 9, and that activity relays RESULT_OK back here once a plan
 * is created.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.saveplan.adapter.PlanFragmentAdapter;
import com.account.book.quanzi.personal.saveplan.bean.PlanList;
import com.account.book.quanzi.personal.saveplan.fragment.PlanListFragment;
import com.account.book.quanzi.widget.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PlanlistActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.account.book.quanzigrowth.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(com.account.book.quanzigrowth.R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(com.account.book.quanzigrowth.R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_empty)
    View llEmpty;
    /**
     * The index matches the tab position, 0 for the first tab and 1 for the second; onTabSelected
     * and handlePlanList both rely on this order.
     */
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plan_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        showTitle(R.string.title_save_plan);
        ivBack.setOnClickListener(v -> onBackAction());
        tabLayout.addTab(tabLayout.newTab().setText("进行中"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The page's fragment is refreshed before the pager switches to it, so a tab shows
                // current data whenever it is picked.
                PlanListFragment fragment = (PlanListFragment) fragments.get(tab.getPosition());
                fragment.refreshListView();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        fragments = new ArrayList<>();
        // The loop builds two fragments, one per tab, and passes the loop index as each fragment's
        // "data_id" argument.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("data_id", i);
            PlanListFragment fragment = new PlanListFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        PlanFragmentAdapter adapter = new PlanFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator in line with the page the user swiped to.
                tabLayout.setScrollPosition(position, 0, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadPlanList();
    }

    private void loadPlanList() {
        // The list loads without a loading dialog, unlike the deposit post, which shows one.
        new HttpBuilder("/deposits").observeGetNoDialog(PlanList.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handlePlanList((PlanList) o);
                    }

                    public void handlePlanList(PlanList planList) {
                        // Only a non-null list of size zero counts as empty. With 0 plans llEmpty
                        // is shown; with 3 plans, or a null body or null inner list, the else
                        // branch refreshes page 0 and hides llEmpty.
                        if (planList != null && planList.getPlanListDataList() != null
                                && planList.getPlanListDataList().size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            PlanListFragment fragment = (PlanListFragment) fragments.get(0);
                            fragment.refreshListView();
                            llEmpty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // A failed request also shows the empty-state view before the base
                        // observer handles the exception.
                        llEmpty.setVisibility(View.VISIBLE);
                        super.onFailure(e);
                    }
                });
    }

    @OnClick(R.id.ll_create_new)
    public void onViewClicked() {
        // Both create entries log the same analytics event and use request code 9, so
        // onActivityResult reloads once a plan comes back created.
        ZhugeApiManager.zhugeTrack(this, "3.9_存钱计划_添加计划");
        startActivityForResult(new Intent(this,TargetListActivity.class),9);
    }

    @OnClick(R.id.tv_start_plan)
    public void startPlan() {
        ZhugeApiManager.zhugeTrack(this, "3.9_存钱计划_添加计划");
        startActivityForResult(new Intent(this,TargetListActivity.class),9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for request code 4 or 9 when the result is RESULT_OK.
        if ((requestCode == 4 || requestCode == 9) && RESULT_OK == resultCode) {
            // Code 9 arrives with RESULT_OK when TargetListActivity passes along
            // CreatePlanActivity's result; code 4 is accepted the same way.
            loadPlanList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
