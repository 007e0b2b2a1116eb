/*
 * Shows an expense remark with its tagged keywords coloured, plus a thumbnail of the first
 * attached image and a count label when there are several. setRemarkStr formats the text.
 * setImages splits a comma-separated list of image ids, loads the first image and keeps the array
 * for onClick. onClick opens either a single-image browser or a multi-photo screen. ButterKnife
 * binds the count label during initView, alongside views that are looked up by hand. Both activity
 * launches cast the context to BaseActivity.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.BrowseImageActivity;
import com.account.book.quanzi.activity.PhotoExpenseDetailActivity;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemarkLayoutView extends RelativeLayout implements OnClickListener {

    private TextView remarkView = null;
    private String remarkText = null;
    /**
     * Placeholder shown in grey when no remark is given.
     */
    private String defaultRemark = "未填写";

    private String imageUuids;
    private String firstImageUuid;
    /**
     * Set only by loadImages, and only from non-empty input. onClick reads its length.
     */
    private String[] imageUuidArray;
    private ImageView expenseImage;

    public RemarkLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RemarkLayoutView(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        // Inflates with this view as the parent, so the layout's views become its children before
        // they are looked up.
        inflate(getContext(), R.layout.view_remark_layout_view, this);
        // Fills mTvPhotoCount. It must follow the inflate so the bound view exists.
        ButterKnife.bind(this);

        expenseImage = (ImageView) findViewById(R.id.expense_img);
        expenseImage.setOnClickListener(this);

        remarkView = (TextView) findViewById(R.id.remark);
    }

    public void setImages(String uuids) {
        imageUuids = uuids;
        loadImages();
    }

    /**
     * Passes the first image id and the thumbnail's on-screen position and size to the browser. It
     * also suppresses the default activity transition.
     */
    public void openImageBrowser() {
        Intent intent = new Intent(getContext(), BrowseImageActivity.class);
        intent.putExtra("IMAGE_UUID", firstImageUuid);
        intent.putExtra("SHOW_BOTTOM", false);

        int[] location = new int[2];
        expenseImage.getLocationOnScreen(location);

        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);
        intent.putExtra("width", expenseImage.getWidth());
        intent.putExtra("height", expenseImage.getHeight());

        getContext().startActivity(intent);
        ((BaseActivity) getContext()).overridePendingTransition(0, 0);
    }

    public void setRemarkStr(String remarkStr) {
        // Null or empty input becomes the placeholder. Text equal to the placeholder is also drawn
        // grey, without highlighting.
        remarkText = TextUtils.isEmpty(remarkStr) ? defaultRemark : remarkStr;

        if (remarkText.equals(defaultRemark)) {
            remarkView.setText(defaultRemark);
            remarkView.setTextColor(getResources().getColor(R.color.color_959595));
        } else {
            this.remarkView.setText(highlightKeywords(remarkText));
        }
    }

    /**
     * Tags come from StringUtils.extractTags on the raw text. Each '#' is replaced by a space,
     * which keeps the length and all indexes unchanged. Matching ignores case, and each hit moves
     * the search start past itself, so a tag listed twice colours two successive occurrences. For
     * example, with keywords "a","a" in "a x a", the first match is at 0, the next search starts
     * at 1 and finds 4.
     */
    public SpannableStringBuilder highlightKeywords(String source) {
        List<String> keywords = StringUtils.extractTags(source);
        source = source.replace("#", " ");

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(source);

        int index = 0;
        for (String key : keywords) {
            // a miss keeps the previous search position
            int start = TextUtils.isEmpty(key) ? -1 : source.toLowerCase().indexOf(key.toLowerCase(), index);

            if (start != -1) {
                ForegroundColorSpan keywordColor
                        = new ForegroundColorSpan(getResources().getColor(R.color.orange1));

                // The span covers key.length() characters from the match, within the replaced
                // text.
                spanBuilder.setSpan(keywordColor, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                index = start + key.length();
            }
        }

        return spanBuilder;
    }

    private void loadImages() {
        if (!TextUtils.isEmpty(imageUuids)) {
            // Ids are split on commas with no trimming, so "p1,p2,p3" gives three ids and the
            // label shows "3".
            imageUuidArray = imageUuids.split(",");

            if (imageUuidArray != null && imageUuidArray.length > 0) {
                firstImageUuid = imageUuidArray[0];

                CommonImageLoader.getInstance().displayByName(firstImageUuid,
                        expenseImage);

                // The count label appears only for two or more images. A single image leaves the
                // label as the layout defines it.
                if (imageUuidArray.length > 1) {
                    mTvPhotoCount.setVisibility(VISIBLE);
                    mTvPhotoCount.setText(String.format("%d",imageUuidArray.length));
                }
            }
        } else {
            // With no images the thumbnail is hidden, so no click on it can reach onClick.
            expenseImage.setVisibility(GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expense_img:
                // A single image opens the browser. Otherwise every id becomes a Photo that points
                // at a local file.
                if (imageUuidArray.length == 1) {
                    openImageBrowser();
                } else {
                    Intent intent = new Intent(getContext(), PhotoExpenseDetailActivity.class);
                    List<Photo> photos = new ArrayList<>();

                    for (int i = 0; i < imageUuidArray.length; i++) {
                        String photoPath = "file://" + BaseConfig.appStorageDir + "/" + imageUuidArray[i] + ".jpg";
                        Photo photo = new Photo();
                        photo.uuid = imageUuidArray[i];
                        // Each photo is stamped with the current time when the list is built.
                        photo.date = new Date();
                        photo.path = photoPath;

                        photos.add(photo);
                    }

                    // The cast holds because photos is an ArrayList, and the extra requires Photo
                    // to be Parcelable.
                    intent.putParcelableArrayListExtra("photo_list", (ArrayList<? extends Parcelable>) photos);

                    getContext().startActivity(intent);
                    ((BaseActivity) getContext()).overridePendingTransition(0, 0);
                }
                break;
                default:
        }
        // Tracked for every click, after any activity launch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Package-visible so the binding class can assign it. It stays null until ButterKnife.bind
     * runs.
     */
    @BindView(R.id.tv_photo_count) TextView mTvPhotoCount;
}
