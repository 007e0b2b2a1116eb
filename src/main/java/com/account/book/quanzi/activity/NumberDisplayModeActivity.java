/*
 * Keeps the amount display mode screen and the global BaseConfig.alwaysShowDecimal flag in step.
 * Both option taps and the startup sync go through setDisplayMode. setDisplayMode writes the flag
 * and the preference, shows exactly one checkmark, posts an account and a book update event on the
 * default EventBus, and logs an analytics event. On creation, syncDisplayMode replays the current
 * flag through that path and then calls syncSettings on a DocumentSPController.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.document.DocumentSPController;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings screen that chooses whether amounts show with decimals or as whole numbers. The choice
 * is kept both in BaseConfig.alwaysShowDecimal and in shared preferences.
 */
public class NumberDisplayModeActivity extends BaseActivity{

    @BindView(R.id.show_double_select)
    ImageView mShowDoubleSelect;
    @BindView(R.id.show_int_select)
    ImageView mShowIntSelect;
    private DocumentSPController spController;
    @OnClick(R.id.show_double)
    public void showDouble() {
        setDisplayMode(true);
    }
    @OnClick(R.id.show_int)
    public void showInt() {
        setDisplayMode(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_display_mode);
        // Binding must happen before syncDisplayMode, because setDisplayMode changes the
        // visibility of the bound checkmark images; they would still be null otherwise.
        ButterKnife.bind(this);
        syncDisplayMode();
    }
    /**
     * Exactly one checkmark ends up visible: showDecimal false, for example, shows mShowIntSelect
     * and sets mShowDoubleSelect to GONE.
     */
    private void setDisplayMode(boolean showDecimal) {
        spController = new DocumentSPController(this);
        BaseConfig.alwaysShowDecimal = showDecimal;
        SharedPreferencesUtils.getInstance(NumberDisplayModeActivity.this).setAlwaysShowDecimal(showDecimal);
        if (showDecimal) {
            mShowDoubleSelect.setVisibility(View.VISIBLE);
            mShowIntSelect.setVisibility(View.GONE);
        } else  {
            mShowIntSelect.setVisibility(View.VISIBLE);
            mShowDoubleSelect.setVisibility(View.GONE);
        }
        // These events are posted on every call, including the one made from onCreate.
        EventBus.getDefault().post(new UpdateAccountEvent());
        EventBus.getDefault().post(new UpdateBookEvent());
        ZhugeApiManager.zhugeTrack(this, "213_设置_金额显示方式");
    }

    /**
     * Passes the current global value back into setDisplayMode so the screen opens with the
     * matching checkmark; this also rewrites the preference and fires the events and the tracking
     * call once per screen open.
     */
    public void syncDisplayMode() {
        spController = new DocumentSPController(this);
        setDisplayMode(BaseConfig.alwaysShowDecimal);
        spController.syncSettings();
    }
}
