/*
 * Lets the user turn two preferences on or off, the shortcut entry and the lend section, each
 * shown as a SlidButton. loadSettings runs once the views are bound: it reads both flags from the
 * app preferences (default true) and sets the buttons to match. Each button change writes its
 * flag, commits it, and posts an EventBus event carrying the new state so other screens can react.
 */
package com.account.book.quanzi.personal.activity;

import android.content.SharedPreferences;

import com.account.book.quanzi.EventBusEvent.UpdateShortcutEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.eventBusEvent.ShowMyLendEvent;
import com.account.book.quanzi.views.SlidButton;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_personal_account_setting)
public class AccountSetting extends BaseActivity implements SlidButton.OnChangedListener{
	@ViewById(R.id.showShortCutEnter)
	SlidButton showShortCutEnterButton;
	
	@ViewById(R.id.showLend)
	SlidButton showLendButton;
	
	/**
	 * Set in loadSettings; the change listeners use the editor, so they depend on loadSettings
	 * having run first.
	 */
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor preferencesEditor = null;
	private boolean shortcutEnterEnabled;
	private boolean lendEnabled;
	
	@AfterViews
	void loadSettings(){
		preferences = getAppPreferences();
		preferencesEditor = preferences.edit();
		shortcutEnterEnabled = preferences.getBoolean("SHOW_ACCOUNT_SHORTCUT_ENTER", true);
		lendEnabled = preferences.getBoolean("SHOW_ACCOUNT_LEND", true);
		
		showShortCutEnterButton.setNowChoose(shortcutEnterEnabled);
		showShortCutEnterButton.setOnChangedListener(this);
		
		showLendButton.setNowChoose(lendEnabled);
		// Handled inline rather than by this class's onChanged, since that method always writes
		// the shortcut key.
		showLendButton.setOnChangedListener(new SlidButton.OnChangedListener() {

			@Override
			public void onChanged(boolean CheckState) {
				preferencesEditor.putBoolean("SHOW_ACCOUNT_LEND", CheckState);
				// commit writes synchronously, so the flag is stored before the event is posted.
				preferencesEditor.commit();
				EventBus.getDefault().post(new ShowMyLendEvent(CheckState));
			}
		});
	}

	@Click
    void onBackClick(){
    	finish();
    }

	/**
	 * Serves only the shortcut button, which was given this activity as its listener.
	 */
	@Override
	public void onChanged(boolean CheckState) {
		preferencesEditor.putBoolean("SHOW_ACCOUNT_SHORTCUT_ENTER", CheckState);
		preferencesEditor.commit();
		EventBus.getDefault().post(new UpdateShortcutEvent(CheckState));
	}
}
