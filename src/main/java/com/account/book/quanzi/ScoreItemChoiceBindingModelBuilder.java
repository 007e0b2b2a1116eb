/*
 * Declares chainable setters for a choice row with three slots, numbered 0 to 2. Each slot has an
 * image url, main text, score text, visibility flag and click listener. The interface also takes a
 * ScoreTaskEntity, the Epoxy id, layout, span size, and bind and unbind callbacks. Every method
 * returns the builder, so one chained expression can configure and add a row inside an
 * EpoxyController.
 */
package com.account.book.quanzi;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;
import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * A builder interface for creating {@link ScoreItemChoiceBindingModel_}.
 */
public interface ScoreItemChoiceBindingModelBuilder {
  ScoreItemChoiceBindingModelBuilder clickListener0(View.OnClickListener clickListener0);

  /**
   * Unlike the plain View form, this listener is typed to ScoreItemChoiceBindingModel_ and its
   * DataBindingHolder, so a click can reach the clicked model and its position.
   */
  ScoreItemChoiceBindingModelBuilder clickListener0(
      OnModelClickListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener0);

  ScoreItemChoiceBindingModelBuilder clickListener1(View.OnClickListener clickListener1);

  ScoreItemChoiceBindingModelBuilder clickListener1(
      OnModelClickListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener1);

  ScoreItemChoiceBindingModelBuilder clickListener2(View.OnClickListener clickListener2);

  ScoreItemChoiceBindingModelBuilder clickListener2(
      OnModelClickListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener2);

  /**
   * Takes the task entity that the row shows, alongside the per-slot strings.
   */
  ScoreItemChoiceBindingModelBuilder data(ScoreTaskEntity data);

  /**
   * These overloads offer several ways to build the row's Epoxy id: a long, a range, strings, a
   * string with a hash, or numbers.
   */
  ScoreItemChoiceBindingModelBuilder id(long id);

  ScoreItemChoiceBindingModelBuilder id(long min, long max);

  ScoreItemChoiceBindingModelBuilder id(CharSequence id);

  ScoreItemChoiceBindingModelBuilder id(CharSequence id, long hash);

  ScoreItemChoiceBindingModelBuilder id(CharSequence id, CharSequence... ids);

  ScoreItemChoiceBindingModelBuilder id(Number... ids);

  ScoreItemChoiceBindingModelBuilder imgurl0(String imgUrl0);

  ScoreItemChoiceBindingModelBuilder imgurl1(String imgUrl1);

  ScoreItemChoiceBindingModelBuilder imgurl2(String imgUrl2);

  ScoreItemChoiceBindingModelBuilder layout(@LayoutRes int layoutRes);

  ScoreItemChoiceBindingModelBuilder main0(String main0);

  ScoreItemChoiceBindingModelBuilder main1(String main1);

  ScoreItemChoiceBindingModelBuilder main2(String main2);

  /**
   * The callback is typed to this model and its DataBindingHolder, so it receives both after the
   * row is bound.
   */
  ScoreItemChoiceBindingModelBuilder onBind(
      OnModelBoundListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener);

  ScoreItemChoiceBindingModelBuilder onUnbind(OnModelUnboundListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener);

  ScoreItemChoiceBindingModelBuilder score0(String score0);

  ScoreItemChoiceBindingModelBuilder score1(String score1);

  ScoreItemChoiceBindingModelBuilder score2(String score2);

  /**
   * Nullable: passing null is declared as allowed.
   */
  ScoreItemChoiceBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  ScoreItemChoiceBindingModelBuilder visible0(boolean visible0);

  ScoreItemChoiceBindingModelBuilder visible1(boolean visible1);

  ScoreItemChoiceBindingModelBuilder visible2(boolean visible2);
}
