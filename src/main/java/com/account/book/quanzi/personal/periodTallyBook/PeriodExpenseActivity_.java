/*
 * Extends PeriodExpenseActivity to bind the period expense screen. The sequence is register,
 * no-title window, parent onCreate, then layout. Setting the layout fires the instance notifier.
 * onViewChanged then fills seven view fields and sends clicks on back, edit_period and del_period
 * to the parent's methods of the same names. Last, it calls initViews. IntentBuilder_ builds the
 * intent that opens this screen and picks a result-returning start when it is given an Activity.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeriodExpenseActivity_
    extends PeriodExpenseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Final and per instance; setContentView calls and the notifier swap in onCreate both refer to
     * this one object.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so the pair of calls around
        // super.onCreate brings the static state back to what it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registration and the window feature request both have to happen before the parent's
        // onCreate and before any content view exists.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Unlike init_, this runs after the old notifier is back, and works only because
        // setContentView notifies the field directly.
        setContentView(R.layout.activity_period_expense);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Has to be requested before content is added; after setContentView the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload follows the same pattern, so the binding runs no matter which form is used
        // to set content.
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
        // The lookups run on the hierarchy just set; each cast assumes the layout declares that id
        // with a compatible view class.
        expenseList = ((ListView) hasViews.internalFindViewById(R.id.expense_list));
        categoryText = ((TextView) hasViews.internalFindViewById(R.id.category_name));
        edit_period = ((TextView) hasViews.internalFindViewById(R.id.edit_period));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        // del_period and edit_period are bound first so their null checks below see the lookup
        // result.
        del_period = ((TextView) hasViews.internalFindViewById(R.id.del_period));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        empty = ((LinearLayout) hasViews.internalFindViewById(R.id.empty));
        // Each listener is attached only when its view was found; a missing view just goes without
        // a handler.
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodExpenseActivity_.this.back();
                }
            });
        }
        if (edit_period!= null) {
            edit_period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodExpenseActivity_.this.edit_period();
                }
            });
        }
        if (del_period!= null) {
            del_period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodExpenseActivity_.this.del_period();
                }
            });
        }
        // Runs after the fields and handlers are set, so initViews can use any of them.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns whatever findViewById gives, including null, and casts it to the type the caller
        // asks for.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PeriodExpenseActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, PeriodExpenseActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // For an Activity caller the result comes back to that Activity under requestCode;
            // otherwise the screen opens with no result path.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
