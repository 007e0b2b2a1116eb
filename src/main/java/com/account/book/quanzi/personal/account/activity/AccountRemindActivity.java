/*
 * Lets the user configure bookkeeping reminders: an on/off switch, a server-backed automatic mode,
 * a set of weekdays, a time and a note. initRemindViews requests the automatic flag from the
 * server when a BOOK_ID extra is present, restores the rest from a JSON cache in preferences or
 * seeds it with the current time, and initViews pushes that state into the switches, day labels
 * and layouts. Switch changes and day taps edit shared fields such as weekChecked, remindHour,
 * remindMinute, remindEnabled and autoRemind, while updateAutoLayout, updateWeekLayout and
 * updateDayColors keep visibility and colours in step. Leaving through back or the back key writes
 * everything to the cache, posts the automatic flag to the server, reports an event and finishes.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.eventReport.SetCreateExpenseNotificationEvent;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.account.data.RemindIsOpenData;
import com.account.book.quanzi.personal.entity.AccountRemindData;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.RemindTimeSelectDialog;
import com.account.book.quanzi.views.SlidButton;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.susyimes.backgroudjob.IntentWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 记账提醒设置页面
 *
 */
public class AccountRemindActivity extends BaseActivity implements
        View.OnClickListener,
        MessageDialog.OnMessageDialogListener, RemindTimeSelectDialog.OnTimeSetListner{

    @BindView(R.id.slidingButton) protected SlidButton mSlidButton;
    @BindView(R.id.slidingButton_auto) SlidButton mSlidButton_auto;
    @BindView(R.id.one) TextView mTvOne;
    @BindView(R.id.two) TextView mTvTwo;
    @BindView(R.id.three) TextView mTvThree;
    @BindView(R.id.four) TextView mTvFour;
    @BindView(R.id.five) TextView mTvFive;
    @BindView(R.id.six) TextView mTvSix;
    @BindView(R.id.seven) TextView mTvSeven;
    @BindView(R.id.line1) View line1;
    @BindView(R.id.line2) View line2;
    @BindView(R.id.auto_layout) View auto_layout;
    @BindView(R.id.set_time_layout) View set_time_layout;

    @BindView(R.id.everyday) protected TextView everyDay;
    @BindView(R.id.work_day) protected TextView workDay;
    @BindView(R.id.remind_tips)View remind_tips;
    @BindView(R.id.remind_time)
    protected TextView remindTime;
    @BindView(R.id.hand_week_layout)
    View hand_week_layout;
    @BindView(R.id.week_layout)
    View week_layout;
    // Set by the AndroidAnnotations subclass from its own layout.
    protected ImageView timeImage;
    protected TextView setRemindText;
    protected TextView remindCycleText;
    protected Button remindNoteButton;
    protected TextView tipText;

    /**
     * Both switches default to on; the cache, or the server reply for autoRemind, may overwrite
     * them.
     */
    private boolean remindEnabled = true;//提醒功能是否打开
    private boolean autoRemind = true;//系统自动提醒功能是否开启
    /**
     * Set when no usable cache exists; the next updateDayColors call then applies the work-day
     * preset once and clears it.
     */
    private boolean useDefaultTime = false;//是否使用默认的提醒设置
    /**
     * Indexes 0 to 6 follow the seven labels in dayTextViews in order; the presets treat 0 to 4 as
     * work days and 5 and 6 as the rest.
     */
    private boolean[] weekChecked = new boolean[]{false,false,false,false,false,false,false};//记录每周哪几天提醒
    private String remindNote = "";//提醒时附带的备注
    /**
     * Hour in 24-hour form, from Calendar.HOUR_OF_DAY or the time dialog.
     */
    private int remindHour = 0,remindMinute = 0;//记录闹铃时间的时分信息
    private MessageDialog notifyDialog=null;//提示提醒功能将以通知方式发送的对话框
    private EditInputDialog noteDialog = null;//添加提醒备注的对话框
    private RemindTimeSelectDialog timeDialog;//设置提醒的时间
    protected List<TextView> dayTextViews;
    private AccountRemindData remindData;
    private String bookId;
    /**
     * Shared by every reset to now; each use first sets it to the current moment.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);//用于获取当前时间的时分
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_remind);
        ButterKnife.bind(this);
        bookId = getIntent().getStringExtra("BOOK_ID");
        initRemindViews();
    }


    void initRemindViews(){
        // The reply arrives asynchronously and replaces autoRemind and the auto switch state after
        // the cached value has been applied.
        if (bookId != null) {
            loadAutoRemind(bookId);
        }

        // Order must match weekChecked: label one is index 0, through label seven at index 6.
        dayTextViews = new ArrayList<>();
        dayTextViews.add(mTvOne);
        dayTextViews.add(mTvTwo);
        dayTextViews.add(mTvThree);
        dayTextViews.add(mTvFour);
        dayTextViews.add(mTvFive);
        dayTextViews.add(mTvSix);
        dayTextViews.add(mTvSeven);

        // When the app's notifications are off, a dialog offers to open system settings through
        // onMessageDialogCommit, since reminders arrive as notifications.
        boolean isOpenNotify = NotificationManagerCompat.from(AccountRemindActivity.this).areNotificationsEnabled();
        MyLog.warning(logTag, "isOpenNotify:" + isOpenNotify);
        if (!isOpenNotify) {
            notifyDialog = new MessageDialog(AccountRemindActivity.this);
            notifyDialog.setCommitListener(AccountRemindActivity.this);
            notifyDialog.setMessageText("记账提醒将以通知的形式推送给您\n请在设置中开启小鹿记账的通知权限。");
            notifyDialog.setDialogTitle("请开启系统通知");
            notifyDialog.setCancelText("暂不开启");
            notifyDialog.setCommitText("去开启");
            notifyDialog.show();
        }
        noteDialog = new EditInputDialog(AccountRemindActivity.this);
        noteDialog.setDialogTitle(getString(R.string.please_add_remind_note));
        noteDialog.setInitialText("不要超过20个字");
        noteDialog.setListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onCommit() {
                // Keeps the entered note trimmed and with line breaks removed.
                remindNote = noteDialog.getInputText().trim()
                        .replaceAll("\\n", "");
                if (null != remindNote && remindNote.equals("")){
                }
            }
        });
        // The chosen time comes back through onTimeSet.
        timeDialog = new RemindTimeSelectDialog(this, 3,null);
        timeDialog.setOnTimeSetListener(this);

        // A stored JSON string is decoded. On a parse error, or when nothing is stored, remindData
        // is built from the default switch values and the current hour and minute, and
        // useDefaultTime is set.
        String cacheData = getAppPreferences().getString("remind_data","");
        if (null != cacheData && !cacheData.equals("")) {
            Log.w(logTag, "Read data from cache:" + cacheData);
            try {
                remindData = new Gson().fromJson(cacheData,AccountRemindData.class);
            } catch (Exception e) {
                useDefaultTime = true;
                remindData = new AccountRemindData();
                calendar.setTimeInMillis(System.currentTimeMillis());
                remindHour = calendar.get(Calendar.HOUR_OF_DAY);
                remindMinute = calendar.get(Calendar.MINUTE);
                remindData.setVibrateEnabled(remindEnabled);
                remindData.setSoundEnabled(autoRemind);
                remindData.setHour(remindHour);
                remindData.setMinute(remindMinute);
            }
            // Copies the decoded settings into the fields; weekChecked keeps its current values
            // when the stored array is null.
            if (remindData != null) {
                remindEnabled = remindData.getVibrateEnabled();
                autoRemind = remindData.getSoundEnabled();
                if (remindData.getWeekdays() != null) {
                    weekChecked = remindData.getWeekdays();
                }
                remindNote = remindData.getRemindTitle();
                remindHour = remindData.getHour();
                remindMinute = remindData.getMinute();
            }
        } else {
            Log.w(logTag, "There is no data in cache!");
            useDefaultTime = true;
            calendar.setTimeInMillis(System.currentTimeMillis());
            remindHour = calendar.get(Calendar.HOUR_OF_DAY);
            remindMinute = calendar.get(Calendar.MINUTE);
            remindData = new AccountRemindData();
            remindData.setVibrateEnabled(remindEnabled);
            remindData.setSoundEnabled(autoRemind);
            remindData.setHour(remindHour);
            remindData.setMinute(remindMinute);
        }
        // The whitelist prompt runs only on the first visit; afterwards the flag is stored as
        // false.
        if (SharedPrefUtil.getBoolean(this, "first_in_remind", true)) {
            IntentWrapper.whiteListMatters(this, "记账提醒服务的良好运行");
            SharedPrefUtil.putBoolean(this,"first_in_remind",false);
        }
        // Runs last, so the widgets reflect the restored or default values.
        initViews();
    }

    private void loadAutoRemind(String bookId) {
        new HttpBuilder("/expense/notify/smart/isopen")
                .observeAs(RemindIsOpenData.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        handleIsOpen((RemindIsOpenData) t);
                    }

                    public void handleIsOpen(RemindIsOpenData data) {
                        // A missing body or result is ignored; otherwise the server value replaces
                        // autoRemind and the auto switch, and the layouts are refreshed.
                        if (data == null || data.result == null)
                            return;
                        autoRemind = data.result.open;
                        mSlidButton_auto.setNowChoose(autoRemind);
                        updateWeekLayout();
                    }
                });
    }

    /**
     * Sets the time label and both switches from the fields and attaches their listeners, then
     * fixes layouts and colours. With reminders on, updateDayColors also applies the work-day
     * preset if useDefaultTime is still set; with reminders off, the day labels get a separate
     * colour used only in that state.
     */
    protected void initViews() {
        //刷新时间
        showRemindTime(remindHour, remindMinute);
        mSlidButton.setNowChoose(remindEnabled);
        mSlidButton.setOnChangedListener(s -> {
            setRemindEnabled(s);
        });

        mSlidButton_auto.setNowChoose(autoRemind);
        mSlidButton_auto.setOnChangedListener(s -> {
            setAutoRemind(s);
        });
        for (TextView tv:dayTextViews){
            tv.setOnClickListener(this);
        }
        updateAutoLayout();
        updateWeekLayout();
        if (remindEnabled) {
            if (null != remindNote && !remindNote.equals("")) {
            }
            updateDayColors();
        } else {
            resetWeekTextColors();
            refreshWeekChecks();
        }
    }
    @OnClick(R.id.time_image)
    protected void time_image(){
        // Time changes are ignored while reminders are off, as are the two day presets below.
        if (remindEnabled){
            timeDialog.show();
        }
    }
    @OnClick(R.id.everyday)
    protected void everyday(){
        if (remindEnabled){
            everyDay.setTextColor(getResources().getColor(R.color.color_f5a623));
            workDay.setTextColor(getResources().getColor(R.color.color_959595));
            // Marks all seven days and highlights every label along with the everyday preset.
            for (int i = 0;i < 7; i++){
                dayTextViews.get(i).setTextColor(getResources().getColor(R.color.color_f5a623));
                weekChecked[i] = true;
            }
        }
    }
    @OnClick(R.id.work_day)
    protected void work_day(){
        if (remindEnabled){
            everyDay.setTextColor(getResources().getColor(R.color.color_959595));
            workDay.setTextColor(getResources().getColor(R.color.color_f5a623));
            // Sets and highlights days 0 to 4, then clears and greys 5 and 6, and highlights the
            // work-day preset.
            for (int i = 0;i < 5; i++){
                dayTextViews.get(i).setTextColor(getResources().getColor(R.color.color_f5a623));
                weekChecked[i] = true;
            }
            weekChecked[5] = false;
            weekChecked[6] = false;
            dayTextViews.get(5).setTextColor(getResources().getColor(R.color.color_959595));
            dayTextViews.get(6).setTextColor(getResources().getColor(R.color.color_959595));
        }
    }
    /**
     * 添加提醒备注
     */
    protected void onRemindNoteClick(){
        noteDialog.show();
    }
    /**
     * 设置提醒功能是否开启
     */
    private void setRemindEnabled(boolean enabled) {
        // Turning on resets the time to now and applies the work-day preset, replacing the earlier
        // days and time; turning off recolours the labels and clears the note in both the field
        // and remindData. Either way, the remind_open preference and a tracking event record the
        // new state.
        remindEnabled = enabled;

        updateAutoLayout();
        if (remindEnabled) {
            SharedPrefUtil.putBoolean(getApplicationContext(), "remind_open", true);
            ZhugeApiManager.zhugeTrack(this, "213_我的_易分期", null, "开启");

            resetTimeToNow();
            work_day();     // 默认选择 周一到周五提醒
        } else {
            SharedPrefUtil.putBoolean(getApplicationContext(), "remind_open", false);
            ZhugeApiManager.zhugeTrack(this, "213_我的_易分期", null, "关闭");
            
            resetWeekTextColors();
            refreshWeekChecks();
            remindNote = "";
            remindData.setRemindTitle(remindNote);
        }
    }
    private void updateAutoLayout(){
        // On the enabled path it only makes views visible and never hides any, so the final set
        // depends on updateWeekLayout, which initViews calls right after.
        if (remindEnabled) {
            auto_layout.setVisibility(View.VISIBLE);
            if (!autoRemind) {
                hand_week_layout.setVisibility(View.VISIBLE);
                week_layout.setVisibility(View.VISIBLE);
                set_time_layout.setVisibility(View.VISIBLE);
            }
            if (autoRemind) {
                remind_tips.setVisibility(View.VISIBLE);
            }
        }else {
            auto_layout.setVisibility(View.GONE);
            hand_week_layout.setVisibility(View.GONE);
            week_layout.setVisibility(View.GONE);
            set_time_layout.setVisibility(View.GONE);
            remind_tips.setVisibility(View.GONE);
        }
    }
    /**
     * Does nothing while reminders are disabled. In auto mode the manual day and time controls are
     * hidden and the tip is shown.
     */
    private void updateWeekLayout(){
        if (!remindEnabled) {
            return;
        }

        if (autoRemind){
            hand_week_layout.setVisibility(View.GONE);
            week_layout.setVisibility(View.GONE);
            set_time_layout.setVisibility(View.GONE);
            remind_tips.setVisibility(View.VISIBLE);
        } else {
            hand_week_layout.setVisibility(View.VISIBLE);
            week_layout.setVisibility(View.VISIBLE);
            set_time_layout.setVisibility(View.VISIBLE);
            remind_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 设置自动提醒功能的开关
     */
    private void setAutoRemind(boolean substring) {
        // Only the local field and layouts change here; the value reaches the server when the page
        // is left through back.
        autoRemind = substring;
        updateWeekLayout();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Day taps are ignored while reminders are off, but the click is passed to the analytics
        // helper in every case; each label id maps to its index in weekChecked.
        if (remindEnabled) {
            switch (view.getId()) {
                case R.id.one:
                    toggleWeekDay(0);

                    break;
                case R.id.two:
                    toggleWeekDay(1);
                    break;
                case R.id.three:
                    toggleWeekDay(2);
                    break;
                case R.id.four:
                    toggleWeekDay(3);
                    break;
                case R.id.five:
                    toggleWeekDay(4);
                    break;
                case R.id.six:
                    toggleWeekDay(5);
                    break;
                case R.id.seven:
                    toggleWeekDay(6);
                    break;

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void toggleWeekDay(int index){
        // Clears both preset highlights, flips one day and recolours it, then lets updateDayColors
        // re-select a preset. For example, from the work-day preset, tapping index 5 leaves 0 to 5
        // checked, which matches neither preset, so each label is coloured by its own flag.
        resetDayTextColors();
        if (weekChecked[index]){
            weekChecked[index] = false;
            dayTextViews.get(index).setTextColor(getResources().getColor(R.color.color_959595));
        } else {
            weekChecked[index] = true;
            dayTextViews.get(index).setTextColor(getResources().getColor(R.color.color_f5a623));
        }
        updateDayColors();
    }
    private void resetDayTextColors(){
        // Greys both preset labels; after a manual tap, only updateDayColors can highlight one
        // again.
        everyDay.setTextColor(getResources().getColor(R.color.color_959595));
        workDay.setTextColor(getResources().getColor(R.color.color_959595));
    }
    private void resetWeekTextColors() {
        for (TextView tv : dayTextViews){
            tv.setTextColor(getResources().getColor(R.color.color_d5d5d5));
        }
    }

    private void refreshWeekChecks(){
        for (boolean day: weekChecked){
            day = false;
        }
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        // Only the fields and the label change; remindData gets the new time when back saves it.
        remindHour = hour;
        remindMinute = minute;
        showRemindTime(remindHour, remindMinute);
    }

    /**
     * 将提醒时间重置为当前时间，即时分
     */
    private void resetTimeToNow(){
        // Unlike onTimeSet, this writes the hour and minute into remindData immediately, as well
        // as into the fields.
        calendar.setTimeInMillis(System.currentTimeMillis());
        remindHour = calendar.get(Calendar.HOUR_OF_DAY);
        remindMinute = calendar.get(Calendar.MINUTE);
        remindData.setHour(remindHour);
        remindData.setMinute(remindMinute);
        showRemindTime(remindHour, remindMinute);
    }

    /**
     * 将提醒时间展示在台头
     */
    private void showRemindTime(int hour, int minute) {
        // Pads single digits, so hour 9 and minute 5 give "09 : 05".
        String hour_str = hour + "";
        String minute_str = minute + "";
        if (hour < 10) {
            hour_str = "0" + hour;
        }
        if (minute < 10) {
            minute_str = "0" + minute;
        }
        remindTime.setText(hour_str + " : " +minute_str);
    }

    private void updateDayColors() {
        if (weekChecked[0] && weekChecked[1] && weekChecked[2] && weekChecked[3] && weekChecked[4] && weekChecked[5] && weekChecked[6]) {
            everyday();    // 每天
        } else if (weekChecked[0] && weekChecked[1] && weekChecked[2] && weekChecked[3] && weekChecked[4] && ((!weekChecked[5] && !weekChecked[6])) || useDefaultTime) {
            useDefaultTime = false;
            work_day();    // 工作日
        } else if (remindEnabled) {
            for(int i = 0; i < weekChecked.length; i++) {
                if (weekChecked[i]) {
                    dayTextViews.get(i).setTextColor(getResources().getColor(R.color.color_f5a623));
                } else {
                    dayTextViews.get(i).setTextColor(getResources().getColor(R.color.color_959595));
                }
            }
        }
    }
    /**
     * Saves every setting to the cache read by initRemindViews, sends the auto flag to the
     * server without using the reply, then closes.
     */
    @OnClick(R.id.back)
    protected void back(){
        // All the on-screen values are copied into remindData first, so the JSON written below
        // holds the latest state.
        remindData.setVibrateEnabled(remindEnabled);
        remindData.setSoundEnabled(autoRemind);
        remindData.setWeekdays(weekChecked);
        remindData.setRemindTitle(remindNote);
        remindData.setHour(remindHour);
        remindData.setMinute(remindMinute);
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(this).getEditor();
        editor.putString("remind_data",new Gson().toJson(remindData));
        // commit writes synchronously, so the cache is stored before the request is sent and the
        // page finishes.
        editor.commit();
        android.util.Log.w(logTag,"cache data success!");
        new HttpBuilder("/expense/notify/smart/switch").addParam("open", autoRemind).observePostJsonResult().subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object t) {
                handleSwitchResult((Result) t);
            }

            public void handleSwitchResult(Result res){

            }
        });
        // Reports the event only when reminders are on.
        postNotificationEvent();
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Build.VERSION.SDK is the API level as a string. On any level above 5, a first,
        // non-repeated back press is routed through onBackPressed to back(), and the key is
        // consumed.
        if (Integer.parseInt(Build.VERSION.SDK) > 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提醒开启时上报设置记账通知的事件
     */
    private void postNotificationEvent(){
        if (remindEnabled) {
            reportEvent(new SetCreateExpenseNotificationEvent());
        }
    }

    /**
     * 跳转到系统设置
     */
    @Override
    public void onMessageDialogCommit() {
        // Opens the general system settings screen rather than a page specific to this app.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }
}
