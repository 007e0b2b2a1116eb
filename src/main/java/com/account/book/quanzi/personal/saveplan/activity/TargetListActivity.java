/*
 * Lets the user pick one of four fixed saving goals and opens CreatePlanActivity for the chosen
 * one. The entries are built in code, each with a title, a subtitle, a background drawable and an
 * index from 0 to 3, and are handed to TargetListAdapter. When the create screen returns RESULT_OK
 * under request code 9, its result and data are passed back to this screen's caller and this
 * screen closes. Returning the result this way lets the caller reload.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.saveplan.adapter.TargetListAdapter;
import com.account.book.quanzi.personal.saveplan.bean.TargetList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TargetListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.rfl_listview)
    ListView rflListview;
    private TargetListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_target_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        showTitle(R.string.create_plan);
        adapter = new TargetListAdapter(this);
        rflListview.setDividerHeight(0);
        rflListview.setAdapter(adapter);
        List<TargetList> list = new ArrayList<>();
        // The last constructor argument runs 0 to 3 in list order, matching each item's position.
        list.add(new TargetList("买买买", "总有东西让你魂牵梦绕", R.drawable.bg_target_buy, 0));
        list.add(new TargetList("去远方", "诗已备好，期待远方", R.drawable.bg_target_far, 1));
        list.add(new TargetList("干大事", "读书、创业、结婚、生子", R.drawable.bg_target_big, 2));
        list.add(new TargetList("未来", "养成储蓄好习惯", R.drawable.bg_target_futrue, 3));
        adapter.setData(list);
        rflListview.setOnItemClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(this, CreatePlanActivity.class);
        // The chosen TargetList object itself travels as the "data_id" extra, so it must be
        // Serializable or this cast fails at runtime.
        in.putExtra("data_id", (Serializable) adapter.getData().get(position));
        startActivityForResult(in,9);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as backing out of the create screen, leaves this list open for
        // another choice.
        if(requestCode ==9 && resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
