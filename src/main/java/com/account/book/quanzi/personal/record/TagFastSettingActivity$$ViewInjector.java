/*
 * Binds the fields of TagFastSettingActivity to views found by id and hooks up its click handlers.
 * inject looks up each required view and stores it on the target. For the four setting rows and
 * the back button it attaches a listener that forwards to onToggleClicked, onAllTimeClicked,
 * onInputCostClicked, onSelectTypeClicked or onBackClicked. reset clears the nine stored fields.
 */
package com.account.book.quanzi.personal.record;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

// Generated code from Butter Knife. Do not modify!
public class TagFastSettingActivity$$ViewInjector<T extends com.account.book.quanzi.personal.record.TagFastSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so every id here must exist;
    // the quoted text is used only in that error message.
    view = finder.findRequiredView(source, R.id.fl_fast_tag_toggle, "field 'fl_fast_tag_toggle' and method 'openOrClostFastTag'");
    target.fl_fast_tag_toggle = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onToggleClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_fast_tag_alltimeshow, "field 'fl_fast_tag_alltimeshow' and method 'allTimeShow'");
    target.fl_fast_tag_alltimeshow = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onAllTimeClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_fast_tag_inputmoneyshow, "field 'fl_fast_tag_inputmoneyshow' and method 'inputCostShow'");
    target.fl_fast_tag_inputmoneyshow = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onInputCostClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_fast_tag_selecttypeshow, "field 'fl_fast_tag_selecttypeshow' and method 'selectTypeShow'");
    target.fl_fast_tag_selecttypeshow = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onSelectTypeClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_open_fast, "field 'iv_open_fast'");
    // castView casts to the declared field type: SlidButtonLayoutView here and ImageView for the
    // three icons below. A view of another type fails at this step.
    target.iv_open_fast = finder.castView(view, R.id.iv_open_fast, "field 'iv_open_fast'");
    view = finder.findRequiredView(source, R.id.iv_show_all, "field 'iv_show_all'");
    target.iv_show_all = finder.castView(view, R.id.iv_show_all, "field 'iv_show_all'");
    view = finder.findRequiredView(source, R.id.iv_show_cost, "field 'iv_show_cost'");
    target.iv_show_cost = finder.castView(view, R.id.iv_show_cost, "field 'iv_show_cost'");
    view = finder.findRequiredView(source, R.id.iv_select_type, "field 'iv_select_type'");
    target.iv_select_type = finder.castView(view, R.id.iv_select_type, "field 'iv_select_type'");
    view = finder.findRequiredView(source, R.id.ll_three_item, "field 'll_three_item'");
    target.ll_three_item = view;
    // The back view comes from another R class and only gets a listener, so no field holds it and
    // reset does not touch it.
    view = finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Only the nine fields are set to null; the listeners added in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.fl_fast_tag_toggle = null;
    target.fl_fast_tag_alltimeshow = null;
    target.fl_fast_tag_inputmoneyshow = null;
    target.fl_fast_tag_selecttypeshow = null;
    target.iv_open_fast = null;
    target.iv_show_all = null;
    target.iv_show_cost = null;
    target.iv_select_type = null;
    target.ll_three_item = null;
  }
}
