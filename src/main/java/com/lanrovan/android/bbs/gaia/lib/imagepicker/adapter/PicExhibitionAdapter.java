/*
 * Full-screen picture pager. Each page inflates a zoomable drawee view and loads the picture
 * string at its position through Fresco, downscaled to half the screen width. When the final image
 * arrives, its real width and height are passed to the view so zoom and fit match the picture.
 * Taps go to an optional click listener, which is attached only to pages built after it was set.
 */
package com.lanrovan.android.bbs.gaia.lib.imagepicker.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lanrovan.android.bbs.gaia.R;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

import unnamed.ScreenUtils;
import unnamed.UriUtils2;

public class PicExhibitionAdapter extends PicBasePagerAdapter {

    private LayoutInflater inflater;
    private List<String> pictures;
    private OnPicClickListener listener;
    /**
     * Read once in the constructor and used only to size image decoding.
     */
    private int screenWidth;



    public PicExhibitionAdapter(Context context,List pictures){
        this.pictures = pictures;
        inflater = LayoutInflater.from(context);

        screenWidth = ScreenUtils.getScreenWidth(context);
    }


    /**
     * Only swaps the list; the pager shows the new pictures after the caller calls
     * notifyDataSetChanged.
     */
    public void setPictures(List<String> pictures){
        this.pictures = pictures;
    }

    public void setOnPicClickListener(OnPicClickListener listener){
        this.listener = listener;
    }

    @Override
    public View createItemView(int position, ViewGroup container) {
        // Inflated without a parent; the base class adds the view to the pager container itself.
        View itemView = inflater.inflate(R.layout.p_fragment_pic_exhibition,null);
        loadImage(itemView,pictures.get(position));
        return itemView;
    }


    private void loadImage(View itemView, String picUrl){
        // Decoding is capped at half the screen width in both directions, e.g. a 1080 px wide
        // screen decodes at most about 540x540, which limits memory per page.
        ImageRequest request =
                ImageRequestBuilder
                        .newBuilderWithSource(UriUtils2.parseUri(picUrl))
                        .setResizeOptions(new ResizeOptions(screenWidth / 2, screenWidth / 2))
                        .build();

        final PhotoDraweeView photoView = itemView.findViewById(R.id.iv_preview_pic);

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(request);
        // Passing the view's previous controller lets Fresco reuse it instead of building a fresh
        // one.
        builder.setOldController(photoView.getController());
        builder.setAutoPlayAnimations(true);
        builder.setControllerListener(
                new BaseControllerListener(){
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // No image info means nothing to size the zoom to, so the view keeps its
                        // current bounds.
                        if(imageInfo == null || photoView == null){
                            return;
                        }
                        photoView.update(((ImageInfo)imageInfo).getWidth(), ((ImageInfo)imageInfo).getHeight());
                    }
                }
        );
        photoView.setController(builder.build());
        // Checked at page build time, so a listener set later reaches only pages built after that.
        if(listener != null){
            photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));
        }
    }

    private void onPhotoTap(View view, float x, float y) {
        listener.onPicClick();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    public interface OnPicClickListener{

        void onPicClick();
    }

}
