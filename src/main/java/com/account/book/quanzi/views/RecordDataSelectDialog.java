/*
 * Dialog with a date picker and a 24-hour time picker, both starting at the current time. On
 * commit it reports the chosen year, month, day, hour and minute to an OnDateSetListener. Views
 * are built by initViews, either in the listener constructor or lazily in showPicker, and onCreate
 * installs that root view. Handler messages posted from initViews and onCreate find each picker's
 * NumberPickers and resize them to a sixth of the screen width. show stretches the window to the
 * full screen width.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RecordDataSelectDialog extends AlertDialog implements View.OnClickListener {
    private View rootView = null;

    private DatePicker datePicker = null;

    private TimePicker timePicker = null;

    private OnDateSetListener dateSetListener = null;

    private View cancelButton = null;
    private View commitButton = null;
    private ViewGroup container;

    private int screenWidth;

    private boolean firstPickerPending = true;
    private List<Integer> hourValues = null;
    private List<String> labels = null;

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day, int hour, int minute);
    }

    /**
     * Builds no views; use showPicker, which inflates them before showing, because onCreate sets
     * rootView as the content.
     */
    public RecordDataSelectDialog(Context context, int theme) {
        super(context, resolveThemeId(context, theme));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public RecordDataSelectDialog(Context context, int theme, OnDateSetListener onDateSetListener) {
        super(context, resolveThemeId(context, theme));

        dateSetListener = onDateSetListener;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    /**
     * Theme 0 means the platform date picker dialog theme, resolved from the context; any other
     * value is used as given.
     */
    static int resolveThemeId(Context context, int personalTheme) {
        if (personalTheme == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme()
                    .resolveAttribute(android.R.attr.datePickerDialogTheme,
                                    outValue, true);
            return outValue.resourceId;
        } else {
            return personalTheme;
        }
    }

    public void showPicker(){
        if(rootView == null) {
            initViews();
        }

        show();
    }

    /**
     * Calling this again replaces the whole view tree and resets both pickers to the current time.
     */
    public void initViews(){
        rootView = View.inflate(getContext(), R.layout.dialog_record_data_select, null);
        hourValues = new LinkedList<>();
        labels = new LinkedList<>();

        datePicker = (DatePicker) rootView.findViewById(R.id.date_picker);
        timePicker = (TimePicker) rootView.findViewById(R.id.time_picker);

        cancelButton = rootView.findViewById(R.id.cancel);
        commitButton = rootView.findViewById(R.id.commit);

        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        container = (ViewGroup)rootView.findViewById(R.id.data_layout);
        Calendar c = Calendar.getInstance();
        Date now = new Date();
        c.setTime(now);

        // Calendar months are 0-based, as DatePicker expects, so the month is 0 to 11 here and in
        // onDateSet.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);

        now = new Date(System.currentTimeMillis());

        labels.add("日期");
        labels.add("时间");
        Message msg = new Message();
        // Resizing runs from the handler 1000 ms later instead of here; onCreate posts another
        // message after 10 ms, and both run the same adjustment.
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Does nothing until initViews has run, because datePicker is still null before that.
     */
    public void setDateTime(long dataTime) {
        if(datePicker != null){
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(dataTime);

            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        }
    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;

        Window window = getWindow();
        // Runs after super.show on every show: the width becomes the full screen width in pixels
        // and the height wraps the content.
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(rootView);
        Message msg = new Message();
        handler.sendMessageDelayed(msg, 10);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.commit:
                // Requires a listener, set through the constructor or setOnDateSetListener,
                // because commit calls dateSetListener directly.
                dateSetListener.onDateSet(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every message, whatever its content, triggers resizing of both pickers.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            adjustPickers(datePicker);
            adjustPickers(timePicker);
        }
    };

    public void adjustPickers(FrameLayout contentView) {
        for (NumberPicker picker : findNumberPickers((ViewGroup)contentView)) {
            adjustPickerWidth(picker);
        }
    }

    /**
     * Depth-first search that descends only into LinearLayout children. Direct NumberPicker
     * children are collected, but the first nested LinearLayout that yields any pickers returns
     * its list at once, in place of what was gathered at this level. Null input gives an empty
     * list.
     */
    private List<NumberPicker> findNumberPickers(ViewGroup contentView) {
        List<NumberPicker> numberPickers = new ArrayList<NumberPicker>();

        if (contentView != null) {
            for (int i = 0; i < contentView.getChildCount(); i++) {
                final View child = contentView.getChildAt(i);
                if (child instanceof NumberPicker) {
                    NumberPicker pick = (NumberPicker) child;
                    numberPickers.add(pick);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }

        return numberPickers;
    }

    private void adjustPickerWidth(NumberPicker pick) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;

        // Each picker gets a sixth of the screen width plus a 5 px margin on each side; a 1080 px
        // wide screen gives 180 px per picker.
        int width = screenWidth/6;
        if(firstPickerPending){
            width = screenWidth/6;
        }

        firstPickerPending = false;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        pick.setLayoutParams(params);
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener){
        dateSetListener = onDateSetListener;
    }
}
