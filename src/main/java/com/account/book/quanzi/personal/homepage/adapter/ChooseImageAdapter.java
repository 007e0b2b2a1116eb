/*
 * Feeds a RecyclerView of background images for DecProfileActivity, with one extra tile after the
 * images that works as the add button. onCreateViewHolder inflates the choose_img layout and
 * onBindViewHolder passes the position to ViewHolder.bind, which picks between an image tile and
 * the add tile. Clicks on either kind send their position back through activity.onImageSelected.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.homepage.activity.DecProfileActivity;
import com.account.book.quanzi.personal.homepage.data.PageBg;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.util.List;

/**
 * Description 背景图片选择，最后一项为添加按钮
 */
public class ChooseImageAdapter extends RecyclerView.Adapter {

    private DecProfileActivity activity;
    private List<PageBg> imageList;
    private Context context;

    public ChooseImageAdapter(DecProfileActivity activity, List<PageBg> imageList) {
        this.activity = activity;
        this.imageList = imageList;
        this.context = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChooseImageAdapter.ViewHolder(View.inflate(activity, R.layout.choose_img, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((ChooseImageAdapter.ViewHolder) viewHolder).bind(i);
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list size so the add tile follows the images; with 3
        // images the count is 4 and position 3 is the add tile, and an empty list still shows the
        // add tile on its own.
        return imageList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.selected)
        View selected;
        @BindView(R.id.add_img)
        View add_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int i) {
            // Any position at or past the list size is the add tile: the image and the selection
            // mark are hidden, and the click listener goes on add_img with a position equal to
            // imageList.size().
            if (i >= imageList.size()) {
                img.setVisibility(View.GONE);
                selected.setVisibility(View.GONE);
                add_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddClick(i, v);
                    }
                });
            } else {
                final PageBg image = imageList.get(i);
                // Only a selected value of exactly 1 shows the mark, and any other value hides it;
                // setting it both ways matters because a recycled holder keeps the visibility from
                // its last row.
                selected.setVisibility(image.getSelected() == 1 ? View.VISIBLE : View.GONE);
                img.setVisibility(View.VISIBLE);
                // The corner radius is 3dp, converted to pixels for the screen density.
                CommonImageLoader.getInstance().displayRounded(image.getUrl(), img, DisplayUtil.dip2px(context, 3.0f));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick(i, v);
                    }
                });
            }
        }

        final void onAddClick(int position, View view) {
            activity.onImageSelected(position);
        }

        final void onImageClick(int position, View view) {
            activity.onImageSelected(position);
        }
    }
}
