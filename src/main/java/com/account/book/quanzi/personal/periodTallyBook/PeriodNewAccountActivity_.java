/*
 * Extends PeriodNewAccountActivity to bind the form for a new period entry. onCreate puts this
 * instance's notifier in place, registers, drops the title bar, runs the parent onCreate and
 * restores the notifier. It then sets the layout, and that fires onViewChanged. That callback
 * binds twelve views and attaches clicks on eight of them (category, budget, date, period, remark,
 * cost, back and create), each routed to one parent method. It ends by calling initViews.
 * IntentBuilder_ opens this screen. It starts the screen for a result from an Activity and starts
 * it plainly from other contexts.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.TakePhotoView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeriodNewAccountActivity_
    extends PeriodNewAccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier that this activity alone registers with; setContentView fires it every time
     * content changes.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps notifier into the static slot for the length of init_ and super.onCreate; the
        // value it returns is kept so the slot can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Has to come before super.onCreate: the listener registration needs the swapped-in
        // notifier, and the window feature needs a window with no content yet.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before the layout is set, so only this activity's own registration depends on
        // the swap.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting this layout is what binds the fields; until it runs, the view fields and click
        // handlers below are unset.
        setContentView(R.layout.activity_new_period_account);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // No-title has to be requested while the window has no content; asking later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after super has installed the new content, so lookups find views from this
        // layout.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Four fields share the SkipContentLayoutView type; the cast succeeds only if the layout
        // declares that class for each id.
        categoryView = ((SkipContentLayoutView) hasViews.internalFindViewById(R.id.category));
        budget = ((SkipContentLayoutView) hasViews.internalFindViewById(R.id.budget));
        dateView = ((SkipContentLayoutView) hasViews.internalFindViewById(R.id.date));
        period = ((SkipContentLayoutView) hasViews.internalFindViewById(R.id.period));
        remarkView = ((TextView) hasViews.internalFindViewById(R.id.remark));
        photoView = ((TakePhotoView) hasViews.internalFindViewById(R.id.photon));
        cost = ((KeyboardEditText) hasViews.internalFindViewById(R.id.cost));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        create = ((LinearLayout) hasViews.internalFindViewById(R.id.create));
        title = ((TextView) hasViews.internalFindViewById(R.id.title_text));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        // keyboardView and title are only bound; no click handler is attached to either of
        // them here.
        keyboardView = ((CustomKeyboardView) hasViews.internalFindViewById(R.id.keyboardView));
        // Each guard keeps a missing view from causing a NullPointerException; the matching parent
        // method then has no click route.
        if (categoryView!= null) {
            categoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodNewAccountActivity_.this.category();
                }
            });
        }
        if (budget!= null) {
            budget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodNewAccountActivity_.this.budget();
                }
            });
        }
        // dateView's click goes to onDateClick, not to a method named after the field.
        if (dateView!= null) {
            dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodNewAccountActivity_.this.onDateClick();
                }
            });
        }
        // period() is the parent method that handles taps on the period row.
        if (period!= null) {
            period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodNewAccountActivity_.this.period();
                }
            });
        }
        // remarkView's click goes to onRemarkClick.
        if (remarkView!= null) {
            remarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodNewAccountActivity_.this.onRemarkClick();
                }
            });
        }
        // The cost field's click goes to cost(), separately from any keyboard handling in the
        // parent.
        if (cost!= null) {
            cost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodNewAccountActivity_.this.cost();
                }
            });
        }
        // back and create are wired last, after the input rows; the order has no effect on how
        // clicks are handled.
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodNewAccountActivity_.this.back();
                }
            });
        }
        // create is a LinearLayout, so the whole row takes the tap and calls create().
        if (create!= null) {
            create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodNewAccountActivity_.this.create();
                }
            });
        }
        // Called after every field and listener is set so initViews works on a fully bound screen.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // A lookup with no match returns null; the caller's declared type decides the cast.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PeriodNewAccountActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, PeriodNewAccountActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // For an Activity the result goes back under requestCode, with lastOptions as the
            // start options.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                // A context that is not an Activity cannot receive results, so requestCode goes
                // unused here.
                context.startActivity(intent, lastOptions);
            }
            // The starter wraps the caller's context.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
