/*
 * Shows a VIP dialog with the user's current score and an exchange button that reports to a
 * listener supplied by the caller. setScore stores the score string and writes it into the label
 * with fixed surrounding text. If onCreate has not run yet, onCreate writes the stored score into
 * the label instead. The three item rows, their images and texts keep whatever the layout defines.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.SysUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipShowDialog extends AlertDialog {

    private Context context = null;

    TextView titleText;
    
    TextView subtitleText;
    
    TextView scoreText;
    
    TextView exchangeButton;
    
    ImageView backButton;

    
    View lineView;
    

    private String score;

    private int screenWidth = 0;
    private int screenHeight = 0;

    private OnVipShowDialogListener listener = null;

    RelativeLayout itemLayout1 = null;
    RelativeLayout itemLayout2 = null;
    RelativeLayout itemLayout3 = null;
    
    ImageView itemImage1 = null;
    ImageView itemImage2 = null;
    ImageView itemImage3 = null;
    
    TextView itemText1 = null;
    TextView itemSubtext1 = null;
    TextView itemText2 = null;
    TextView itemSubtext2 = null;
    TextView itemText3 = null;
    TextView itemSubtext3 = null;

    public VipShowDialog(Context context) {
        super(context, R.style.tips_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method
        // like an ordinary focusable window.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_vip_show);

        titleText = (TextView) findViewById(R.id.vip_show_title);
        subtitleText = (TextView) findViewById(R.id.vip_show_subtitle);
        scoreText = (TextView) findViewById(R.id.vip_show_score);
        exchangeButton = (TextView) findViewById(R.id.vip_show_exchange);
        backButton = (ImageView) findViewById(R.id.icon_back);
        lineView = (View) findViewById(R.id.vip_show_line);
        itemLayout1 = (RelativeLayout) findViewById(R.id.rl_item_1);
        itemLayout2 = (RelativeLayout) findViewById(R.id.rl_item_2);
        itemLayout3 = (RelativeLayout) findViewById(R.id.rl_item_3);
        itemImage1 = (ImageView) findViewById(R.id.vip_img_1);
        itemImage2 = (ImageView) findViewById(R.id.vip_img_2);
        itemImage3 = (ImageView) findViewById(R.id.vip_img_3);
        itemText1 = (TextView) findViewById(R.id.vip_text_1);
        itemText2 = (TextView) findViewById(R.id.vip_text_2);
        itemText3 = (TextView) findViewById(R.id.vip_text_3);
        itemSubtext1 = (TextView) findViewById(R.id.vip_subtext_1);
        itemSubtext2 = (TextView) findViewById(R.id.vip_subtext_2);
        itemSubtext3 = (TextView) findViewById(R.id.vip_subtext_3);

        screenWidth = SysUtils.getScreenWidth(context);
        screenHeight = SysUtils.getScreenHeight(context);
        // Applies a score set before the dialog was first shown; setScore uses the same label
        // format, so both paths give identical text.
        scoreText.setText("当前积分 "+score+"分");
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                VipShowDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        exchangeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog does not dismiss itself here; closing after the commit is left to the
                // listener.
                listener.onVipShowDialogCommit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must be set before the exchange button is clicked, because the click handler calls the
     * listener directly.
     */
    public void setListener(OnVipShowDialogListener listener) {
        this.listener = listener;
    }
    
    public void setScore(String scoreStr) {
        // Before onCreate the label has not been looked up, so only the stored value is kept, and
        // onCreate applies it.
        if (scoreText!=null) scoreText.setText("当前积分 "+scoreStr+"分");
        this.score = scoreStr;
    }

    @Override
    public void show() {
        // Only the first call while hidden reaches super.show; repeated calls are ignored.
        if (!this.isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Guarded the same way, so dismissing a hidden dialog does nothing.
        if (this.isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Callback fired when the exchange button is clicked.
     */
    public interface OnVipShowDialogListener {

        public void onVipShowDialogCommit();
    }
}
