/*
 * Settings screen for fast tagging in one book. It reads an on/off flag and a display mode for the
 * book id passed in the BOOK_ID extra, shows a switch and three mode rows, and writes both values
 * back after each change. onNewIntent loads the preferences, then initListeners wires up the slide
 * switch and draws the screen. Each handler changes the in-memory fields, calls saveSettings and
 * then refreshView. Leaving through finish posts a FastTagEvent on the default EventBus.
 */
package com.account.book.quanzi.personal.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.eventBusEvent.FastTagEvent;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速记账标签设置页面
 */

public class TagFastSettingActivity extends BaseActivity {

    @InjectView(R.id.fl_fast_tag_toggle)
    View fl_fast_tag_toggle;
    @InjectView(R.id.fl_fast_tag_alltimeshow)
    View fl_fast_tag_alltimeshow;
    @InjectView(R.id.fl_fast_tag_inputmoneyshow)
    View fl_fast_tag_inputmoneyshow;
    @InjectView(R.id.fl_fast_tag_selecttypeshow)
    View fl_fast_tag_selecttypeshow;
    @InjectView(R.id.iv_open_fast)
    SlidButtonLayoutView iv_open_fast;
    @InjectView(R.id.iv_show_all)
    ImageView iv_show_all;
    @InjectView(R.id.iv_show_cost)
    ImageView iv_show_cost;
    @InjectView(R.id.iv_select_type)
    ImageView iv_select_type;
    @InjectView(R.id.ll_three_item)
    View ll_three_item;
    private String bookId;
    /**
     * These four modes are stored per book; modeDisabled is set only by the toggle row when it
     * turns the feature off.
     */
    final int modeAllTime = 0;
    final int modeInputCost = 1;
    final int modeSelectType = 2;
    final int modeDisabled = 3;
    /**
     * These defaults hold only until loadSettings overwrites them from preferences.
     */
    int displayMode = modeAllTime;
    boolean enabled = true;
    private SharedPreferencesUtils preferences;
    /**
     * Finishes the screen when a message with what equal to 0 arrives; any other message gets only
     * the default handling.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if (msg.what == 0){
                finish();
            }
            super.handleMessage(msg);
        }
    };

    private void initPreferences() {
        preferences = SharedPreferencesUtils.getInstance(this);
    }

    /**
     * Both values are keyed by bookId, so the intent must be read before this runs.
     */
    private void loadSettings() {
        displayMode = preferences.getFastTagMode(bookId);
        enabled = preferences.isFastTagEnabled(bookId);
    }
    /**
     * Writes the current mode and flag back for the same book; each change handler calls it before
     * refreshView.
     */
    private void saveSettings(){
        preferences.setFastTagMode(bookId,displayMode);
        preferences.setFastTagEnabled(bookId,enabled);
    }
    /**
     * When disabled, only the switch and the row group change, and the three icons keep their last
     * visibility. When enabled, exactly one icon shows for modes 0 to 2. modeDisabled (3) matches
     * no branch, so the icons stay as they were.
     */
    private void refreshView(){
        if (!enabled) {
            //disabled
            iv_open_fast.setNowChoose(false);
            ll_three_item.setVisibility(View.GONE);
        } else {
            iv_open_fast.setNowChoose(true);
            ll_three_item.setVisibility(View.VISIBLE);
            if (displayMode == modeAllTime) {
                iv_show_all.setVisibility(View.VISIBLE);
                iv_show_cost.setVisibility(View.GONE);
                iv_select_type.setVisibility(View.GONE);
            } else if (displayMode == modeInputCost) {
                iv_show_all.setVisibility(View.GONE);
                iv_show_cost.setVisibility(View.VISIBLE);
                iv_select_type.setVisibility(View.GONE);
            } else if (displayMode == modeSelectType) {
                iv_show_all.setVisibility(View.GONE);
                iv_show_cost.setVisibility(View.GONE);
                iv_select_type.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onModeChanged(){
    }
    public void initListeners() {
        // The slide switch flips only enabled and leaves displayMode as it is, unlike the toggle
        // row, which also resets the mode.
        iv_open_fast.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean open) {
                if (open) {
                    // 打开快速记账
                    enabled = true;
                    ZhugeApiManager.zhugeTrack(TagFastSettingActivity.this, "212_标签设置_开");
                } else {
                    // 关闭快速记账
                    enabled = false;
                    ZhugeApiManager.zhugeTrack(TagFastSettingActivity.this, "212_标签设置_关");
                }

                saveSettings();
                refreshView();

            }
        });
        // The first draw happens here, after onNewIntent has loaded the settings.
        refreshView();
    }

    /**
     * Example: enabled in mode 1 becomes disabled in mode 3. Clicking again gives enabled in mode
     * 0, so the earlier mode is not restored. setNowChoose keeps the switch image in step with the
     * flag.
     */
    @OnClick(R.id.fl_fast_tag_toggle)
    public void onToggleClicked(){
        if (enabled){
            enabled = false;
            displayMode = modeDisabled;
            iv_open_fast.setNowChoose(false);
        }else{
            displayMode = modeAllTime;
            enabled = true;
            iv_open_fast.setNowChoose(true);
        }
        saveSettings();
        refreshView();
    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    public void onBackClicked(){finish();}

    @OnClick(R.id.fl_fast_tag_alltimeshow)
    public void onAllTimeClicked(){
        ZhugeApiManager.zhugeTrack(this, "212_标签设置_始终显示");
        // The click is tracked every time, but while disabled the mode stays unchanged; the two
        // handlers below follow the same rule.
        if (enabled) {
            displayMode = modeAllTime;
            saveSettings();
            refreshView();
            onModeChanged();
        }
    }
    @OnClick(R.id.fl_fast_tag_inputmoneyshow)
    public void onInputCostClicked(){
        ZhugeApiManager.zhugeTrack(this, "212_标签设置_输入金额时");
        if (enabled) {
            displayMode = modeInputCost;
            saveSettings();
            refreshView();
            onModeChanged();
        }
    }
    @OnClick(R.id.fl_fast_tag_selecttypeshow)
    public void onSelectTypeClicked(){
        ZhugeApiManager.zhugeTrack(this, "212_标签设置_选择分类时");
        if (enabled) {
            displayMode = modeSelectType;
            saveSettings();
            refreshView();
            onModeChanged();
        }
    }

    @Override
    public void finish() {
        // Posted before super.finish, so both the back button and the handler's message 0 send the
        // event when they close the screen.
        EventBus.getDefault().post(new FastTagEvent());
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_tag_setting);
        // Injection must come before initListeners, which uses the bound views.
        ButterKnife.inject(this);

        // Going through onNewIntent means the first launch and later intents read bookId and load
        // settings the same way.
        onNewIntent(getIntent());
        initListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Preferences are set up here rather than in onCreate, because onCreate reaches
        // loadSettings only through this method.
        initPreferences();

        bookId = intent.getStringExtra("BOOK_ID");
        loadSettings();
    }
}
