/*
 * Bottom-anchored dialog for choosing between 男 and 女. The current choice is shown in the vip_bg
 * color and the other option in black; updateSexColor recolors the two views directly once
 * onCreate has created them, and before that stores the choice in sex for onCreate to apply.
 * Tapping an option reports its string to OnSexDialogListener and closes the dialog, and show
 * stretches the window to the full screen width.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SexDiaog extends AlertDialog implements View.OnClickListener{
    private TextView boyView = null;
    private TextView girlView = null;
    private OnSexDialogListener listener = null;
    /**
     * Choice held until onCreate creates the views; it stays null if updateSexColor was never
     * called or only ran after the views existed.
     */
    private String sex = null;
    private Context context = null;


    public SexDiaog(Context context) {
        super(context, R.style.style_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);

        Window wd=this.getWindow();
        wd.setGravity(Gravity.BOTTOM);
        // Enter and exit animations come from the mystyle style.
        wd.setWindowAnimations(R.style.mystyle);

        boyView = (TextView) findViewById(R.id.boy);
        girlView = (TextView) findViewById(R.id.girl);

        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);

        // A blank value, or one other than 男 and 女, leaves both views with the layout's colors.
        if(!StringUtils.isBlank(sex)){
            if("男".equals(sex)){
                boyView.setTextColor(context.getResources().getColor(R.color.vip_bg));
                girlView.setTextColor(context.getResources().getColor(R.color.black));
            }else if("女".equals(sex)){
                girlView.setTextColor(context.getResources().getColor(R.color.vip_bg));
                boyView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.boy:
                // With no listener the choice is neither reported nor highlighted, but the dialog
                // still closes.
                if(listener != null){
                    listener.chooseSex("男");
                    boyView.setTextColor(context.getResources().getColor(R.color.vip_bg));
                    girlView.setTextColor(context.getResources().getColor(R.color.black));
                }

                dismiss();
                break;

            case R.id.girl:
                if(listener != null){
                    listener.chooseSex("女");
                    girlView.setTextColor(context.getResources().getColor(R.color.vip_bg));
                    boyView.setTextColor(context.getResources().getColor(R.color.black));
                }

                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void updateSexColor(int choose){
        // The views are non-null only after onCreate, which runs on the first show; before that
        // the choice is kept in sex, e.g. updateSexColor(2) before the first show stores 女, which
        // onCreate then paints in vip_bg. Values other than 1 and 2 change nothing.
        if(boyView != null && girlView != null){
            if(choose == 1){
                boyView.setTextColor(context.getResources().getColor(R.color.vip_bg));
                girlView.setTextColor(context.getResources().getColor(R.color.black));
            }else if(choose == 2){
                girlView.setTextColor(context.getResources().getColor(R.color.vip_bg));
                boyView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }else{
            if(choose == 1){
                sex = "男";
            }else if(choose == 2){
                sex = "女";
            }
        }
    }

    @Override
    public void show() {
        super.show();
        //取得設備大小
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        //設定寬度，高度自適應
        int width = dm.widthPixels;
        // Set after super.show so the first-show onCreate has run; the width becomes the screen
        // width, e.g. 720 pixels on a 720-wide display, and the height wraps the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSexDialogListener(OnSexDialogListener listener){
        this.listener = listener;
    }

    public interface OnSexDialogListener{
        void chooseSex(String str);
    }
}
