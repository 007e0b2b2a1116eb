package com.account.book.quanzi.utils.imgloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

/**
 * App-wide Glide setup; this module's settings apply to every request made through Glide.
 */
public final class CustomAppGlideModule extends AppGlideModule {

    /**
     * @return {@code false} to disable manifest parsing
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Sets the memory cache size to 10 MB.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 10 * 1024 * 1024 = 10485760 bytes of decoded images are kept in memory before the least
        // recently used are dropped.
        builder.setMemoryCache(new LruResourceCache(10 * 1024 * 1024));
    }

}
