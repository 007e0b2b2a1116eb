/*
 * Glide bitmap transformation that first center-crops an image to the requested size through the
 * CenterCrop parent. It then redraws the result onto a same-sized ARGB_8888 bitmap with rounded
 * corners. The corner radius is the only state, and equals, hashCode and the disk cache key all
 * derive from it, so Glide treats two instances with the same radius as one transformation and
 * caches their output under one key.
 */
package com.account.book.quanzi.databindings;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideRoundTransformCenterCrop extends CenterCrop {

    /**
     * Radius in pixels, used for both the x and y corner radii in drawRoundRect; the canvas works
     * in pixels, so callers convert from dp first.
     */
    private int cornerRadius;

    public GlideRoundTransformCenterCrop(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping runs first so the rounded rectangle matches the final output size rather than
        // the raw source size.
        return applyRoundCorners(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap applyRoundCorners(BitmapPool pool, Bitmap source) {
        Bitmap retval = null;
        if (null != source) {
            // Reuses a pooled bitmap of the cropped size when one is available; a null pool result
            // falls back to a fresh allocation of the same size and config.
            retval = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (null == retval) {
                retval = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(retval);
            Paint paint = new Paint();
            // The rectangle exactly covers the source, so the shader maps pixels one-to-one and
            // the CLAMP edge mode never has to extend anything.
            BitmapShader shader = new BitmapShader(source,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
            // Only pixels inside the rounded rectangle are painted; the four corner areas keep
            // whatever the target bitmap already held.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
        // A null source gives a null result without touching the pool.
        return retval;
    }

    /**
     * The class name and corner radius are added to the cache key, so different corner radii
     * produce different cache keys.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheId().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the radius, matching hashCode, which is also built from the radius through
        // cacheId.
        return o instanceof GlideRoundTransformCenterCrop && cornerRadius == ((GlideRoundTransformCenterCrop) o).cornerRadius;
    }

    @Override
    public int hashCode() {
        return cacheId().hashCode();
    }

    private String cacheId() {
        // For a radius of 8 this is the fully qualified class name followed by "|8", so each
        // radius gets its own key and hash.
        return getClass().getName() + "|" + cornerRadius;
    }
}
