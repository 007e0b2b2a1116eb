/*
 * Provides four-per-row grid cells that each show a GroupType's icon and name. createViewHolder
 * inflates the cell layout, wraps it in a ViewHolder, and has ButterKnife fill the holder's view
 * fields from that layout. The base adapter then drives bindData for each position. Each bind
 * fills the icon and name and hides the selection background before passing position and data to
 * the base holder.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.group.entity.GroupType;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ScreenShotUtils;

public class CreateGroupBookAdapter extends BaseAbsListAdapter {

    private final int itemWidth;

    public CreateGroupBookAdapter(Context context) {
        super(context);
        int screenWidth = ScreenShotUtils.getScreenWidth(context);
        int margin = DisplayUtil.dpToPx(context, 20f);
        // The width is a quarter of the screen minus 20dp. For example, a 1080px screen at density
        // 3 gives (1080 - 60) / 4 = 255px, and integer division drops any remainder.
        itemWidth = (screenWidth - margin) / 4;
    }

    @Override
    public ViewHolder createViewHolder(int viewType) {
        // The view is inflated without a parent, so no parent layout params are applied to the
        // root here.
        View view = View.inflate(context, R.layout.group_add_book_list_item, null);
        ViewHolder viewHolder = new ViewHolder(view, this);
        // Binding must happen before the holder is returned, because bindData dereferences these
        // fields straight away.
        ButterKnife.bind(viewHolder, view);

        return viewHolder;
    }

    class ViewHolder extends BaseViewHolder<GroupType> {

        @BindView(R.id.category_img)
        ImageView categoryImg;
        @BindView(R.id.category_select_bg)
        ImageView categorySelectBg;
        @BindView(R.id.category_name)
        TextView categoryName;
        @BindView(R.id.category_layout)
        RelativeLayout categoryLayout;

        public ViewHolder(View itemView, BaseAbsListAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindData(final int position, final GroupType data) {
            // The icon is set as the view background, not its image source, so the ImageView's
            // scaleType does not affect it.
            categoryImg.setBackgroundResource(data.getIconRes());
            categoryName.setText(data.getName());
            // The highlight is hidden on every bind, so a cell starts unselected whatever state
            // its views held before.
            categorySelectBg.setVisibility(View.GONE);

            super.bindData(position, data);
        }
    }
}
