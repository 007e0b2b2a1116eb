/*
 * Feeds album folders to an AdapterView, with one extra row at position 0 that stands for all
 * folders together. Folder rows map to the photos list shifted by one, so position n shows
 * photos.get(n - 1). The first row sums the media of every folder through getMediaCount and takes
 * the first folder's cover. setPhotos swaps the data and triggers a redraw, and getView reuses
 * rows through a ViewHolder kept in each row view's tag.
 */
package com.account.book.quanzi.utils.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * Never null: it starts empty and is then either replaced by a non-empty list or cleared.
     */
    private List<Photo> photos = new ArrayList<>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<Photo> photos) {
        if (photos != null && photos.size() > 0) {
            // Keeps the caller's list object itself, so a later call with an empty or null list
            // clears that same list in place.
            this.photos = photos;
        } else {
            this.photos.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no folders the count is 1; three folders give 4.
        return photos.size() + 1;  //+1表示有一个全部状态图片文件夹
    }

    public Photo getPhoto(int position) {
        // Position 0 has no folder of its own; position 3 returns photos.get(2).
        if (position == 0) {
            return null;
        }
        return photos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered; the ViewHolder constructor also stores
        // itself as the tag, so recycled rows carry one.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mis_list_item_folder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.nameText.setText(R.string.mis_folder_all);
            holder.sizeText.setText("（" + getMediaCount() + "）");
            // With no folders the cover view is not touched, so a recycled row keeps the image it
            // showed before.
            if (photos.size() > 0) {
                Photo firstPhoto = photos.get(0);
                if (firstPhoto != null) {
                    CommonImageLoader.getInstance().display(firstPhoto.cover, holder.coverImage);
                } else {
                    holder.coverImage.setImageResource(R.drawable.ic_photo_gray_63dp);
                }
            }
            // Hidden because a recycled folder row may have left the selection badge visible.
            holder.countText.setVisibility(View.GONE);

        } else {
            holder.bind(getPhoto(position));
        }
        return convertView;
    }

    /**
     * Sums the media of every folder for the "all" row, e.g. folders of 4 and 6 items give 10; a
     * folder with a null mediaStoreList counts as zero.
     */
    private int getMediaCount() {
        int count = 0;
        if (photos != null && photos.size() > 0) {
            for (Photo photo : photos) {
                if (photo.mediaStoreList != null) {
                    count += photo.mediaStoreList.size();
                }
            }
        }
        return count;
    }

    class ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView sizeText;
        TextView countText;

        ViewHolder(View view) {
            coverImage = (ImageView) view.findViewById(R.id.cover);
            nameText = (TextView) view.findViewById(R.id.name);
            sizeText = (TextView) view.findViewById(R.id.size);
            countText = (TextView) view.findViewById(R.id.tv_count);
            view.setTag(this);
        }

        /**
         * A null folder leaves the row as it was; a positive selCount appears as a badge, and zero
         * or less hides the badge.
         */
        void bind(Photo photo) {
            if (photo == null) return;
            if (photo.selCount > 0) {
                countText.setVisibility(View.VISIBLE);
                countText.setText("" + photo.selCount);
            } else {
                countText.setVisibility(View.GONE);
            }

            nameText.setText(photo.name);

            if (photo.mediaStoreList != null) {
                sizeText.setText("（" + photo.mediaStoreList.size() + "）");
            } else {
                sizeText.setText("（0）");
            }

            // Falls back to a gray placeholder when the folder has no cover.
            if (photo.cover != null) {
                CommonImageLoader.getInstance().display(photo.cover, coverImage);
            } else {
                coverImage.setImageResource(R.drawable.ic_photo_gray_63dp);
            }
        }
    }
}
