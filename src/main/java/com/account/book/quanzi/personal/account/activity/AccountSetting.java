/*
 * Loads the show-lend preference into a SlidButton, writes each toggle straight back to app
 * preferences and posts a ShowMyLendEvent. initViews creates the one editor that both listeners
 * share, so it must run right after the views are bound. The class's own OnChanged handles a
 * shortcut preference the same way and posts UpdateShortcutEvent.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateShortcutEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.eventBusEvent.ShowMyLendEvent;
import com.account.book.quanzi.views.SlidButton;

import org.greenrobot.eventbus.EventBus;

public class AccountSetting extends BaseActivity implements SlidButton.OnChangedListener {
    @BindView(R.id.showLend)
    SlidButton mShowLendButton;
    /**
     * Holds only the value read at start; toggles update preferences, not this field.
     */
    private boolean showLendEnabled;

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_account_setting);
        ButterKnife.bind(this);

        initViews();
    }


    void initViews() {
        prefs = getAppPreferences();
        prefsEditor = prefs.edit();
        // Defaults to true when the key has never been written.
        showLendEnabled = prefs.getBoolean("SHOW_ACCOUNT_LEND", true);
        mShowLendButton.setNowChoose(showLendEnabled);

        mShowLendButton.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {

                prefsEditor.putBoolean("SHOW_ACCOUNT_LEND", CheckState);
                // commit writes synchronously, so the value is stored before the event is posted.
                prefsEditor.commit();

                EventBus.getDefault().post(new ShowMyLendEvent(CheckState));
            }
        });
    }


    @OnClick(R.id.back)
    void back() {
        finish();
    }

    /**
     * Writes through the editor created in initViews, so it must not run before onCreate
     * has finished.
     */
    @Override
    public void OnChanged(boolean CheckState) {
        prefsEditor.putBoolean("SHOW_ACCOUNT_SHORTCUT_ENTER", CheckState);
        prefsEditor.commit();
        EventBus.getDefault().post(new UpdateShortcutEvent(CheckState));
    }
}
