/*
 * Shows a grid of seven group-book categories and, when one is tapped, marks it as the single
 * selected item and opens CreateBookNextActivity for that category. createView inflates the layout
 * and binds tvTip and gridView. initData needs those bindings: it builds the GroupType list from
 * the two parallel arrays and hands it to the adapter. selectedPosition remembers the last tap, so
 * only one item carries the selected flag at a time.
 */
package com.account.book.quanzi.group.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.CreateBookNextActivity;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.controller.ThumManagerController;
import com.account.book.quanzi.group.entity.GroupType;
import com.account.book.quanzi.personal.adapter.CreateGroupBookAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupBookFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.grid_view)
    GridView gridView;
    Unbinder unbinder;

    /**
     * Parallel to categoryNames: entry i here is the icon for name i, so both arrays must keep the
     * same length and order, or initData pairs the wrong icons or runs past the end of this array.
     */
    private int[] categoryIcons = new int[]{R.drawable.book_category_travel, R.drawable.book_category_rent,
            R.drawable.book_category_colleagues, R.drawable.book_category_team,
            R.drawable.book_category_self_driving_travel,
            R.drawable.book_category_out_doors, R.drawable.book_category_activity};
    private String[] categoryNames = new String[]{"旅游", "室友", "同事", "球队", "自驾", "户外", "活动"};

    /**
     * Index of the item currently flagged as selected; it starts at 0, so the first click always
     * has a valid previous item to clear.
     */
    private int selectedPosition = 0;


    private CreateGroupBookAdapter adapter;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.fg_create_book, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        List<GroupType> list = new ArrayList<>();
        for (int i = 0; i < categoryNames.length; i++) {
            list.add(new GroupType(categoryNames[i], categoryIcons[i]));
        }
        adapter = new CreateGroupBookAdapter(getActivity());
        gridView.setAdapter(adapter);
        adapter.setData(list);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; after this tvTip and gridView are null, so nothing may touch them
        // until createView binds again.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupType groupType = (GroupType) adapter.getData().get(position);
        ((GroupType) adapter.getData().get(selectedPosition)).setSelected(0);
        groupType.setSelected(groupType.getSelected() == 1 ? 0 : 1);
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), CreateBookNextActivity.class);
        intent.putExtra("data_id", CreateBookNextActivity.TYPE_GROUP);
        // The grid position is mapped through ThumManagerController.getTypeOrdinal, so the extra
        // carries that ordinal rather than the raw index.
        intent.putExtra("data_id_extra", ThumManagerController.getTypeOrdinal(position));
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
