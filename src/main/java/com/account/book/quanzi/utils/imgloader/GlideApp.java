package com.account.book.quanzi.utils.imgloader;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The entry point for Glide requests that return this package's typed request classes.
 *
 * @see GlideOptions
 * @see GlideRequest
 * @see GlideRequests
 */
public final class GlideApp {

    /**
     * See {@link Glide#with(Context)}.
     */
    public static GlideRequests with(Context context) {
        // The cast holds only if Glide hands back a GlideRequests; any other type throws
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }
}
