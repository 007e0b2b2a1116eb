/*
 * Rounds chosen corners of an image after first center-cropping it to the requested size.
 * transform lets CenterCrop produce the cropped bitmap, then applyCorners paints it through a
 * BitmapShader onto a same-size bitmap, where drawCorners fills only the shape picked by
 * cornerType: rectangles cover everything but the rounded corner squares and 90-degree pie slices
 * fill each such corner. cacheId, equals and hashCode tie cache identity to radius and corner
 * type.
 */
package com.account.book.quanzi.utils.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class CornersTransformation extends CenterCrop {
    /**
     * ALL rounds every corner; the four single values round one corner, and LEFT, RIGHT, TOP and
     * BOTTOM round the two corners on that side.
     */
    public enum CornerType {
        ALL,
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
        LEFT,
        RIGHT,
        BOTTOM,
        TOP
    }

    private int radius;
    /**
     * Side of the square box each quarter-circle arc is drawn in; radius 12 gives a 24 by 24 box.
     */
    private int diameter;
    private CornerType cornerType = CornerType.RIGHT_BOTTOM;

    /**
     * radius is in pixels of the output bitmap, and cornerType must not be null, since drawCorners
     * switches on it and a switch on a null enum throws NullPointerException.
     */
    public CornersTransformation(Context context, int radius, CornerType cornerType) {
        super();
        this.cornerType = cornerType;
        this.radius = radius;
        this.diameter = this.radius * 2;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are cut at the edges of the final outWidth by outHeight
        // bitmap, not of the source.
        final Bitmap transformed = super.transform(pool, toTransform, outWidth, outHeight);
        return applyCorners(pool, transformed);
    }

    /**
     * Returns null for a null source; otherwise draws source with an anti-aliased shader paint
     * onto a same-size ARGB_8888 bitmap from the pool, creating one if the pool gives none.
     */
    private Bitmap applyCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        final Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap mResult;
        if (result == null) {
            mResult = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            mResult = result;
        }

        Canvas canvas = new Canvas(mResult);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float width = source.getWidth();
        float height = source.getHeight();

        drawCorners(canvas, paint, width, height);

        return mResult;
    }

    /**
     * The class name, radius and corner type are added to the cache key, so they separate cached results.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheId().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornersTransformation
                && radius == ((CornersTransformation) o).radius
                && cornerType == ((CornersTransformation) o).cornerType;
    }

    @Override
    public int hashCode() {
        return cacheId().hashCode();
    }

    private String cacheId() {
        return getClass().getName() + "|" + radius + "|" + cornerType;
    }

    /**
     * Android arcs start at 0 degrees on the right and sweep clockwise, so 0, 90, 180 and 270
     * start the bottom-right, bottom-left, top-left and top-right quarters. ALL skips the pieces
     * and draws one rounded rectangle over the whole bitmap.
     */
    private void drawCorners(Canvas canvas, Paint paint, float width, float height){
        switch (cornerType){
            case LEFT_TOP:
                drawLeftTopCorner(canvas, paint, width, height);
                break;
            case LEFT_BOTTOM:
                drawLeftBottomCorner(canvas, paint, width, height);
                break;
            case RIGHT_TOP:
                drawRightTopCorner(canvas, paint, width, height);
                break;
            case RIGHT_BOTTOM:
                drawRightBottomCorner(canvas, paint, width, height);
                break;
            case LEFT:
                drawLeftCorners(canvas, paint, width, height);
                break;
            case RIGHT:
                drawRightCorners(canvas, paint, width, height);
                break;
            case BOTTOM:
                drawBottomCorners(canvas, paint, width, height);
                break;
            case TOP:
                drawTopCorners(canvas, paint, width, height);
                break;
            default://ALL
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
                return;
        }
    }

    /**
     * With width 100, height 80 and radius 10: the first rect covers x 10 to 100, the second fills
     * the left strip from y 10 down, and the arc in the 20 by 20 box at the origin fills the
     * missing top-left quarter.
     */
    private void drawLeftTopCorner(Canvas canvas, Paint paint, float width, float height){
        canvas.drawRect(new RectF(radius, 0, width, height), paint);//上下±角之间的区域
        canvas.drawRect(new RectF(0, radius, radius, height), paint);//左右±角之间的区域
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);//扇形(左上角)
    }

    private void drawLeftBottomCorner(Canvas canvas, Paint paint, float width, float height){
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);//上下±角之间的区域
        canvas.drawRect(new RectF(radius, height - radius, width, height), paint);//左右±角之间的区域
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);//扇形(左下角)
    }

    /**
     * Mirror of the left-top case: everything left of width - radius, the right strip below
     * radius, and the top-right quarter.
     */
    private void drawRightTopCorner(Canvas canvas, Paint paint, float width, float height){
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height), paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);//扇形(右上角)
    }

    /**
     * Everything above height - radius, the bottom strip left of width - radius, then the
     * bottom-right quarter.
     */
    private void drawRightBottomCorner(Canvas canvas, Paint paint, float width, float height){
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(0, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);//扇形(右下角)
    }

    /**
     * The left strip runs only from radius to height - radius, leaving both left corner squares to
     * the two pie slices.
     */
    private void drawLeftCorners(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(radius, 0, width, height), paint);//上下±角之间的区域
        canvas.drawRect(new RectF(0, radius, radius, height - radius), paint);//左右±角之间的区域
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);//扇形(左上角)
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);//扇形(左下角)
    }

    private void drawRightCorners(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height - radius), paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);//扇形(右上角)
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);//扇形(右下角)
    }

    /**
     * The top strip runs from radius to width - radius, leaving both top corner squares to the pie
     * slices.
     */
    private void drawTopCorners(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, radius, width, height), paint);
        canvas.drawRect(new RectF(radius, 0, width - radius, radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);//扇形(左上角)
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);//扇形(右上角)
    }

    private void drawBottomCorners(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);//扇形(左下角)
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);//扇形(右下角)
    }
}
