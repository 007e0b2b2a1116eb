/*
 * Bottom dialog for picking the day a month starts on, from 1 to 28. The starting day comes from
 * the constructor; onCreate fills a WheelView with the day labels and selects that day, and each
 * wheel selection overwrites firstDay. The commit button passes firstDay to the
 * MonthFirstDayListener and closes, and show stretches the window to the full screen width.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectMonthFirstDayDialog extends AlertDialog implements View.OnClickListener, WheelView.OnWheelViewListener {
    private WheelView wheelView;
    private View cancelView;
    private View commitView;
    private TextView titleView;
    
    private String title;

    private MonthFirstDayListener listener;

    private List<String> days = new ArrayList<>();
    /**
     * The day given to the constructor, then whatever onSelected stores; this is the value
     * committed.
     */
    int firstDay=0;
    public SelectMonthFirstDayDialog(Context context,int day) {
        super(context, R.style.tips_dialog);
        this.firstDay=day;
    }

    public void setMonthFirstDayListener(MonthFirstDayListener listener) {
        this.listener = listener;
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_month_firstday);
        cancelView = findViewById(R.id.cancel);
        commitView = findViewById(R.id.commit);
        titleView = (TextView) findViewById(R.id.title);
        cancelView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        wheelView = (WheelView) findViewById(R.id.wheelView);

        // The title text is replaced only when title is non-empty; otherwise the layout's own
        // title stays.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        getWindow().setGravity(Gravity.BOTTOM);
        // Days 1 through 28 are offered, labelled 1日 to 28日; every month has each of these days.
        for (int i = 1; i < 29; i++) {
            days.add(i+"日");
        }
        wheelView.setItems(days);
        // Day numbers start at 1 and wheel positions at 0, so e.g. day 15 selects position 14.
        wheelView.setSelection(firstDay-1);
        wheelView.setOnWheelViewListener(this);

    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        // Set after super.show, which runs onCreate on the first show, so the full-width layout is
        // applied last; the height follows the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;

            case R.id.commit:
                // Without a listener the commit button only closes the dialog.
                if (listener!=null){

                    listener.setMonthFirstDay(firstDay);
                }
                dismiss();

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onSelected(int selectedIndex, String item) {
        this.firstDay=selectedIndex;
    }

    public interface MonthFirstDayListener{
        void setMonthFirstDay(int firstDay);
    }


}
