/*
 * Binds AccountSetting's fields to the settings layout and wires the back view, AndroidAnnotations
 * style. onCreate lets the parent's onCreate run with this class's notifier in place and registers
 * this activity with it, then sets the layout. Every setContentView fires the notifier, so
 * onViewChanged looks up both switches, hooks the back view to onBackClick, and calls
 * loadSettings. IntentBuilder_ builds the intent that opens this screen.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SlidButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountSetting_
  extends AccountSetting
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Listeners registered during the parent's onCreate go to this instance's notifier; the
		// previous one is restored immediately afterward.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
		registerViewChangedListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Triggers onViewChanged through the override below, which is what makes loadSettings run.
		setContentView(R.layout.activity_personal_account_setting);
	}

	private void registerViewChangedListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Without this notification the @ViewById fields would stay null and loadSettings would never
    // be called.
    viewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id yields null here, and loadSettings dereferences both switches, so the layout
    // must contain both ids.
    showShortCutEnterButton = ((SlidButton) hasViews.internalFindViewById(R.id.showShortCutEnter));
    showLendButton = ((SlidButton) hasViews.internalFindViewById(R.id.showLend));
    View temp_back = hasViews.internalFindViewById(R.id.back);
    if (temp_back != null) {
      temp_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBackClick();
        }
      });
    }
    // Called last so the preferences are applied to switches that are already bound.
    loadSettings();
  }
  

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, AccountSetting_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can get a result back; any other Context starts the screen normally
            // and ignores requestCode.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
