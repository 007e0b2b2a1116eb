/*
 * Builds its only view in code: a black ImageView that closes the screen on tap. The chosen image
 * goes to CommonImageLoader. An IMAGE_UUID extra wins over IMAGE_PATH, and with neither the screen
 * stays black.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

/**
 * Shows one picture full screen: an uploaded image (IMAGE_UUID) or a local file or url
 * (IMAGE_PATH). A tap closes it.
 */
public class BrowseImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);

        Intent intent = getIntent();
        String uuid = intent.getStringExtra("IMAGE_UUID");
        // A non-empty uuid becomes a server image address; otherwise IMAGE_PATH is passed on
        // unchanged, whether a file path or a url.
        String image = TextUtils.isEmpty(uuid) ? intent.getStringExtra("IMAGE_PATH")
                : "https://app.example/image/" + uuid;
        if (!TextUtils.isEmpty(image)) {
            CommonImageLoader.getInstance().display(image, imageView);
        }
    }

    /**
     * Every close, by tap or by back, goes through finish, so no close animates.
     */
    @Override
    public void finish() {
        super.finish();
        // The callers open this screen without a transition.
        overridePendingTransition(0, 0);
    }
}
