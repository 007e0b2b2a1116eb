/*
 * Shows a group book's categories in a draggable grid. It reads them from the local group cache
 * when that holds any, and otherwise fetches them from the server and writes them back to the
 * cache. In normal mode a trailing add tile is appended to the list, and in edit mode it is
 * removed so that only real categories can be dragged. Edit mode starts from the right button or a
 * long press; finishing it sends the reordered list to the server and then refetches it. Tapping a
 * tile opens the category editor, and a successful return reloads the grid.
 */
package com.account.book.quanzi.group.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.group.adapter.GroupCategoryEditAdapter;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.CreateOrUpdateCategoryActivity;
import com.account.book.quanzi.personal.views.DragGridView;
import com.account.book.quanzi.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class GroupCategoryManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, DragGridView.OnChanageListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.account.book.quanzigrowth.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dragGridView)
    DragGridView mDragGridView;
    /**
     * Decides whether the add tile belongs in the adapter list; only enterEditMode and
     * exitEditMode change it.
     */
    private CategoryMode mode = CategoryMode.MODE_NORMAL;
    private GroupCategoryEditAdapter adapter = null;
    /**
     * Built once in onCreate and added or removed by reference, so remove(manualAddItem) finds
     * this same instance.
     */
    private GroupCategory.DataBean manualAddItem;
    private String bookId = "";
    private GroupDataDAO groupDataDAO;
    /**
     * Cached record for bookId. saveCategories only stores or refetches when this is non-null, so
     * with no cached record, fetched categories are shown but not stored.
     */
    private GroupDetailResponse.GroupData groupData;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Pairs each mode with an int code, 0 for normal and 1 for edit; the activity compares the
     * constants directly.
     */
    public enum CategoryMode {
        MODE_NORMAL(0),
        MODE_EDIT(1);
        private int mode;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        CategoryMode(int _mode) {
            mode = _mode;
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_category_manager);
        ButterKnife.bind(this);
        bookId = getIntent().getStringExtra("BOOK_ID");
        // The DAO is obtained through getSystemService under a custom name; later null checks
        // cover the case where none is returned.
        groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");

        manualAddItem = new GroupCategory.DataBean();
        manualAddItem.setCategoryUuid(Constants.noneId);
        manualAddItem.setCategoryIcon(R.drawable.category_manager_add);
        manualAddItem.setCategoryName("手动添加");

        // Must run after ButterKnife.bind, since it uses the bound grid.
        initCategoryGrid();
    }

    private void initCategoryGrid() {
        // This activity receives both drag swaps and long presses (onChange, onLongClick) and taps
        // (onItemClick).
        mDragGridView.setOnChangeListener(this);
        mDragGridView.setOnItemClickListener(this);
        adapter = new GroupCategoryEditAdapter(this);
        mDragGridView.setAdapter(adapter);

        loadCategories();
    }

    /**
     * Cache first: if the cached record has 8 categories they are shown at once and no request is
     * made. With no record or an empty list, the server result is saved and shown inside the
     * callback.
     */
    private void loadCategories() {
        if (groupDataDAO != null) groupData = groupDataDAO.findGroupDataByGroupId(bookId);
        if (groupData != null && groupData.categories != null && groupData.categories.size() > 0) {
            showCategories(groupData.categories);
        } else {
            AppUtil.loadGroupCategories(bookId, new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    GroupCategory resp = (GroupCategory) o;
                    handleCategories(resp);
                }

                public void handleCategories(GroupCategory resp) {
                    saveCategories(resp);

                    showCategories(resp.getData());
                }
            });
        }
    }

    /**
     * Replaces the whole adapter list, so repeated loads do not duplicate tiles; the add tile is
     * appended only in normal mode, which keeps it last.
     */
    private void showCategories(ArrayList<GroupCategory.DataBean> resp) {
        adapter.clearItems();
        adapter.addItems(resp);

        if (mode == CategoryMode.MODE_NORMAL) {
            adapter.addItem(manualAddItem);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_left:
                exitEditMode();
                break;
            case R.id.tv_right:
                onRightButtonClick();
                break;
        }
    }

    /**
     * In edit mode the current adapter list is sent, and exitEditMode runs right away without
     * waiting for the reply; on success, saveCategories(null) refetches and redraws. In normal
     * mode this only switches to edit mode.
     */
    private void onRightButtonClick() {
        // 保存数据
        if (mode == CategoryMode.MODE_EDIT) {
            AppUtil.saveCategories(this, adapter.getItems(), new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    DefaultResponse resp = (DefaultResponse) o;
                    handleSaveResult(resp);
                }

                public void handleSaveResult(DefaultResponse resp) {
                    saveCategories(null);
                }
            });

            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * Also bound to the left button, which leaves edit mode without saving; the add tile goes back
     * at the end because enterEditMode took it out.
     */
    private void exitEditMode() {
        tvRight.setText("编辑");
        tvTitle.setText("自定义类别");
        mode = CategoryMode.MODE_NORMAL;
        ivBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.GONE);

        adapter.getItems().add(manualAddItem);
        adapter.setCategoryMode(mode);
        adapter.notifyDataSetChanged();

    }

    private void enterEditMode() {
        tvRight.setText("完成");
        tvTitle.setText("拖动排序");
        mode = CategoryMode.MODE_EDIT;
        ivBack.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);

        // Taking the add tile out keeps it from being dragged or given a sort number by onChange.
        adapter.getItems().remove(manualAddItem);
        adapter.setCategoryMode(mode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Non-empty data is written into the cached record and persisted. A null argument triggers a
     * server fetch whose callback calls back here with the result and then shows it. Non-null but
     * empty data, or a missing DAO or record, does nothing.
     */
    public void saveCategories(GroupCategory resp) {
        if (groupDataDAO != null && groupData != null && resp != null &&
                resp.getData() != null && resp.getData().size() > 0) {
            groupData.categories = resp.getData();
            groupDataDAO.updateGroupDataMainThread(groupData);
        } else if (groupDataDAO != null && groupData != null && resp == null) {
            AppUtil.loadGroupCategories(bookId, new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    GroupCategory resp = (GroupCategory) o;
                    handleCategories(resp);
                }

                public void handleCategories(GroupCategory resp) {
                    saveCategories(resp);

                    showCategories(resp.getData());
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapter != null && adapter.getItems() != null) {
            Intent intent = new Intent(this, CreateOrUpdateCategoryActivity.class);
            // Index of the second-to-last item, which in normal mode is the last real category.
            // For example, 5 categories plus the add tile make 6 items, so index 4 passes the
            // fifth category's sort number as data_id_extra. With one item the index is -1 and the
            // extra is left out.
            int sortNumber = adapter.getItems().size() - 2;
            if (sortNumber >= 0 && sortNumber < adapter.getItems().size()) {
                intent.putExtra("data_id_extra", adapter.getItems().get(sortNumber).getSortNumber());
            }
            intent.putExtra("BOOK_ID", bookId);
            // The tapped item goes to the editor even when it is the add tile; request code 12 is
            // what onActivityResult checks.
            intent.putExtra("data_id", (Serializable) adapter.getItems().get(position));
            startActivityForResult(intent, 12);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    /**
     * Sort numbers are swapped together with the positions, so they stay in slot order. For
     * example, A at index 1 with sort 3 and B at index 2 with sort 5 end as B at 1 with sort 3 and
     * A at 2 with sort 5. Out-of-range indexes skip the swap but still refresh the grid.
     */
    @Override
    public void onChange(int from, int to) {
        if(adapter.getItems().size() > from && adapter.getItems().size() > to){
            int dragFromOrder = adapter.getItems().get(from).getSortNumber();
            int dragToOrder = adapter.getItems().get(to).getSortNumber();

            adapter.getItems().get(from).setSortNumber(dragToOrder);
            adapter.getItems().get(to).setSortNumber(dragFromOrder);

            Collections.swap(adapter.getItems(), from, to);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick() {
        enterEditMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the editor reloads, and the reload still reads the cache
        // first.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            loadCategories();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
