/*
 * RecyclerView adapter for a grid of attached photos that can also contain an "add" tile. Each
 * Photo's isAdd flag picks the view type. A content cell loads photo.path and, if that fails,
 * tries a fallback image built from the uuid. Taps on the add tile, the delete icon and the image
 * are forwarded to an optional OnPhotoContentListener, and each tap is also reported to the
 * Sensors Data tracker.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setPhotos. The add tile, if any, is an entry in this same list.
     */
    private List<Photo> photos = new ArrayList<>();

    private OnPhotoContentListener listener;
    private Context context;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static int TYPE_CONTENT = 0;
    private static int TYPE_ADD = 1;

    public PhotoContentAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnPhotoContentListener listener) {
        this.listener = listener;
    }

    public void setPhotos(List<Photo> photos) {
        // Stores the reference only and does not call notifyDataSetChanged, so the caller must
        // refresh the adapter itself.
        this.photos = photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A view type other than the two codes leaves holder null. getItemViewType only ever
        // returns these two.
        if (viewType == TYPE_CONTENT) {
            View view = View.inflate(context, R.layout.photo_content_grid_item, null);
            holder = new ViewHolder(view);
        } else if (viewType == TYPE_ADD) {
            View view = View.inflate(context, R.layout.photo_content_grid_item_add, null);
            holder = new AddViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own isAdd flag decides the type, so an add tile may sit at any position in
        // the list.
        return photos.get(position).isAdd ? TYPE_ADD : TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // Read before the type check because both click handlers below capture it.
        Photo photo = photos.get(position);
        if (holder1 instanceof AddViewHolder) {
            ((AddViewHolder) holder1).addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.add();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            final ViewHolder holder = (ViewHolder) holder1;
            // CENTER while loading keeps any placeholder unscaled; each success callback switches
            // to CENTER_CROP to fill the cell.
            holder.contentImage.setScaleType(ImageView.ScaleType.CENTER);
            CommonImageLoader.getInstance().displayWithListener(photo.path, holder.contentImage,
                    new CommonImageLoader.IDisplayListener() {
                        @Override
                        public void onSuccess(Drawable resource) {
                            holder.contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onError(Exception e) {//没有加载原图尝试加载缩略图
                            // The fallback prefers a local png named by uuid under
                            // BaseConfig.appStorageDir when that file exists. Otherwise it uses a
                            // remote address built from the uuid. If this second load also fails,
                            // nothing further is tried.
                            String filePath = BaseConfig.appStorageDir + "/" + photo.uuid + ".png";
                            String path = new File(filePath).exists() ? filePath : "https://photos.example/image/" + photo.uuid;
                            CommonImageLoader.getInstance().displayWithListener(path,
                                    holder.contentImage, new CommonImageLoader.IDisplayListener() {
                                        @Override
                                        public void onSuccess(Drawable resource) {
                                            holder.contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }

                                        @Override
                                        public void onError(Exception e) {

                                        }
                                    });
                        }
                    });
            // The delete callback receives the Photo object rather than a position, so it still
            // identifies the right entry if positions have shifted.
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.delete(photo);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // position is captured when the cell is bound, so this reports the index the cell had
            // at that bind.
            holder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickPhoto(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * viewHolder内部类
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views come from photo_content_grid_item; iv_content shows the image and iv_delete
         * is the remove control.
         */
        ImageView contentImage;
        ImageView deleteImage;

        public ViewHolder(View view) {
            super(view);
            contentImage = (ImageView) view.findViewById(R.id.iv_content);
            deleteImage = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * viewHolder内部类
     */
    class AddViewHolder extends RecyclerView.ViewHolder {

        ImageView addImage;

        public AddViewHolder(View view) {
            super(view);
            // The add icon's id is taken from the com.account.book.quanzigrowth R class, not the
            // com.account.book.quanzi one used elsewhere.
            addImage = (ImageView) view.findViewById(com.account.book.quanzigrowth.R.id.iv_add);
        }
    }

    // 定义接口
    public interface OnPhotoContentListener {
        /**
         * Called when the add tile is tapped.
         */
        void add();

        /**
         * Called with the Photo shown in the cell whose delete icon was tapped.
         */
        void delete(Photo photo);

        /**
         * Called with the bound position of the tapped image.
         */
        void clickPhoto(int position);
    }
}
