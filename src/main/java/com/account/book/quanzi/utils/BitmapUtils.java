/*
 * Loads, decodes, shrinks, rounds and compresses Android bitmaps taken from URLs, files or images
 * already in memory. The decoders share a two-pass pattern: a bounds-only decode fills outWidth
 * and outHeight, a sample size is chosen from them, and a second decode builds the smaller bitmap.
 * The compressors encode into a byte buffer, read its size in KB, and lower the JPEG quality or
 * the dimensions until the output fits a limit. Only loadBitmapAsync uses the shared static
 * listener. downloadBitmap, loadBitmapSafe and loadBitmapFromFile return null instead of throwing.
 */
package com.account.book.quanzi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Bitmap工具类
 *
 */

public class BitmapUtils {
    /**
     * A single process-wide slot. Each set replaces the previous listener, and every async load
     * reports to whichever listener is set at the moment it finishes.
     */
    private static BitmapListener listener = null;

    public static void setBitmapListener(BitmapListener listener) {
        BitmapUtils.listener = listener;
    }

    /**
     * The callback runs on the loader thread, not the main thread, so UI work has to be posted
     * back.
     */
    public interface BitmapListener {
        void getBitMap(Bitmap bitmap);
    }

    /**
     * Starts a new thread on each call and decodes with sample size 4, so a 2000x1600 image
     * arrives as 500x400, a sixteenth of the pixels. On an exception the error is reported and the
     * listener is not called. A stream that cannot be decoded gives a null bitmap, which is still
     * passed to the listener.
     */
    public static void loadBitmapAsync(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL loadUrl = new URL(url);
                    InputStream is = (InputStream) loadUrl.openConnection().getInputStream();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    //表示缩小多少倍
                    opts.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
                    if(listener != null)
                        listener.getBitMap(bitmap);
                } catch (Exception e) {
                    ExceptionReportUtil.report(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * bitmap图片缩放
     * @param bitmap
     * @param scale
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int scale) {
        // The input is first encoded as PNG only to measure it. Above the limit the buffer is
        // re-encoded as JPEG quality 50, and that buffer, not the original bitmap, is what gets
        // decoded below.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();


        //如大于32KB则降低图片质量
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Integer division means a buffer of up to 33,791 bytes still counts as 32 KB and keeps
        // the PNG encoding.
        if ((baos.toByteArray().length / 1024) > 32) {
            baos.reset();//重置baos 即清空 baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        //再压缩宽高
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds true the decode allocates no pixels and only fills outWidth and
        // outHeight. resizedBitmap is assigned again further down.
        Bitmap resizedBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        // The scale argument is kept only when neither branch fires, that is for square images or
        // images within 480 wide and 800 tall. Landscape 1920x1080 gives 1920/480 = 4, and
        // portrait 1080x1920 gives (int)(1920/800.0) = 2.
        int h = newOpts.outHeight;
        //最大高度
        double hh = 800.0;
        //最大宽度
        double ww = 480.0;
        //缩放比
        if (w > h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            scale = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            scale = (int) (newOpts.outHeight / hh);
        }
        //设置缩放比例 该属性是一个int值   2 表示宽高分别缩放，且都为原来的1/2大小
        newOpts.inSampleSize = scale;
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory, but it drops alpha, so
        // transparent areas come out opaque.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // A fresh stream over the same bytes is needed because the bounds pass already consumed
        // the first one.
        isBm = new ByteArrayInputStream(baos.toByteArray());


        resizedBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Re-encodes the current input as PNG and recurses on the smaller result while it is still
        // above 32 KB. The width check ends the recursion once sampling stops narrowing the image.
        if ((baos.toByteArray().length / 1024) > 32 && resizedBitmap.getWidth() < bitmap.getWidth()) {
            //如果超过32KB 再一次压缩
            resizedBitmap = scaleBitmap(resizedBitmap, scale);
        }

        return resizedBitmap;
    }

    /**
     * Blocks the calling thread while it downloads, and Android rejects network access on the main
     * thread. Any exception is reported and gives null, including the ClassCastException raised
     * for a non-HTTP URL.
     */
    public static Bitmap downloadBitmap(final String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length, and a non-positive
            // buffer size makes this constructor throw, so the default size is used then.
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();

        } catch (Exception e) {

            ExceptionReportUtil.report(e);
            e.printStackTrace();

        }
        return bm;
    }

    /**
     * Fixes the cap at 1024 pixels per side and turns an OutOfMemoryError or any other exception
     * into null.
     */
    public static Bitmap loadBitmapSafe(String filePath){
        try{
           return loadBitmapFromFile(filePath, 1024);
        }catch (OutOfMemoryError e){
            return  null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从文件加载一个图片
     *
     * @param filePath   文件路径
     * @param MAX_NUMBER 允许的最大数量级
     * @return Bitmap
     */
    public static Bitmap loadBitmapFromFile(String filePath, int MAX_NUMBER) {
        Bitmap bitmap;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bis, null, options);
            // The bounds pass has read the stream, so it is closed here and a new stream is opened
            // for the pixel pass.
            bis.close();
            //检查图片是否长宽比例太夸张
            if (options.outWidth / options.outHeight > 4 || options.outHeight / options.outWidth > 4) {
                // Integer division decides this test. 5000x1000 gives 5 and is rejected, while
                // 4999x1000 gives 4 and is decoded, so ratios just under 5:1 still pass.
                return null;
            }
            //计算缩放比例，原图数量级大于允许的最大数量级时，需要根据倍率缩小尺寸
            int num = 0; //计算2的倍数
            // Each shift halves both sides until both fit the cap. For 3000x2000 with a cap of
            // 1024, the width runs 3000, 1500, 750, so num = 2, the sample size is 4, and the
            // decode is about 750x500.
            while ((options.outWidth >> num) > MAX_NUMBER || (options.outHeight >> num) > MAX_NUMBER) {
                num++;
            }
            bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
            options.inSampleSize = (int) Math.pow(2.0D, num);
            // RGB_565 halves memory compared with ARGB_8888 but keeps no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(bis, null, options);
            bis.close();

        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }


    /**
     * 加载图片   二次采样
     *
     * @param path
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap decodeSampledFile(String path, int dstWidth, int dstHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass returns null and only fills outWidth and outHeight, which
        // calculateInSampleSize reads next.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize      此方法在下面 实现
        options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 获取合适的inSampleSize
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        //图片超过要求的尺寸时才改变
        if (height > reqHeight || width > reqWidth) {

            // The halves are computed once, and the sample size doubles while both halves divided
            // by it stay at or above the request, so each decoded side ends up at least the
            // requested size. For 4000x3000 with a 1000x1000 request, the halves are 2000x1500,
            // size 1 becomes 2, size 2 fails on 750, and the result is 2. An image already within
            // the request keeps 1.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) { //每次递增2         1  2 4 8 16
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 圆角矩形
     *
     * @return
     */
    public static Bitmap toRoundedCorner(Bitmap bitmap, int diameterX, int diameterY) {
        // ARGB_8888 is needed for the alpha channel that makes the cut corners transparent.
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(circleBitmap);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectf = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so only the shape drawn next holds any alpha.
        c.drawARGB(0, 0, 0, 0);
        // diameterX and diameterY reach drawRoundRect as its x and y corner radii.
        paint.setColor(Color.WHITE);
        //画圆角
        c.drawRoundRect(rectf, diameterX, diameterY, paint);
        // SRC_IN keeps the source pixels only where the white rounded rectangle already has alpha,
        // so the bitmap takes the rectangle's shape and the corners stay empty.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //画图
        c.drawBitmap(bitmap, rect, rect, paint);
        return circleBitmap;
    }

    /**
     * 将bitmap转为jpeg 并返回 byte[]
     *
     * @param bitmap
     * @return
     */
    public static byte[] toSmallJpegBytes(Bitmap bitmap) {
        // Starts from JPEG quality 100 and drops to 50 above 1024 KB. It then fits the image into
        // a 200x200 box by sampling and passes the result to compressBitmapToLimit.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //如大于1024KB则降低图片质量
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if ((baos.toByteArray().length / 1024) > 1024) {
            baos.reset();//重置baos 即清空 baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        //再压缩宽高
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true
        newOpts.inJustDecodeBounds = true;
        Bitmap resizedBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //最大高度
        float hh = 200f;
        //最大宽度
        float ww = 200f;
        //缩放比
        int scale = 1;
        // A 1000x600 image gives (int)(1000/200f) = 5. The decoder rounds a non-power-of-two
        // sample size down to a power of two, so 5 acts as 4 and yields 250x150. Square images
        // skip both branches and keep scale 1.
        if (w > h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            scale = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            scale = (int) (newOpts.outHeight / hh);
        }
        if (scale <= 0) {
            scale = 1;
        }
        //设置缩放比例 该属性是一个int值   2 表示宽高分别缩放，且都为原来的1/2大小
        newOpts.inSampleSize = scale;
        isBm = new ByteArrayInputStream(baos.toByteArray());
        // Unlike scaleBitmap, this decode keeps the default pixel config.
        resizedBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressBitmapToLimit(resizedBitmap);//降低质
    }

    /**
     * Returns the JPEG bytes of the last attempt, so the result can still be above 32 KB when even
     * quality 0 does not reach the limit.
     */
    public static byte[] compressBitmapToLimit(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 after each try, starting with a second try at 100. Below 0, compress
        // rejects the value, so the loop stops there even if output stays above 32 KB.
        while ((baos.toByteArray().length / 1024) > 32 && quality >= 0) {
            baos.reset();//重置baos 即清空 baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // Logs the final byte count only in verbose logging.
        MyLog.verbose("compressImage","baos: " + baos.toByteArray().length);
        return baos.toByteArray();
    }

}
