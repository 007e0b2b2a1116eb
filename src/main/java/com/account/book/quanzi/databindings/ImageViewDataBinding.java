/*
 * Data-binding adapters that let layout XML attributes drive Glide loads into an ImageView. Each
 * adapter starts a request from the view's context with the bound string as the source. They
 * differ only in the options they apply: none, fit-center, center-crop with rounded corners,
 * circle crop, or plain center-crop.
 */
package com.account.book.quanzi.databindings;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class ImageViewDataBinding {

    @BindingAdapter(value = {"imageUrl"})
    public static void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
    }

    @BindingAdapter(value = {"imageUrlFitCenter"})
    public static void loadImageFitCenter(ImageView imageView, String imageUrl) {
        // fitCenter scales the whole image to fit inside the view bounds without cropping any of
        // it.
        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(imageView.getContext()).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * Chosen when both imageUrl and cornerRadius are set on the view; cornerRadius is given in dp
     * and converted with DisplayUtil.dip2px before it reaches the transformation.
     */
    @BindingAdapter(value = {"imageUrl", "cornerRadius"})
    public static void loadRoundImage(ImageView imageView, String imageUrl, int cornerRadius) {
        MyLog.i("ImageViewDataBinding", "cornerRadius: " + cornerRadius);
        CenterCrop centerCrop = new GlideRoundTransformCenterCrop(DisplayUtil.dip2px(imageView.getContext(), cornerRadius));
        // Setting a transformation explicitly keeps Glide's into(ImageView) from adding its own
        // scaleType-based default, so the crop and rounding alone decide the result.
        Glide.with(imageView.getContext()).load(imageUrl).apply(RequestOptions.bitmapTransform(centerCrop)).into(imageView);
    }

    @BindingAdapter(value = {"imageDrawable", "cornerRadius"})
    public static void loadRoundDrawable(ImageView imageView, String imageUrl, int cornerRadius) {
        MyLog.i("ImageViewDataBinding", "cornerRadius: " + cornerRadius);
        CenterCrop centerCrop = new GlideRoundTransformCenterCrop(DisplayUtil.dip2px(imageView.getContext(), cornerRadius));
        Glide.with(imageView.getContext()).load(imageUrl).apply(RequestOptions.bitmapTransform(centerCrop)).into(imageView);
    }

    @BindingAdapter(value = {"circleImageUrl"})
    public static void loadCircleImage(ImageView imageView, String imageUrl) {
        // The application context ties this request to the application lifecycle rather than the
        // hosting screen's, and HIGH priority moves it ahead of normal-priority loads.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(imageUrl)
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    @BindingAdapter(value = {"cropImageUrl"})
    public static void loadCropImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }
}
