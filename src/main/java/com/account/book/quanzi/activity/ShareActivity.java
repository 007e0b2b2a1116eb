/*
 * Shows a statistics picture passed in the launching intent and, when either share button is
 * tapped, hands it to the Weixin image share call and then records the intent's tracking key if
 * one was given. onCreate decodes the picture once into the bitmap field, and onClick later reads
 * that field. The title is replaced only when both period bounds are positive.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shares a statistics picture (extra "bitmap", PNG bytes, or "bitmap_path", a PNG file) to a WeChat
 * chat or to Moments. The title shows the period from "start" to "end"; ZHUGE_KEY, when given, is
 * tracked on a share.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate and read by onClick. It stays null when the intent carries neither
     * picture extra.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_pengyouquan).setOnClickListener(this);

        Intent intent = getIntent();
        byte[] bytes = intent.getByteArrayExtra("bitmap");
        String path = intent.getStringExtra("bitmap_path");
        if (bytes != null || path != null) {
            // When both extras are present, the byte array is used and the path is ignored. The
            // decoded image is also the one shown in R.id.image.
            bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : BitmapFactory.decodeFile(path);
            ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);
        }
        long start = intent.getLongExtra("start", 0);
        long end = intent.getLongExtra("end", 0);
        // A missing extra reads as 0, so the title changes only when both bounds were passed.
        // Otherwise the layout's own title text stays.
        if (start > 0 && end > 0) {
            // Each bound is written as year, month and day joined by dots, and the two bounds are
            // joined by " - ".
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            ((TextView) findViewById(R.id.tv_title)).setText(
                    format.format(new Date(start)) + " - " + format.format(new Date(end)));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.share_weixin || id == R.id.share_pengyouquan) {
            // Both buttons share this branch and send the same bitmap. The chat button passes 0 as
            // the last argument and the Moments button passes 1.
            WeixinApiManager.WxShareImageObject(this, bitmap, id == R.id.share_weixin ? 0 : 1);
            // The key is read from the launching intent at tap time, not stored. When it is absent
            // or empty, no tracking call is made.
            String zhugeKey = getIntent().getStringExtra("ZHUGE_KEY");
            if (!TextUtils.isEmpty(zhugeKey)) {
                ZhugeApiManager.zhugeTrack(this, zhugeKey);
            }
        }
    }
}
