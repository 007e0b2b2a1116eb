/*
 * Provides four-per-row grid cells that each show a BookTypeEntity's icon and name for the
 * personal book list. createViewHolder inflates the cell layout, wraps it in a ViewHolder, and has
 * ButterKnife fill the holder's view fields from that layout. The base adapter then drives
 * bindData for each position. Each bind fills the icon and name and hides the selection background
 * before passing position and data to the base holder.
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
import com.account.book.quanzi.personal.entity.BookTypeEntity;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ScreenShotUtils;

public class CreatePerBookAdapter extends BaseAbsListAdapter {

    private final int itemWidth;

    public CreatePerBookAdapter(Context context) {
        super(context);
        int screenWidth = ScreenShotUtils.getScreenWidth(context);
        int margin = DisplayUtil.dpToPx(context, 20f);
        // The width is a quarter of the screen minus 20dp. For example, a 720px screen at density
        // 2 gives (720 - 40) / 4 = 170px, and integer division truncates any remainder.
        itemWidth = (screenWidth - margin) / 4;
    }

    @Override
    public ViewHolder createViewHolder(int viewType) {
        // Inflated without a parent, so no parent layout params are applied to the root here.
        View view = View.inflate(context, R.layout.personal_add_book_list_item, null);
        ViewHolder viewHolder = new ViewHolder(view, this);
        // Binding must come before the holder is returned, since bindData uses these fields
        // immediately.
        ButterKnife.bind(viewHolder, view);

        return viewHolder;
    }

    class ViewHolder extends BaseViewHolder<BookTypeEntity> {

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
        public void bindData(final int position, final BookTypeEntity data) {
            // The icon goes on the view background rather than the image source, so scaleType does
            // not apply to it.
            categoryImg.setBackgroundResource(data.getIconRes());
            categoryName.setText(data.getName());
            // Hidden on every bind, so a cell starts unselected whatever state its views held
            // before.
            categorySelectBg.setVisibility(View.GONE);

            super.bindData(position, data);
        }
    }
}
