/*
 * Wires AccountMapShareActivity's views to its fields and click handlers with ButterKnife's Utils.
 * The constructor looks up each view in source, assigns the text, layout and close-button fields,
 * and attaches debouncing listeners that call clickClose and the three share handlers. The four
 * clickable views are held here as well, so that unbind can detach their listeners after clearing
 * the target's fields; unbind may run only once.
 */
package com.account.book.quanzi.personal.accountmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountMapShareActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind sees null and throws.
     */
    private AccountMapShareActivity target;

    /**
     * Kept only so unbind can remove each listener.
     */
    private View viewIvClose;
    private View viewWeixinLayout;
    private View viewPengyouquanLayout;
    private View viewWeiboLayout;

    @UiThread
    public AccountMapShareActivity_ViewBinding(final AccountMapShareActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type makes each required lookup throw, with the quoted
        // field name in the message.
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
        target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'mTvExpense'", TextView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        // The close button is both a field and a click target: it is found once, cast for
        // mIvClose, then given the listener that finishes the screen.
        view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.iv_close, "field 'mIvClose' and method 'clickClose'");
        target.mIvClose = Utils.castView(view, com.account.book.quanzigrowth.R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        target.rlShare = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.mRlStatistics = Utils.findRequiredViewAsType(source, R.id.rl_statistics, "field 'mRlStatistics'", RelativeLayout.class);
        // The three share layouts are click targets only, so no field on the target is assigned
        // for them.
        view = Utils.findRequiredView(source, R.id.weixinLayout, "method 'clickWeixin'");
        viewWeixinLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWeixin();
            }
        });
        view = Utils.findRequiredView(source, R.id.pengyouquanLayout, "method 'clickPengyouquan'");
        viewPengyouquanLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPengyouquan();
            }
        });
        view = Utils.findRequiredView(source, R.id.weiboLayout, "method 'clickWeiboLayout'");
        viewWeiboLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWeiboLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountMapShareActivity target = this.target;
        // Clearing target before the fields makes any repeated call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLocation = null;
        target.mTvCount = null;
        target.mTvIncome = null;
        target.mTvExpense = null;
        target.mRlContent = null;
        target.mIvClose = null;
        target.rlShare = null;
        target.rlTop = null;
        target.mRlStatistics = null;

        // Detaching each listener drops its reference to the activity, so the views stop keeping
        // it reachable.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewWeixinLayout.setOnClickListener(null);
        viewWeixinLayout = null;
        viewPengyouquanLayout.setOnClickListener(null);
        viewPengyouquanLayout = null;
        viewWeiboLayout.setOnClickListener(null);
        viewWeiboLayout = null;
    }
}
