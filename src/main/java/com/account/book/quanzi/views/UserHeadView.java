/*
 * Compound view holding an avatar image and a small tag image from an inflated layout, with the
 * avatar resized to a square after the first layout. Callers either load content through the two
 * load methods or take the ImageViews directly from the getters.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

public class UserHeadView extends LinearLayout{
    ImageView headImage;;
    ImageView headTagImage;

    public UserHeadView(Context context) {
        super(context);
        initView(context);
    }

    public UserHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.user_head_layout, this);
        headImage = (ImageView) view.findViewById(com.account.book.quanzigrowth.R.id.iv_head);
        headTagImage = (ImageView) view.findViewById(com.account.book.quanzigrowth.R.id.iv_head_tag);
        // Runs once: the listener removes itself on the first global layout, so the avatar size
        // follows only the view's first measured height.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int h = getHeight();
                // Integer division happens before the multiply, so the result rounds down to a
                // multiple of 5; e.g. height 100 gives 100 / 6 = 16, then 80 rather than 83.
                int widthAndHeight = h / 6 * 5;
                // The cast holds only while the avatar's parent in user_head_layout is a
                // RelativeLayout; otherwise it throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headImage
                        .getLayoutParams();
                layoutParams.width = widthAndHeight;
                layoutParams.height = widthAndHeight;
                headImage.setLayoutParams(layoutParams);
            }
        });
    }

    public ImageView getHeadImageView() {
        return headImage;
    }

    public ImageView getHeadTagImageView() {
        return headTagImage;
    }

    public void loadHeadImage(Object content) {
        // The content is passed as a plain Object to CommonImageLoader's center-crop display and
        // drawn into the avatar view.
        CommonImageLoader.getInstance().displayCenterCrop(content, headImage);
    }

    public void loadHeadTag(String vipTag, String v) {
        AppUtil.loadAvatar(headTagImage, vipTag, v);
    }
}
