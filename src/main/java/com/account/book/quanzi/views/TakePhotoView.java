/*
 * A photo slot that shows either a placeholder or the first of a comma-separated list of image
 * names. A tap opens a bottom popup offering the camera or the album, or, when images exist, opens
 * BrowseImageActivity. The host context must be a ClipImageMainActivity, which runs the camera,
 * album and browse requests. This view only starts those requests and stores the names or path the
 * caller passes back through setImages and setImagePath. hasImages decides which action a tap
 * takes: loadImages sets it when setImages receives a non-empty list, and reset clears it along
 * with the names and path.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BrowseImageActivity;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TakePhotoView extends RelativeLayout implements OnClickListener {

    private View popupView = null;

    private Bitmap bitmap = null;

    /**
     * Comma-separated image names, and an empty value means there are none.
     */
    private String images = "";

    private ClipImageMainActivity activity = null;

    private PopupWindow popupWindow = null;

    private ImageView photoView = null;

    private View takePhotoButton = null;

    private View pickPhotoButton = null;

    private String imagePath = null;

    private String imageId = null;

    private Uri photoUri = null;

    private int photoSize =60;

    private String[] imageNames;

    private String firstImage;

    private boolean hasImages;

    public TakePhotoView(Context context) {
        super(context);
        // This throws unless the view is created from a ClipImageMainActivity, which initView and
        // onClick both rely on.
        activity = (ClipImageMainActivity) context;
        initView();
    }

    public TakePhotoView(Context context, AttributeSet attrs ) {
        super(context, attrs);
        activity = (ClipImageMainActivity) context;
        initView();
    }

    public void initView(){
        View.inflate(getContext(), R.layout.view_take_photo, this);

        photoView = (ImageView)findViewById(R.id.photo);
        photoView.setOnClickListener(this);

        // The popup fills the whole window, so its root acts as a backdrop, and onClick dismisses
        // the popup when the backdrop is tapped.
        popupView = activity.getLayoutInflater().inflate(R.layout.takephoto_view_pop, null);
        popupWindow = new PopupWindow(
                popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupView.setOnClickListener(this);

        takePhotoButton = popupView.findViewById(com.account.book.quanzigrowth.R.id.take_photo);
        takePhotoButton.setOnClickListener(this);

        pickPhotoButton = popupView.findViewById(com.account.book.quanzigrowth.R.id.pick_photo);
        pickPhotoButton.setOnClickListener(this);

        // Nothing has been measured yet during construction, so this width is 0 and photoSize
        // keeps its default of 60.
        if(photoView.getMeasuredWidth() >0){
            photoSize = photoView.getMeasuredWidth();
        }
    }

    /**
     * Only stores the path. It changes neither photoView nor hasImages, so a tap still opens the
     * popup until setImages marks images as present. It returns false only when releasing the
     * bitmap throws.
     */
    public boolean setImagePath(String path){
        try{
            if(bitmap != null){
                ImageUtils.releaseBitmap(bitmap);
            }

            imagePath = path;

            return true;
        }catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return false;
    }

    public String getmImagePath(){
        return imagePath;
    }


    /**
     * A null or empty string leaves photoView, imageNames and hasImages untouched, because
     * loadImages skips it.
     */
    public void setImages(String imageNames){
        this.images = imageNames;
        loadImages();
    }

    public String getImages(){
        return this.images;
    }

    /**
     * Restores the placeholder and clears all image state, so the next tap opens the popup again.
     */
    public void reset(){
        photoView.setImageResource(R.drawable.take_photo);
        this.images = "";
        imagePath = "";
        this.hasImages = false;
    }

    public void showPopup(){
        // The guard stops a second call from showing the already-visible popup again.
        if(!popupWindow.isShowing() ){
            popupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);

        }

    }

    private void loadImages(){
        if(!TextUtils.isEmpty(this.images)){
            // For example, "a,b,c" gives three names, and only "a" is displayed and later sent to
            // the browser.
            imageNames = images.split(",");
            hasImages = true;

            firstImage = imageNames[0];

            // A small loading drawable is shown until the first image arrives, and the image
            // address is built by prefixing the image name.
            CommonImageLoader.getInstance().displayWithPlaceholder("https://app.example/image/" + firstImage, photoView, R.drawable.loading_small);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the backdrop just closes the popup. Taps on its buttons arrive with their own
        // ids below.
        if(v == popupView){
            popupWindow.dismiss();
        }else{
            switch (v.getId()) {
                case com.account.book.quanzigrowth.R.id.take_photo:
                    //拍照
                    activity.takePhoto(1);
                    // The popup is closed after the camera or album request starts, so the choice
                    // does not remain on screen.
                    popupWindow.dismiss();
                    break;
                case com.account.book.quanzigrowth.R.id.pick_photo:
                    //从相册选择
                    activity.pickFromAlbum();
                    popupWindow.dismiss();
                    break;
                case R.id.photo:
                    if(!hasImages){
                        showPopup();
                    }else{
                        Intent intent = new Intent(activity, BrowseImageActivity.class);
                        // The first image name is used when available. Otherwise the stored local
                        // path is sent to the browser.
                        if(imageNames == null || imageNames.length == 0 ){
                            intent.putExtra("IMAGE_PATH", this.getmImagePath());
                        }else{
                            intent.putExtra("IMAGE_UUID", imageNames[0]);
                        }

                        // The result comes back to the activity's onActivityResult with request
                        // code 4.
                        activity.startActivityForResult(intent, 4);
                    }
                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public Uri getPhotoUri()
    {
        return photoUri;
    }
}
