/*
 * Stacks a foreground image over a background image from an inflated layout and slides the
 * foreground up into place. The background drawable comes from the photoBackground styled
 * attribute. A one-shot layout listener records the background's measured size. That size sets
 * both the animation distance in startAnimation and the decode bounds in setForeground. Called
 * before the first layout pass, both methods therefore work with a width and height of 0.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.BitmapUtils;
import com.nineoldandroids.animation.ObjectAnimator;

public class UploadPhotoView extends RelativeLayout {

    private Context context = null;
    private Drawable backgroundDrawable = null;
    private ImageView backgroundImage = null;
    private ImageView foregroundImage = null;
    /**
     * Captured once in initView, before any animation moves the images; backgroundTranslationY is
     * later used as the animation's end point.
     */
    float foregroundTranslationY = 0f;
    float backgroundTranslationY = 0f;
    float imageHeight = 0f;
    float imageWidth = 0f;
    int counter = 0;
    boolean enabled = false;

    public UploadPhotoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UploadPhotoView(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Read before initView so that backgroundDrawable is already set when initView applies it;
        // the one-argument constructor skips this, so its background drawable stays null.
        readStyledAttributes(context, attrs);
        this.context = context;
        initView();
    }

    private void readStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.UploadPhotoView);
        backgroundDrawable = attributes.getDrawable(R.styleable.UploadPhotoView_photoBackground);
        attributes.recycle();
    }

    private void initView() {
        inflate(getContext(), R.layout.uploadphotoview, this);
        backgroundImage = (ImageView) findViewById(R.id.image_background);
        foregroundImage = (ImageView) findViewById(R.id.image_foreground);
        foregroundTranslationY = foregroundImage.getTranslationY();
        backgroundTranslationY = backgroundImage.getTranslationY();
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        imageHeight = backgroundImage.getHeight();
                        imageWidth = backgroundImage.getWidth();
                        // The listener removes itself, so the size comes from the first layout
                        // only; later resizes do not update imageHeight or imageWidth.
                        backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        backgroundImage.setImageDrawable(backgroundDrawable);
    }

    public void startAnimation() {
        foregroundImage.setVisibility(VISIBLE);
        // Starts one image height below the background's offset and ends at that offset; e.g.
        // height 300 and offset 0 animate translationY from 300 to 0 over two seconds.
        ObjectAnimator anim = ObjectAnimator.ofFloat(foregroundImage, "translationY", backgroundTranslationY+imageHeight,backgroundTranslationY);
        anim.setDuration(2000L);
        anim.start();
    }

    public void hideForeground() {
        foregroundImage.setVisibility(GONE);
    }

    public void setForeVisible(boolean visible) {
        if (visible) {
            foregroundImage.setVisibility(VISIBLE);
        } else {
            foregroundImage.setVisibility(GONE);
        }
    }

    public void setForeground(String localPath) {
        // The measured background size bounds the decode; the float fields are truncated to int
        // first.
        Bitmap bitmap = BitmapUtils.decodeSampledFile(localPath, (int)imageWidth, (int)imageHeight);
           foregroundImage.setImageBitmap(bitmap);
    }
}
