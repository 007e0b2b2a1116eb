/*
 * Dialog that lets the user pick an hour and minute on a 24-hour time picker and hands the pair to
 * an OnTimeSetListner when confirmed. The content view is inflated and wired in the constructor,
 * so the picker and both buttons exist before the dialog is shown, and onCreate only attaches that
 * view. show resizes the window to the full screen width once the base show has built it, leaving
 * the height to the content.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TimePicker;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RemindTimeSelectDialog extends AlertDialog implements View.OnClickListener{
    private View dialogView;
    private TimePicker timePicker;
    private View cancelView;
    private View commitView;
    private OnTimeSetListner listener;

    public RemindTimeSelectDialog(Context context, int themeResId, OnTimeSetListner listener) {
        super(context, themeResId);
        this.listener = listener;

        // No title bar; this feature request has to come before onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogView = View.inflate(getContext(), R.layout.dialog_account_remind_time_select, null);
        timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);

        cancelView = dialogView.findViewById(R.id.cancel);
        commitView = dialogView.findViewById(R.id.commit);

        cancelView.setOnClickListener(this);
        commitView.setOnClickListener(this);

        timePicker.setIs24HourView(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;

            case R.id.commit:
                // The listener from the constructor or from setOnTimeSetListener receives the hour
                // as 0–23 and the minute, and the dialog closes afterwards.
                listener.onTimeSet(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnTimeSetListener(OnTimeSetListner listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        //取得設備大小
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        //設定寬度，高度自適應
        int width = dm.widthPixels;

        // Runs after super.show so this sizing replaces the window's default; e.g. on a
        // 1080-pixel-wide screen the dialog becomes 1080 wide, with wrap-content height.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnTimeSetListner{
        void onTimeSet(int hourOfDay, int minute);
    }
}
