/*
 * Grid adapter for choosing a category when recording a personal entry. It shows one cell per
 * category plus a final "custom" cell. The category whose uuid matches selectedCategory is drawn
 * with black text and its coloured icon, and all other categories are drawn grey. Both setters
 * trigger a redraw through notifyDataSetChanged.
 */
package com.account.book.quanzi.personal.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.utils.CategoryColorUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalAccountRecordAdapter extends BaseAdapter {

    private List<CategoryEntity> categories = new ArrayList<>();
    private CategoryEntity selectedCategory;

    public PersonalAccountRecordAdapter() {
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not show up.
     */
    public PersonalAccountRecordAdapter(List<CategoryEntity> categoryEntities) {
        categories.clear();
        categories.addAll(categoryEntities);
    }

    public void setSelectedCategory(CategoryEntity selectedCategory) {
        this.selectedCategory = selectedCategory;
        notifyDataSetChanged();
    }

    public void setCategories(List<CategoryEntity> categories) {
        // Unlike the constructor, this keeps the caller's list itself, and it may be null;
        // getCount handles that case.
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list still yields the single custom cell.
        if (categories == null) {
            return 1;
        }
        // One extra cell is added for the custom entry at the end. For example, 8 categories give
        // 9 cells, and position 8 is the custom cell.
        return categories.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        // Items are not exposed through the adapter; callers map a position to categories
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        parent.getContext();
        // A new view is inflated on every call and convertView is ignored, so no cell state
        // carries over between positions.
        View view = View.inflate(parent.getContext(), R.layout.personal_account_record_gridview_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The last position is always the custom cell. When the list is null, position 0 is that
        // cell, so the list is never read.
        if (position == getCount() - 1) {
            viewHolder.categoryName.setText("自定义");
            viewHolder.categoryIcon.setBgResId(R.drawable.category_edit);
            viewHolder.background.setVisibility(View.VISIBLE);
        } else {
            viewHolder.background.setVisibility(View.GONE);
            // This bounds check keeps a shortened list from being read past its end.
            if (position < categories.size()) {
                CategoryEntity categoryEntity = categories.get(position);
                viewHolder.categoryName.setText(categoryEntity.getName());
                // Selection is matched by uuid rather than by object identity, so an equal
                // category loaded separately still shows as selected.
                if (selectedCategory != null && categoryEntity.getUuid().equals(selectedCategory.getUuid())) {
                    viewHolder.categoryName.setTextColor(Color.parseColor("#000000"));
                    CategoryColorUtils.bindCategoryEntity(viewHolder.categoryIcon, categoryEntity);
                } else {
                    viewHolder.categoryName.setTextColor(Color.parseColor("#797979"));
                    CategoryColorUtils.bindEntityWithGreyBackground(viewHolder.categoryIcon, categoryEntity);
                }

            }
        }
        view.setTag(viewHolder);
        return view;
    }

}
