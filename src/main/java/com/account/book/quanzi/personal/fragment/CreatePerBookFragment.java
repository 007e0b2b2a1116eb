/*
 * Shows a grid of book types for creating a personal book; a tap marks the tapped type as selected
 * and opens the next creation screen for it. onCreateView inflates the layout and binds the views,
 * setupViews fills the grid from BookTypeController, and onItemClick updates the selection flags
 * and starts CreateBookNextActivity. selectedPosition carries state from one tap to the next, and
 * onDestroyView releases the bindings.
 */
package com.account.book.quanzi.personal.fragment;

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
import com.account.book.quanzi.personal.adapter.CreatePerBookAdapter;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.entity.BookTypeEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 新建个人账本
 */

public class CreatePerBookFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Returned by ButterKnife.bind; unbinding it nulls tvTip and gridView, so those fields must
     * not be used after onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.grid_view)
    GridView gridView;
    private CreatePerBookAdapter adapter;
    /**
     * Index of the last tapped item; it starts at 0, so the first tap clears item 0's flag.
     */
    private int selectedPosition = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.fg_create_book, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setupViews() {
        tvTip.setVisibility(View.VISIBLE);
        List<BookTypeEntity> bookTypeList = BookTypeController.getAllBookTypes();
        adapter = new CreatePerBookAdapter(getActivity());
        gridView.setAdapter(adapter);

        adapter.setItems(bookTypeList);
        gridView.setOnItemClickListener(this);

        super.setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookTypeEntity bookTypeEntity = (BookTypeEntity) adapter.getItems().get(position);
        ((BookTypeEntity) adapter.getItems().get(selectedPosition)).setSelected(0);
        bookTypeEntity.setSelected(bookTypeEntity.isSelected() == 1 ? 0 : 1);
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), CreateBookNextActivity.class);
        intent.putExtra("data_id", CreateBookNextActivity.TYPE_PERSONAL);// 个人账本
        intent.putExtra("data_id_extra", BookTypeController.getAllBookTypes().get(position).getKey());// 当前选中类型
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
