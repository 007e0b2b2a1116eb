/*
 * Loads images into ImageViews, or as bitmaps, through one shared loader built on the app's Glide
 * request classes. Most display methods share a path: return early when isViewUnusable rejects the
 * view, rewrite a bare String with toImageUrl, then build a request with their own placeholder,
 * transform, signature and cache options and start it on the view. loadBitmap needs no view and
 * reports through ILoadListener, while displayByName picks a local file or a remote name before
 * calling display.
 */
package com.account.book.quanzi.utils.imgloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.databindings.GlideRoundTransformCenterCrop;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class CommonImageLoader {
    /**
     * Marked volatile so a thread that reads a non-null value also sees the fully constructed
     * object in the double-checked locking below.
     */
    private static volatile CommonImageLoader instance;

    private CommonImageLoader(){}

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static CommonImageLoader getInstance(){
        if(instance == null){
            synchronized(CommonImageLoader.class){
                if(instance == null){
                    instance = new CommonImageLoader();
                }
            }
        }

        return instance;
    }

    /**
     * DiskCacheStrategy.ALL keeps both the fetched data and the decoded, transformed result on
     * disk, so later loads of the same model can skip the network.
     */
    public void display(Object image, ImageView imageView){
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imageView.getContext())
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableGlideRequest.into(imageView);
    }

    public void displayWithOptions(Object image, ImageView imageView){
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideApp.with(imageView.getContext())
                .load(image)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }

    /**
     * True for a null view, a view without a context, or a view whose context is an Activity that
     * is finishing; only a context that is itself an Activity gets the finishing check.
     */
    private boolean isViewUnusable(ImageView imageView){
        return imageView == null || imageView.getContext() == null
                || (imageView.getContext() instanceof Activity && ((Activity)imageView.getContext()).isFinishing());
    }

    /**
     * The same header drawable shows while loading and again if the load fails.
     */
    public void displayWithHeaderPlaceholder(Object image, ImageView imageView){
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideApp.with(imageView.getContext())
                .load(image)
                .placeholder(R.drawable.header_default)
                .error(R.drawable.header_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void displayWithPlaceholder(Object image, ImageView imageView, int placeholder){
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        try {
            GlideApp.with(imageView.getContext())
                    .load(image)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Each flag turns a cache on: memCache false sets skipMemoryCache(true) and diskCache false
     * picks DiskCacheStrategy.NONE.
     */
    public void displayWithCache(Object image, ImageView imageView, boolean memCache, boolean diskCache) {
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideApp.with(imageView.getContext())
                .load(image)
                .skipMemoryCache(!memCache)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public void displayWithoutMemoryCache(Object imageUrl, ImageView imageView){
        if(isViewUnusable(imageView)){
            return;
        }

        imageUrl = toImageUrl(imageUrl);

        GlideApp.with(imageView.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }

    private Object toImageUrl(Object imageUrl) {
        if(imageUrl instanceof String && !imageUrl.toString().startsWith("http") && !imageUrl.toString().startsWith("file://") && !new File(imageUrl.toString()).exists()){
            imageUrl = "https://images.example/image/" + imageUrl.toString();
        }

        return imageUrl;
    }

    /**
     * Applies a circle crop and bypasses both caches, so the image is refetched on each call.
     */
    public void displayCenterCropUncached(Object imageUrl, ImageView imageView){
        if(isViewUnusable(imageView)){
            return;
        }

        imageUrl = toImageUrl(imageUrl);

        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imageView.getContext())
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        drawableGlideRequest.into(imageView);
    }

    /**
     * sign becomes part of the cache key through ChangedSignature, so a new number for the same
     * image forces a fresh load, while repeating a number reuses the cached result.
     */
    public void displaySigned(Object image, ImageView imageView, long sign){
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imageView.getContext())
                .load(image)
                .apply(RequestOptions.circleCropTransform())
                .signature(new ChangedSignature(sign))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableGlideRequest.into(imageView);
    }

    public void displayRounded(Object image, ImageView imageView, int cornerRadius){
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imageView.getContext())
                .load(image)
                .transform(new GlideRoundTransformCenterCrop(cornerRadius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableGlideRequest.into(imageView);
    }

    public void displayCenterCrop(Object image, ImageView imageView){
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imageView.getContext())
                .load(image)
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableGlideRequest.into(imageView);
    }

    /**
     * A new CornersTransformation is built per call, but its equals and hashCode depend on radius
     * and cornerType, so calls with the same settings share cache entries.
     */
    public void displayWithCorners(Object image, ImageView imageView, int radius, CornersTransformation.CornerType cornerType){
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imageView.getContext())
                .load(image)
                .transform(new CornersTransformation(QZApplication.context, radius, cornerType))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableGlideRequest.into(imageView);
    }

    /**
     * Needs no view: the request runs on the application context, so it is not tied to an
     * Activity's lifecycle, and the 720 by 720 target sets the decode size. listener must not be
     * null, since both outcomes call it.
     */
    public void loadBitmap(Object image, ILoadListener listener){
        image = toImageUrl(image);

        GlideApp.with(QZApplication.context)
                .asBitmap()
                .load(image)
                .into(new SimpleTarget<Bitmap>(720, 720) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        handleBitmap(resource, transition);
                    }

                    public void handleBitmap(Bitmap resource, Transition<? super Bitmap> transition){
                        listener.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        listener.onError(errorDrawable);
                    }
                });
    }

    /**
     * listener hears of success or failure, and both callbacks return false, which leaves Glide to
     * set the image or error state on the view as usual.
     */
    public void displayWithListener(Object image, ImageView imageView, IDisplayListener listener) {
        if(isViewUnusable(imageView)){
            return;
        }

        image = toImageUrl(image);

        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imageView.getContext())
                .load(image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onError(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onSuccess(resource);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableGlideRequest.into(imageView);
    }

    /**
     * Looks for name + ".jpg", then name + ".png" under BaseConfig.appStorageDir, and only then
     * falls back to the image-host prefix plus the bare name. For "logo" with only logo.png
     * present, the png path is used and display leaves it unchanged because the file exists.
     */
    public void displayByName(String name, ImageView imageView) {
        Object fileName = BaseConfig.appStorageDir + "/" + name + ".jpg";

        if(!new File(fileName.toString()).exists()){
            fileName = BaseConfig.appStorageDir + "/" + name + ".png";

            if(!new File(fileName.toString()).exists()){
                fileName = "https://images.example/image/" + name;
            }
        }

        display(fileName, imageView);
    }

    /**
     * Uses image exactly as given, without toImageUrl or the view check, so imageView must not be
     * null; override(width, height) sets the size the image is decoded to.
     */
    public void displayWithSizedPlaceholder(Object image, ImageView imageView, Drawable placeholder, int width, int height){
        GlideApp.with(imageView.getContext())
                .load(image)
                .placeholder(placeholder)
                .error(placeholder)
                .apply(new RequestOptions().override(width, height))
                .into(imageView);
    }

    /**
     * Same sizing as above, but with no loading placeholder: placeholder shows only on failure,
     * and listener gets the outcome while Glide still updates the view.
     */
    public void displaySizedWithListener(Object image, ImageView imageView, Drawable placeholder, int width, int height, IDisplayListener listener){
        GlideApp.with(imageView.getContext())
                .load(image)
                .error(placeholder)
                .apply(new RequestOptions().override(width, height))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onError(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onSuccess(resource);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * The drawable serves as both loading and failure image; no size or cache options are set.
     */
    public void displayWithDrawable(Object image, ImageView imageView, Drawable placeholder) {
        GlideApp.with(imageView.getContext())
                .load(image)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Callbacks for loadBitmap: onSuccess gets the decoded bitmap, onError the failure drawable,
     * which may be null.
     */
    public interface ILoadListener{
        void onSuccess(Bitmap bitmap);

        void onError(Drawable errorDrawable);
    }

    /**
     * Callbacks for the listener-taking display methods; onSuccess gets the drawable being shown.
     */
    public interface IDisplayListener{
        void onSuccess(Drawable drawable);

        void onError(Exception exception);
    }

}
