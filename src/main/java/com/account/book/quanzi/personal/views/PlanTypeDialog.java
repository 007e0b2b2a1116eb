/*
 * Shows a dialog at the bottom of the screen with three budget-period rows. Tapping a row sends
 * its code to IPlanTypeListener and then closes the dialog. onCreate sets the layout, window
 * gravity and animation and attaches the click handler, and show widens the window to the display
 * width.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlanTypeDialog extends AlertDialog implements View.OnClickListener {

    private IPlanTypeListener listener;
    private Context context;

    public interface IPlanTypeListener {
        void select(int type);  // {0:标识月度预算 1:标注周度预算 2:标注日度预算}
    }

    public PlanTypeDialog(Context context) {
        super(context, R.style.tips_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById can find the three rows. BOTTOM gravity
        // anchors the window to the screen's lower edge.
        setContentView(R.layout.dialog_plan_type);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.mystyle);
        TextView tvMonth = (TextView) findViewById(R.id.tv_month);
        TextView tvWeek = (TextView) findViewById(R.id.tv_week);
        TextView tvDay = (TextView) findViewById(R.id.tv_day);
        tvMonth.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvDay.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The window size is set after super.show(), so it applies to the window that is already
        // shown: the display's full pixel width and wrap-content height.
        super.show();
        DisplayMetrics dpMetrics = new DisplayMetrics();
        WindowManager WM = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(dpMetrics);
        int dialogWidth = dpMetrics.widthPixels;
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(IPlanTypeListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each row reports its code before dismissing, so the listener runs while the dialog is
        // still open. A click from any other view id reports nothing and does not dismiss, but
        // every click still reaches the tracking call.
        switch (v.getId()) {
            case R.id.tv_month:
                if (listener != null) {
                    listener.select(0);
                }
                dismiss();
                break;
            case R.id.tv_week:
                if (listener != null) {
                    listener.select(1);
                }
                dismiss();
                break;
            case R.id.tv_day:
                if (listener != null) {
                    listener.select(2); //{0:标识月度预算 1:标注周度预算 2:标注日度预算}
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
