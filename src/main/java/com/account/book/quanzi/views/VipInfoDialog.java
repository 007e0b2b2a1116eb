/*
 * Shows a VIP info dialog with an image, a title, a subtitle and a marks link; tapping the link
 * opens the score screen and passes the stored scoreSum. Each setter stores its value and also
 * writes it to the view if onCreate has already looked that view up. onCreate in turn applies the
 * stored values, so setters work before or after the first show. show and dismiss act only on a
 * change of state, so repeated calls do nothing.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.score.ScoreActivityNew;
import com.account.book.quanzi.utils.SysUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipInfoDialog extends AlertDialog {

    private Context context = null;

    private ImageView vipImage = null;
    private ImageView backButton = null;
    private TextView titleText = null;
    private TextView subtitleText = null;
    private TextView marksText = null;

    private String titleString = null;
    private String subtitleString = null;
    private String marksString = null;

    private int backgroundRes = 0;
    private int scoreSum = 0;

    private int screenWidth = 0;
    private int screenHeight = 0;

    public VipInfoDialog(Context context) {
        super(context, R.style.tips_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlertDialog windows may carry FLAG_ALT_FOCUSABLE_IM; clearing it lets this window
        // interact with the input method like an ordinary focusable window.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_vipinfo);

        screenWidth = SysUtils.getScreenWidth(context);
        screenHeight = SysUtils.getScreenHeight(context);

        vipImage = (ImageView) findViewById(R.id.dialog_vip_img);
        backButton = (ImageView) findViewById(R.id.icon_back);
        titleText = (TextView) findViewById(R.id.vip_title_info);
        subtitleText = (TextView) findViewById(R.id.vip_subtitle_info);
        marksText = (TextView) findViewById(R.id.get_marks);

        // Zero means no background was set, so the layout's own background stays.
        if (backgroundRes != 0) vipImage.setBackgroundDrawable(context.getResources().getDrawable(backgroundRes));
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                VipInfoDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Null or empty values are skipped here, keeping the layout's default text, whereas the
        // setters called after onCreate write even an empty string.
        if (!TextUtils.isEmpty(titleString)) titleText.setText(titleString);
        if (!TextUtils.isEmpty(subtitleString)) subtitleText.setText(subtitleString);
        if (!TextUtils.isEmpty(marksString)) marksText.setText(marksString);

        marksText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, ScoreActivityNew.class);
                // scoreSum is read at click time, so a setScoreSum call made after onCreate is
                // still passed on.
                intent.putExtra("scoreSum", scoreSum);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setBackgroundRes(int backgroundRes) {
        if (vipImage != null) vipImage.setBackgroundDrawable(context.getResources().getDrawable(backgroundRes));
        this.backgroundRes = backgroundRes;
    }

    public void setTitleText(String titleString) {
        if (titleText != null) titleText.setText(titleString);
        this.titleString = titleString;
    }

    public void setSubtitleText(String subtitleString) {
        if (subtitleText != null) subtitleText.setText(subtitleString);
        this.subtitleString = subtitleString;
    }

    public void setMarksText(String marksString) {
        if (marksText != null) marksText.setText(marksString);
        this.marksString = marksString;
    }

    public void setScoreSum(int scoreSum) {
        this.scoreSum = scoreSum;
    }

    @Override
    public void show() {
        // Only a hidden dialog reaches super.show; calling show on a visible one does nothing.
        if (!this.isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // The back button also calls this; the guard keeps a call on an already hidden dialog from
        // reaching super.dismiss.
        if (this.isShowing()) {
            super.dismiss();
        }
    }
}
