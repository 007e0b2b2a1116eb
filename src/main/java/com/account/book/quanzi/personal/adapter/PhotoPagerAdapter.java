/*
 * ViewPager adapter for full-screen photo browsing: each page is a PhotoView with a progress bar
 * and a load-failure icon. instantiateItem builds the page and calls loadPhoto. GIF paths are
 * displayed directly. Other images load as a bitmap, and showBitmap sizes very tall or very wide
 * images using the screen size taken in the constructor. If loading fails, loadThumbnail shows the
 * failure icon and displays the photo's uuid instead. A tap on any page is forwarded to
 * OnPhotoPagerListener.click().
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<Photo> photos;
    private Context context;
    private OnPhotoPagerListener listener;
    /**
     * Measured once in the constructor and used by showBitmap to fit tall images to the screen.
     */
    private final float screenWidth;
    private final float screenHeight;

    public PhotoPagerAdapter(Context context, List<Photo> slides) {
        this.context = context;
        photos = slides;
        screenWidth = DisplayUtil.getScreenWidth(context);
        screenHeight = DisplayUtil.getScreenHeight(context);
    }

    public void setPhotos(List<Photo> photos) {
        // Only swaps the reference; because getItemPosition returns POSITION_NONE, a
        // notifyDataSetChanged afterwards rebuilds every page.
        this.photos = photos;
    }

    public void setListener(OnPhotoPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object returned by instantiateItem is the layout view itself, so identity
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching; it is added to the container explicitly after the tap
        // listener is set.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.view_photo_detail_browser_page, container, false);
        ImageView loadFailView = (ImageView) layout.findViewById(R.id.iv_load_failure);
        final PhotoView photoView = (PhotoView) layout.findViewById(R.id.photo_view);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.pb_loading);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (listener != null) {
                    listener.click();
                }
            }
        });
        container.addView(layout);
        Photo photo = photos.get(position);
        String path = photo.path;
        // The spinner stays visible until loadPhoto, showBitmap or loadThumbnail hides it.
        progressBar.setVisibility(View.VISIBLE);
        loadPhoto(photoView, progressBar, photo, path, loadFailView);
        return layout;
    }

    private void loadPhoto(final PhotoView photoView, final ProgressBar progressBar, Photo photo, final String path, final ImageView loadFailView) {
        // GIFs are matched by a substring anywhere in the path in either letter case. They skip
        // bitmap decoding and hand the path straight to the loader.
        if (path.contains(".gif") || path.contains(".GIF")) {
            progressBar.setVisibility(View.GONE);
            CommonImageLoader.getInstance().display(path, photoView);
        } else {
            CommonImageLoader.getInstance().loadBitmap(path, new CommonImageLoader.ILoadListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    showBitmap(bitmap, progressBar, photoView);
                }

                @Override
                public void onError(Drawable drawable) {
                    // A failed full-size load falls back to the uuid-based thumbnail instead of
                    // leaving the page empty.
                    loadThumbnail(progressBar, loadFailView, photo, photoView);
                }
            });
        }

    }

    private void showBitmap(Bitmap bitmap, ProgressBar progressBar, final PhotoView photoView) {
        progressBar.setVisibility(View.GONE);
        final float h2w = (float) bitmap.getHeight() / (float) bitmap.getWidth();
        // Tall case, where width/height is under the threshold. For a 1000x3000 bitmap on a
        // 1080x1920 screen: heightPercent = 3000/1920 = 1.5625, widthPixel = 1000/1.5625 = 640,
        // scale = 1080/640 = 1.6875, and the maximum scale is h2w = 3.
        if ((float) bitmap.getWidth() / (float) bitmap.getHeight() < 0.49444443f) {
            final float heightPercent = (float) bitmap.getHeight() / screenHeight;
            final float widthPixel = (float) bitmap.getWidth() / heightPercent;
            final float scale = screenWidth / widthPixel;
            photoView.setMaximumScale(h2w);
            // The bitmap is set and zoomed after 300 ms, animating from the top-left focal point
            // (0,0), so the image opens at screen width starting from its top.
            photoView.postDelayed(() -> {
                photoView.setImageBitmap(bitmap);
                photoView.setScale(scale, 0f, 0f, true);
            }, 300);
        } else if ((float) bitmap.getHeight() / (float) bitmap.getWidth() < 0.49444443f) {
            photoView.setImageBitmap(bitmap);
            photoView.setMaximumScale((float) bitmap.getWidth() / (float) bitmap.getHeight());
        } else {
            photoView.setImageBitmap(bitmap);
        }
    }

    private void loadThumbnail(ProgressBar progressBar, ImageView loadFailView, Photo photo, final PhotoView photoView) {
        progressBar.setVisibility(View.GONE);
        loadFailView.setVisibility(View.VISIBLE);
        // The photo's uuid is passed to the loader as the source to display.
        CommonImageLoader.getInstance().display(photo.uuid, photoView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    // 定义接口
    public interface OnPhotoPagerListener {
        void click();
    }


}
