/*
 * Declares the fluent setters for a top score row model: a main string, choiceVisible and
 * growVisible flags, a click listener, bind and unbind callbacks, and the id, layout and span-size
 * overloads. Each setter returns the builder, so calls can be chained in one expression.
 */
package com.account.book.quanzi;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface ScoreItemTopBindingModelBuilder {
  /**
   * @param layoutRes The layout resource ID of the layout for this model.
   */
  ScoreItemTopBindingModelBuilder layout(@LayoutRes int layoutRes);

  ScoreItemTopBindingModelBuilder id(long id);

  ScoreItemTopBindingModelBuilder id(long id1, long id2);

  ScoreItemTopBindingModelBuilder id(@Nullable CharSequence key, long secondaryKey);

  ScoreItemTopBindingModelBuilder id(@Nullable CharSequence id);

  ScoreItemTopBindingModelBuilder id(@Nullable CharSequence key, CharSequence... otherKeys);

  ScoreItemTopBindingModelBuilder id(Number... ids);

  ScoreItemTopBindingModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ScoreItemTopBindingModelBuilder main(String main);

  ScoreItemTopBindingModelBuilder choiceVisible(boolean choiceVisible);

  ScoreItemTopBindingModelBuilder growVisible(boolean growVisible);

  /**
   * Takes a model-aware listener. The View.OnClickListener overload below is for callers that only
   * need the clicked view.
   */
  ScoreItemTopBindingModelBuilder clickListener(
      OnModelClickListener<ScoreItemTopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener);

  ScoreItemTopBindingModelBuilder clickListener(View.OnClickListener clickListener);

  ScoreItemTopBindingModelBuilder onBind(
      OnModelBoundListener<ScoreItemTopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener);

  ScoreItemTopBindingModelBuilder onUnbind(
      OnModelUnboundListener<ScoreItemTopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener);
}
