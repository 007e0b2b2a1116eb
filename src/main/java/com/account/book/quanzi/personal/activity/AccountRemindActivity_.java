/*
 * Binds the reminder screen's layout to the fields of AccountRemindActivity and wires its click
 * handlers, as an AndroidAnnotations-style subclass. onCreate swaps in this class's own
 * OnViewChangedNotifier while the parent's onCreate runs, registers this activity with it, and
 * then sets the layout. Each setContentView override fires that notifier, which calls
 * onViewChanged. onViewChanged looks up views by id, collects the day labels into dayTextViews,
 * attaches listeners that forward to the parent's handlers, and ends by calling initViews.
 * IntentBuilder_ builds the intent that starts this screen.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.account.activity.AccountRemindActivity;
import com.account.book.quanzi.views.SlidButton;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountRemindActivity_
  extends AccountRemindActivity
  implements HasViews, OnViewChangedListener
{
  
	/**
	 * Holds the listeners registered during onCreate, this activity included, and is fired after
	 * every setContentView so the view fields are bound again for the new content.
	 */
	private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type decides T, so a wrong type surfaces as a
        // ClassCastException at the assignment, not here.
        return ((T) findViewById(id));
    }
	/**
	 * Builds an Intent aimed at AccountRemindActivity_, so callers get the binding subclass rather
	 * than the plain parent.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, AccountRemindActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so any other Context gets a plain
            // startActivity and the request code is dropped.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// While the parent's onCreate runs, registrations go to this instance's notifier; the
		// previous notifier is put back afterward so other components are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
		initWindow(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout after the notifier is restored still reaches onViewChanged, because
		// the override below fires viewChangedNotifier_ directly.
		setContentView(R.layout.activity_personal_account_remind);
	}

	private void initWindow(Bundle savedInstanceState) {
		// Registers with whichever notifier is current, which is viewChangedNotifier_ because of
		// the swap in onCreate.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The window feature has to be requested before any content view is set, hence its place
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every content change rebinds the fields, so a later setContentView with a different layout
    // replaces or nulls the old references.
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
    // internalFindViewById returns null for an id not in the current layout, so any of these
    // fields can be null.
    mSlidButton = ((SlidButton) hasViews.internalFindViewById(R.id.slidingButton));
    timeImage = ((ImageView) hasViews.internalFindViewById(R.id.time_image));
    setRemindText = ((TextView) hasViews.internalFindViewById(R.id.set_remind_text));
    remindTime = ((TextView) hasViews.internalFindViewById(R.id.remind_time));
    remindCycleText = ((TextView) hasViews.internalFindViewById(R.id.remind_cycle_text));
    everyDay = ((TextView) hasViews.internalFindViewById(R.id.everyday));
    workDay = ((TextView) hasViews.internalFindViewById(R.id.work_day));
    remindNoteButton = ((Button) hasViews.internalFindViewById(R.id.remind_note));
    tipText = ((TextView) hasViews.internalFindViewById(R.id.tip));
    
    // Only the day views found are kept, in order one to seven, so dayTextViews can hold fewer
    // than seven entries but never a null.
    ArrayList<TextView> textViewList = new ArrayList<TextView>();
    TextView tv1 = ((TextView) hasViews.internalFindViewById(R.id.one));
    TextView tv2 = ((TextView) hasViews.internalFindViewById(R.id.two));
    TextView tv3 = ((TextView) hasViews.internalFindViewById(R.id.three));
    TextView tv4 = ((TextView) hasViews.internalFindViewById(R.id.four));
    TextView tv5 = ((TextView) hasViews.internalFindViewById(R.id.five));
    TextView tv6 = ((TextView) hasViews.internalFindViewById(R.id.six));
    TextView tv7 = ((TextView) hasViews.internalFindViewById(R.id.seven));
    // Kept as a plain View because only a click listener is attached to it.
    final View imageBack = hasViews.internalFindViewById(R.id.back);
    
    if(tv1 != null){
    	textViewList.add(tv1);
    }
    if(tv2 != null){
    	textViewList.add(tv2);
    }
    if(tv3 != null){
    	textViewList.add(tv3);
    }
    if(tv4 != null){
    	textViewList.add(tv4);
    }
    if(tv5 != null){
    	textViewList.add(tv5);
    }
    if(tv6 != null){
    	textViewList.add(tv6);
    }
    if(tv7 != null){
    	textViewList.add(tv7);
    }
    
    dayTextViews = textViewList;
    
    // Each listener is attached only when its view exists, so a layout without that id leaves the
    // handler unreachable instead of crashing.
    if (timeImage != null) {
      timeImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        	time_image();
        }
      });
      
    }
    
    if (everyDay != null) {
      everyDay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        	everyday();
        }
      });
    }
    
    if (workDay != null) {
      workDay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        	work_day();
        }
      });
    }
    
    if(remindNoteButton != null){
    	remindNoteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRemindNoteClick();
			}
		});
    }
    
    if(imageBack != null){
    	imageBack.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View arg0) {
  				 back();
  			}
  		});
    }
    // Runs last, so initViews sees every field and the dayTextViews list already filled in.
    initViews();
  }

}
