/*
 * Connects BudgetSettingActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's bound fields, and attaches click listeners that forward to the activity's
 * handler methods. Views with listeners are also kept in this object's own fields so that unbind
 * can detach them later. unbind clears the activity's fields and every listener, and it can run
 * only once per binding.
 */
package com.account.book.quanzi.personal.buget.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

public class BudgetSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call detects this and throws.
     */
    private BudgetSettingActivity target;
    /**
     * Each clickable view is kept here only so unbind can remove its listener.
     */
    private View flBudgetView;
    private View flCategoryBudgetView;
    private View rlBudgetView;
    private View rlFeeView;
    private View statisticsCycleView;
    private View statisticsStartView;
    private View backView;

    @UiThread
    public BudgetSettingActivity_ViewBinding(BudgetSettingActivity target, View source) {
        this.target = target;
        // The required lookups fail with an error naming the field when the id is missing from the
        // layout.
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
        target.slidingButton = Utils.findRequiredViewAsType(source, R.id.slidingButton, "field 'slidingButton'", SlidButtonLayoutView.class);
        target.mBudgetTextView = Utils.findRequiredViewAsType(source, R.id.budget, "field 'mBudgetTextView'", TextView.class);
        target.mTvCategoryBudget = Utils.findRequiredViewAsType(source, R.id.tv_category_budget, "field 'mTvCategoryBudget'", TextView.class);
        target.ivSelectBudget = Utils.findRequiredViewAsType(source, R.id.iv_select_budget, "field 'ivSelectBudget'", ImageView.class);
        View view;
        // One lookup serves both the field and the click handler, and the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.rl_budget, "field 'rlBudget' and method 'onViewClicked'");
        target.rlBudget = Utils.castView(view, R.id.rl_budget, "field 'rlBudget'", RelativeLayout.class);
        rlBudgetView = view;
        // The debouncing listener drops rapid repeated taps. The clicked view is passed through so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSelectFee = Utils.findRequiredViewAsType(source, R.id.iv_select_fee, "field 'ivSelectFee'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_fee, "field 'rlFee' and method 'onViewClicked'");
        target.rlFee = Utils.castView(view, R.id.rl_fee, "field 'rlFee'", RelativeLayout.class);
        rlFeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.statistics_cycle, "field 'statisticsCycle' and method 'onViewClicked'");
        target.statisticsCycle = Utils.castView(view, R.id.statistics_cycle, "field 'statisticsCycle'", SkipContentLayoutView.class);
        statisticsCycleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.statistics_start, "field 'statisticsStart' and method 'onViewClicked'");
        target.statisticsStart = Utils.castView(view, R.id.statistics_start, "field 'statisticsStart'", SkipContentLayoutView.class);
        statisticsStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The budget and category-budget areas call handlers that take no view argument.
        view = Utils.findRequiredView(source, R.id.fl_budget, "field 'flBudget' and method 'setBudget'");
        target.flBudget = Utils.castView(view, R.id.fl_budget, "field 'flBudget'", FrameLayout.class);
        flBudgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBudget();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_category_budget, "field 'flCategoryBudget' and method 'clickCategoryBudget'");
        target.flCategoryBudget = Utils.castView(view, R.id.fl_category_budget, "field 'flCategoryBudget'", FrameLayout.class);
        flCategoryBudgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCategoryBudget();
            }
        });
        // The back control gets a listener but is not stored in any activity field.
        view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BudgetSettingActivity target = this.target;
        // Guards against clearing twice, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields leaves the activity holding no references to the views.
        target.bottomLayout = null;
        target.slidingButton = null;
        target.mBudgetTextView = null;
        target.mTvCategoryBudget = null;
        target.ivSelectBudget = null;
        target.rlBudget = null;
        target.ivSelectFee = null;
        target.rlFee = null;
        target.statisticsCycle = null;
        target.statisticsStart = null;
        target.flBudget = null;
        target.flCategoryBudget = null;
        // Removing the listeners drops the anonymous classes, which hold the activity as target,
        // from the views.
        rlBudgetView.setOnClickListener(null);
        rlBudgetView = null;
        rlFeeView.setOnClickListener(null);
        rlFeeView = null;
        statisticsCycleView.setOnClickListener(null);
        statisticsCycleView = null;
        statisticsStartView.setOnClickListener(null);
        statisticsStartView = null;
        flBudgetView.setOnClickListener(null);
        flBudgetView = null;
        flCategoryBudgetView.setOnClickListener(null);
        flCategoryBudgetView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
