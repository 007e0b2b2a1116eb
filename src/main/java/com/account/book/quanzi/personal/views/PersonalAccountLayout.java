/*
 * Holds the personal book page's children above a full-size, centre-cropped image view inserted at
 * index 0, so that image draws first and sits behind everything else. setBackgroundKey picks a
 * built-in drawable from backgroundResMap or, failing that, hands the key to CommonImageLoader.
 * setBackgroundBitmap sets an image directly. A flag set through setListener makes the layout
 * intercept every touch, so its children receive none.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Content of the personal book page. It draws the book's background behind its children: a
 * built-in key of backgroundResMap, or else an uploaded image (id or url).
 */
public class PersonalAccountLayout extends RelativeLayout {

    /**
     * Built-in backgrounds in the order the background picker lists them. Entry 0 is the slot of
     * the user's own photo.
     */
    public static final Map<String, Integer> backgroundResMap = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps insertion order, so bb_photo stays first, the book type icons follow
        // in typeKeys order, and the fixed backgrounds come last. A repeated key would replace the
        // value but keep its first position.
        backgroundResMap.put("bb_photo", R.drawable.bb_photo);
        // typeIcons is read at the same indexes as typeKeys, so it must be at least as long, or
        // class initialisation fails.
        for (int i = 0; i < BookTypeController.typeKeys.length; i++) {
            backgroundResMap.put(BookTypeController.typeKeys[i], BookTypeController.typeIcons[i]);
        }
        backgroundResMap.put("bb_lightspot", R.drawable.bb_lightspot);
        backgroundResMap.put("bb_watch", R.drawable.bb_watch);
        backgroundResMap.put("bb_stars", R.drawable.bb_stars);
        backgroundResMap.put("bb_lipstick", R.drawable.bb_lipstick);
        backgroundResMap.put("bb_medicine", R.drawable.bb_medicine);
        backgroundResMap.put("bb_meteor", R.drawable.bb_meteor);
        backgroundResMap.put("bb_moon", R.drawable.bb_moon);
        backgroundResMap.put("bb_sunrise", R.drawable.bb_sunrise);
        backgroundResMap.put("bb_windmill", R.drawable.bb_windmill);
        backgroundResMap.put("bb_golden", R.drawable.bb_golden);
    }

    private ImageView backgroundImage;
    // True while the pull-down parent owns the gesture; the children then get no touches.
    private boolean pulling = false;

    public PersonalAccountLayout(Context context) {
        super(context);
        init();
    }

    public PersonalAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        backgroundImage = new ImageView(getContext());
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 puts the image below any child added from XML or later.
        addView(backgroundImage, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(boolean pulling) {
        this.pulling = pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the children; otherwise RelativeLayout's
        // default decides.
        return pulling || super.onInterceptTouchEvent(ev);
    }

    /**
     * Shows a built-in background by key; any other non-empty value is loaded as an image.
     */
    public void setBackgroundKey(String key) {
        if (TextUtils.isEmpty(key)) {
            // An empty or null key falls back to the first book type background.
            key = BookTypeController.typeKeys[0];
        }
        Integer res = backgroundResMap.get(key);
        if (res != null) {
            backgroundImage.setImageResource(res);
        } else {
            // A key that is not in the map is handed to the loader as an image id or url.
            CommonImageLoader.getInstance().display(key, backgroundImage);
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundImage.setImageBitmap(bitmap);
    }
}
