package com.account.book.quanzi.utils.imgloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overrides the {@link RequestOptions} methods so that chained calls keep returning
 * {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions {
    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions d(Drawable drawable) {
        return (GlideOptions) super.d(drawable);
    }

    @Override
    public GlideOptions d(int resourceId) {
        return (GlideOptions) super.d(resourceId);
    }

    @Override
    public GlideOptions c(Drawable drawable) {
        return (GlideOptions) super.c(drawable);
    }

    @Override
    public GlideOptions c(int resourceId) {
        return (GlideOptions) super.c(resourceId);
    }

    @Override
    public GlideOptions b(boolean flag) {
        return (GlideOptions) super.b(flag);
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions signature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * The copy is cast back too, so it stays usable in a chain of calls.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public <T> GlideOptions set(Option<T> option, T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions decode(Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public GlideOptions q() {
        return (GlideOptions) super.q();
    }

    @Override
    public GlideOptions p() {
        return (GlideOptions) super.p();
    }

    @Override
    public GlideOptions o() {
        return (GlideOptions) super.o();
    }

    @Override
    public GlideOptions n() {
        return (GlideOptions) super.n();
    }

    @Override
    public GlideOptions m() {
        return (GlideOptions) super.m();
    }

    @Override
    public GlideOptions l() {
        return (GlideOptions) super.l();
    }

    @Override
    public GlideOptions d(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.d(transformation);
    }

    @Override
    public GlideOptions c(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.c(transformation);
    }

    @Override
    public <T> GlideOptions b(Class<T> resourceClass,
                              Transformation<T> transformation) {
        return (GlideOptions) super.b(resourceClass, transformation);
    }

    /**
     * Options merged in from a plain RequestOptions still return this subclass.
     */
    @Override
    public GlideOptions apply(RequestOptions toApply) {
        return (GlideOptions) super.apply(toApply);
    }

    @Override
    public GlideOptions k() {
        return (GlideOptions) super.k();
    }

    @Override
    public GlideOptions j() {
        return (GlideOptions) super.j();
    }
}
