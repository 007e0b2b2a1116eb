/*
 * Binds the map view and two image buttons of AccountMapActivity from its layout, and routes taps
 * on four views to the activity's click methods. inject must run after the layout is set. reset
 * clears the three stored view fields.
 */
package com.account.book.quanzi.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class AccountMapActivity$$ViewInjector<T extends com.account.book.quanzi.personal.activity.AccountMapActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
        // findRequiredView throws when the id is absent. The message names both the field and the
        // handler, so the failure shows what needed the view.
        view = finder.findRequiredView(source, R.id.iv_show_all, "field 'mIvShowAll' and method 'clickShowAll'");
        target.mIvShowAll = finder.castView(view, R.id.iv_show_all, "field 'mIvShowAll'");
        // The debouncing listener ignores a second tap that comes before the first one is handled,
        // so one double tap reloads only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShowAll();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh' and method 'clickRefresh'");
        target.mIvRefresh = finder.castView(view, R.id.iv_refresh, "field 'mIvRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRefresh();
            }
        });
        // The back and location buttons get only click handlers; no field keeps them.
        view = finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_location, "method 'clickLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLocation();
            }
        });
    }

    /**
     * Only the three view fields are cleared; listeners already set stay on their views.
     */
    @Override
    public void reset(T target) {
        target.mMapView = null;
        target.mIvShowAll = null;
        target.mIvRefresh = null;
    }
}
