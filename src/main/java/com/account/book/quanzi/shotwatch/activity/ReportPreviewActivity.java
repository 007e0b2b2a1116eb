/*
 * Shows the report image full screen from the path in the "uri" extra, loaded with Glide. Tapping
 * the delete text sets result code 1 and finishes, which ReportActivity takes as removing the
 * image. Tapping the image slides the delete text down by 58 dp, or back to its place, over 100
 * ms.
 */
package com.account.book.quanzi.shotwatch.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReportPreviewActivity extends BaseActivity {

    private ImageView previewImage;
    private TextView deleteText;

    private final int maxDelay = 1;

    /**
     * True while the delete text is in its resting position; each image tap flips it and picks the
     * next animation.
     */
    private boolean buttonsShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_preview);
        previewImage = findViewById(R.id.preview_img);
        deleteText = findViewById(R.id.text_del);

        Glide.with(this).load(getIntent().getStringExtra("uri")).into(previewImage);

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The custom result code 1 differs from RESULT_OK and RESULT_CANCELED, which is
                // how ReportActivity tells a delete apart from a picked image.
                setResult(1);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(buttonsShown) {
                    ViewCompat.animate(deleteText)
                            .translationY(UIUtils.dpToPx(getBaseContext(), 58f))
                            .setDuration(100);
                    buttonsShown = false;
                } else {
                    ViewCompat.animate(deleteText)
                            .translationY(-UIUtils.dpToPx(getBaseContext(), 0f))
                            .setDuration(100);
                    buttonsShown = true;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
