/*
 * Supplies a lazily created Volley ImageLoader that crops each fetched bitmap to a circle and
 * caches it. The static LruCache is shared by all instances, sized in bitmap bytes up to an eighth
 * of the heap limit. The cache recycles bitmaps that are removed or replaced but not evicted.
 * putBitmap only stores a bitmap when the key has no live one.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageLoadUtils {

	/**
	 * The cast binds before the shift, so this is (int) maxMemory divided by 8, e.g. 256 MB gives
	 * a 32 MB byte budget.
	 */
	private static final int maxCacheSize = (int) Runtime.getRuntime().maxMemory() >> 3;
	private static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(maxCacheSize) {
		protected int bitmapSize(String key, Bitmap bitmap) {
			// Bytes per row times rows, e.g. 100x100 in ARGB_4444 is 200 * 100 = 20000 bytes,
			// matching the byte unit of maxCacheSize.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		protected void recycleRemovedBitmap(boolean evicted, String key, Bitmap oldValue, Bitmap newValue){
			// An evicted bitmap may still be drawn by an image view, so only removed or replaced
			// ones are recycled; an evicted one is left to the garbage collector.
			if (!evicted && oldValue != null && !oldValue.isRecycled()) {
				oldValue.recycle();
			}
		}

		@Override
		protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
			recycleRemovedBitmap(evicted, key, oldValue, newValue);
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmapSize(key, bitmap);
		}
	};


	private static class ImageCacheImpl implements ImageLoader.ImageCache {
		@Override
		public Bitmap getBitmap(String key) {
			return bitmapCache.get(key);
		}

		@Override
		public void putBitmap(String key, Bitmap bitmap) {
			// An existing live bitmap is kept and the new one dropped, so a key is written only
			// when it is empty or its bitmap was recycled.
			Bitmap oldValue = getBitmap(key);
			if (oldValue == null || oldValue.isRecycled()) {
				bitmapCache.put(key, bitmap);
			}
		}
	}


	private static class ImageLoaderImpl extends ImageLoader {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public ImageLoaderImpl(Context context) {
			super(Volley.newRequestQueue(context), new ImageCacheImpl());
		}

		// Crops the loaded bitmap to a circle before it is delivered.
		@Override
		protected void onGetImageSuccess(String cacheKey, Bitmap bitmap) {
			try {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// ARGB_4444 keeps an alpha channel for the transparent corners at two bytes per
				// pixel.
				Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(result);
				canvas.drawColor(Color.TRANSPARENT);
				int halfW = width >> 1;
				int halfH = height >> 1;
				paint.setXfermode(null);
				paint.setColor(Color.BLACK);
				// Circle centered in the image with the smaller half-side as radius, e.g. 200x100
				// gives center (100, 50) and radius 50.
				canvas.drawCircle(halfW, halfH, Math.min(halfW, halfH), paint);
				// SRC_IN keeps the photo's pixels only where the black circle was drawn.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(bitmap, 0, 0, paint);
				bitmap.recycle();
				bitmap = result;
			} catch (Exception e) {
			}
			// If cropping throws, the bitmap is delivered as it was.
			super.onGetImageSuccess(cacheKey, bitmap);
		}
	}

	private ImageLoader imageLoader = null;

	/**
	 * Built on the first call with that context; later calls reuse it and ignore their argument.
	 */
	public final ImageLoader getImageLoader(Context context) {
		if (this.imageLoader == null) {
            this.imageLoader = new ImageLoaderImpl(context);
		}
		return imageLoader;
	}
}
