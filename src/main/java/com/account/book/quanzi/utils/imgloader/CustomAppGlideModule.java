package com.account.book.quanzi.utils.imgloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.michael.corelib.internet.core.BeanRequestFactory;

import java.io.InputStream;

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

    /**
     * Pictures are fetched where the app's requests go: the setting "app.server"
     * (BeanRequestFactory.serverUrl) sends their https hosts to that server; the URLs stay as given.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new HttpGlideUrlLoader.Factory() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new HttpGlideUrlLoader() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
                        return super.buildLoadData(new GlideUrl(BeanRequestFactory.serverUrl(model.toStringUrl())),
                                width, height, options);
                    }
                };
            }
        });
    }

}
