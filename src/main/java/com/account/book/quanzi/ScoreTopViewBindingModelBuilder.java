/*
 * Declares the chainable calls that configure a ScoreTopViewBindingModel_ before it goes to an
 * Epoxy controller: ids, layout, span size, its name, image URL, check-in text and score strings,
 * a visibility flag, three click listeners and bind and unbind callbacks. Every method returns the
 * builder, so calls can be chained in any order.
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

public interface ScoreTopViewBindingModelBuilder {
  ScoreTopViewBindingModelBuilder id(long id);

  ScoreTopViewBindingModelBuilder id(long id1, long id2);

  ScoreTopViewBindingModelBuilder id(CharSequence key);

  ScoreTopViewBindingModelBuilder id(CharSequence key1, long key2);

  /**
   * Varargs form; the key is made from key1 together with every entry of key2.
   */
  ScoreTopViewBindingModelBuilder id(CharSequence key1, CharSequence... key2);

  /**
   * Takes any number of numeric keys as one id.
   */
  ScoreTopViewBindingModelBuilder id(Number... keys);

  ScoreTopViewBindingModelBuilder layout(@LayoutRes int layoutRes);

  ScoreTopViewBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

  ScoreTopViewBindingModelBuilder name(String name);

  ScoreTopViewBindingModelBuilder imgurl(String imgurl);

  ScoreTopViewBindingModelBuilder checkintext(String checkintext);

  ScoreTopViewBindingModelBuilder score(String score);

  ScoreTopViewBindingModelBuilder finlineVisible(boolean finlineVisible);

  /**
   * Each click listener has two overloads: this one receives a listener typed on the model and its
   * holder, and the next takes a plain View.OnClickListener.
   */
  ScoreTopViewBindingModelBuilder clickListenerHead(
      OnModelClickListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  ScoreTopViewBindingModelBuilder clickListenerHead(View.OnClickListener clickListenerHead);

  ScoreTopViewBindingModelBuilder clickListenerScore(
      OnModelClickListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  ScoreTopViewBindingModelBuilder clickListenerScore(View.OnClickListener clickListenerScore);

  ScoreTopViewBindingModelBuilder clickListenerCheckin(
      OnModelClickListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  ScoreTopViewBindingModelBuilder clickListenerCheckin(View.OnClickListener clickListenerCheckin);

  /**
   * The callback is typed on the model and its data binding holder, so it receives both when the
   * row is bound.
   */
  ScoreTopViewBindingModelBuilder onBind(OnModelBoundListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  ScoreTopViewBindingModelBuilder onUnbind(OnModelUnboundListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);
}
