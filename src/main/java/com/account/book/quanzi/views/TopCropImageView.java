/*
 * An image view that scales its drawable through an image matrix so the drawable fills the view,
 * keeps its top edge and crops the sides evenly. The matrix is recomputed each time setFrame runs
 * with a drawable present.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TopCropImageView extends android.support.v7.widget.AppCompatImageView {

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix only takes effect under the MATRIX scale type, so every constructor
        // sets it.
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if(getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        Matrix matrix = getImageMatrix();
        float scaleFactor, scaleFactorWidth, scaleFactorHeight;
        scaleFactorWidth = (float) (r - l) / (float) getDrawable().getIntrinsicWidth();
        scaleFactorHeight = (float) (b - t) / (float)getDrawable().getIntrinsicHeight();
        //取较大的缩放比例，铺满控件，图片居顶显示
        scaleFactor = scaleFactorWidth > scaleFactorHeight ? scaleFactorWidth : scaleFactorHeight;
        matrix.setScale(scaleFactor, scaleFactor, 0, 0);
        if (scaleFactor == scaleFactorHeight) {//设置居中，左右剪切
            // Example: a 600x600 view and a 1200x300 drawable give scales 0.5 and 2. The larger
            // scale, 2, is used, the scaled width becomes 2400, and shifting by -900 crops 900 px
            // from each side.
            matrix.postTranslate(-((scaleFactor * (float)getDrawable().getIntrinsicWidth() - (float)(r - l)) / 2), 0);
        }
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
