/*
 * Grid adapter for picking up to maxCount photos from an album. Tapping a cell's check icon
 * toggles the photo in selectedPhotos and updates that folder's selCount in
 * MediaDataLoader.folderMap. Reaching the limit sets full, which dims every unchecked cell; adding
 * past the limit shows a dialog instead. Tapping the image itself reports its position. getView
 * records the grid in parentView, so onClick and setSelectedPhotos expect getView to have run
 * first.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.album.MediaDataLoader;
import com.account.book.quanzi.views.MessageDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PhotoPickerAdapter extends BaseAdapter implements View.OnClickListener {
    private List<Photo> photos = new ArrayList<>();
    /**
     * LinkedHashSet keeps the photos in the order they were picked and ignores duplicates.
     */
    public Set<Photo> selectedPhotos = new LinkedHashSet<>();
    private LayoutInflater inflater;
    private Context context;
    private OnPhotoClickListener listener;
    /**
     * Captured in getView so that selection changes can restyle the currently visible children
     * directly.
     */
    private ViewGroup parentView;
    private MessageDialog limitDialog;
    private int maxCount;//最大数量
    /**
     * True while the selection is at maxCount; getView uses it to dim unselected cells as they
     * scroll in.
     */
    private boolean full;//已满
    private Photo currentPhoto;

    public PhotoPickerAdapter(Context context, OnPhotoClickListener listener, int maxCount) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.maxCount = maxCount;
        limitDialog = new MessageDialog(this.context);
        // The title tells the user they can choose at most maxCount photos.
        limitDialog.setDialogTitle(String.format("你最多只能选择%d张照片", maxCount));
        limitDialog.setCommitText("确定");
    }

    public void setCurrentPhoto(Photo currentPhoto) {
        this.currentPhoto = currentPhoto;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        parentView = parent;
        // Cells are square at a third of the grid width; for example, a 1080 px grid gives 360x360
        // cells. The size is applied only when a cell is first inflated.
        int width = (int) (parent.getWidth() / 3);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_picker_grid_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_img);
            holder.checkView = (ImageView) convertView.findViewById(R.id.check_img);
            convertView.setTag(holder);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.width = width;
            params.height = params.width;
            holder.image.setLayoutParams(params);
            // The adapter handles clicks for both views; onClick finds the holder through the tag
            // on the clicked view's parent.
            holder.image.setOnClickListener(this);
            holder.checkView.setOnClickListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Photo photo = photos.get(position);
        Glide.with(context.getApplicationContext())
                .load(photo.path)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.image);
        // Updated on every bind, so a recycled cell always maps back to the photo it currently
        // shows.
        holder.position = position;
        holder.checkView.setSelected(selectedPhotos.contains(photo));
        // Alpha 51 of 255 dims unselected cells once the limit is reached; selected cells stay
        // fully opaque.
        if (full && !selectedPhotos.contains(photo)) {
            holder.checkView.setImageAlpha(51);
            holder.image.setImageAlpha(51);
        } else {
            holder.checkView.setImageAlpha(255);
            holder.image.setImageAlpha(255);
        }
        return convertView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Relies on the image and check views being direct children of the cell root that carries
        // the holder tag.
        ViewHolder holder = (ViewHolder) ((View) view.getParent()).getTag();
        if (view.getId() == R.id.check_img) {
            // Only blocks adding. For example, with maxCount 9 and 9 selected, checking another
            // gives 10 > 9 and shows the dialog; unchecking is always allowed.
            if (!view.isSelected() && selectedPhotos.size() + 1 > maxCount) {
                limitDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            view.setSelected(!view.isSelected());
            Photo photo = (Photo) getItem(holder.position);
            if (view.isSelected()) {
                selectedPhotos.add(photo);
                //选择图片后文件夹相关信息更新
                if (!TextUtils.isEmpty(photo.parent)
                        && MediaDataLoader.folderMap.get(photo.parent) != null)
                    MediaDataLoader.folderMap.get(photo.parent).selCount++;
            } else {
                selectedPhotos.remove(photo);
                if (!TextUtils.isEmpty(photo.parent)
                        && MediaDataLoader.folderMap.get(photo.parent) != null)
                    MediaDataLoader.folderMap.get(photo.parent).selCount--;
            }
            // Notified after the set and folder counts are updated, so the listener sees the new
            // selection.
            if (listener != null) listener.onPhotoCheck();
            // Only visible children are dimmed here; cells that scroll in later are dimmed by
            // getView through full.
            if (view.isSelected() && selectedPhotos.size() == maxCount) {
                full = true;
                for (int i = 0; i < parentView.getChildCount(); i++) {
                    ViewHolder h = (ViewHolder) parentView.getChildAt(i).getTag();
                    if (!h.checkView.isSelected()) {
                        h.checkView.setImageAlpha(51);
                        h.image.setImageAlpha(51);
                    }
                }
            }
            // Fires only on the uncheck that leaves the selection at maxCount - 1, such as going
            // from 9 to 8 when maxCount is 9.
            if (!view.isSelected() && selectedPhotos.size() == maxCount - 1) {
                full = false;
                for (int i = 0; i < parentView.getChildCount(); i++) {
                    ViewHolder h = (ViewHolder) parentView.getChildAt(i).getTag();
                    if (!h.checkView.isSelected()) {
                        h.checkView.setImageAlpha(255);
                        h.image.setImageAlpha(255);
                    }
                }
            }
        } else if (view.getId() == R.id.item_img) {
            // A tap on the image reports the photo's position and does not change the selection.
            if (listener != null) listener.onPhotoClick(holder.position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setSelectedPhotos(Set<Photo> photos) {//更新选中状态
        // Stores the caller's set itself. Only visible children are re-evaluated, and their
        // dimming follows the new set's size compared with maxCount.
        selectedPhotos = photos;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            ViewHolder holder = (ViewHolder) parentView.getChildAt(i).getTag();
            Photo photo = this.photos.get(holder.position);
            holder.checkView.setSelected(selectedPhotos.contains(photo));
            if (this.selectedPhotos.size() == maxCount) {
                if (holder.checkView.isSelected()) {
                    holder.checkView.setImageAlpha(255);
                    holder.image.setImageAlpha(255);
                } else {
                    holder.checkView.setImageAlpha(51);
                    holder.image.setImageAlpha(51);
                }
            } else {
                holder.checkView.setImageAlpha(255);
                holder.image.setImageAlpha(255);
            }
        }
    }

    /**
     * Stored as the cell's tag. position links the cell to its entry in photos for click handling.
     */
    class ViewHolder {
        ImageView image;
        ImageView checkView;
        int position;

        private ViewHolder() {
        }
    }

    // 定义接口
    public interface OnPhotoClickListener {
        /**
         * Called with the position of the photo whose image was tapped.
         */
        void onPhotoClick(int position);

        /**
         * Called after each successful check or uncheck.
         */
        void onPhotoCheck();
    }
}
