package com.account.book.quanzi;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * A builder interface for {@link PayDialogItemBindingModel_}. You can set
 * values on this builder and then build the model.
 */
public interface PayDialogItemBindingModelBuilder {
  /**
   * id
   *
   * @param id ID to be used for the model.
   */
  PayDialogItemBindingModelBuilder id(long id);

  /**
   * id
   *
   * @param id1 first number to build an ID for the model from.
   * @param id2 second number to build an ID for the model from.
   */
  PayDialogItemBindingModelBuilder id(long id1, long id2);

  /**
   * id
   *
   * @param key String to hash into an ID to be used for the model.
   */
  PayDialogItemBindingModelBuilder id(CharSequence key);

  /**
   * id
   *
   * @param key String to hash into an ID to be used for the model.
   * @param id number combined with the key into an ID for the model.
   */
  PayDialogItemBindingModelBuilder id(CharSequence key, long id);

  /**
   * id
   *
   * @param key1 a String to hash into an ID to be used for the model.
   * @param other additional Strings to hash into an ID to be used for the model.
   */
  PayDialogItemBindingModelBuilder id(CharSequence key1,
      CharSequence... other);

  /**
   * id
   *
   * @param keys Number objects to hash into an ID to be used for the model.
   */
  PayDialogItemBindingModelBuilder id(Number... keys);

  /**
   * txt1
   */
  PayDialogItemBindingModelBuilder txt1(String txt1);

  /**
   * txt2
   */
  PayDialogItemBindingModelBuilder txt2(String txt2);

  /**
   * txtred
   */
  PayDialogItemBindingModelBuilder txtred(String txtred);

  /**
   * imageuri
   */
  PayDialogItemBindingModelBuilder imageuri(String imageuri);

  /**
   * Set an OnClickListener callback for the view.
   */
  PayDialogItemBindingModelBuilder clickListener(
      OnModelClickListener<PayDialogItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  /**
   * Set an OnClickListener callback for the view.
   */
  PayDialogItemBindingModelBuilder clickListener(
      View.OnClickListener clickListener);

  /**
   * Layout Resource Int
   *
   * @param layoutRes Layout resource int for the model.
   */
  PayDialogItemBindingModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * A listener that will be called when this model is bound to a view. This may be useful for
   * things like custom view event listeners.
   */
  PayDialogItemBindingModelBuilder onBind(
      OnModelBoundListener<PayDialogItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  /**
   * A listener that will be called when this model is unbound from a view (before it's removed).
   * This may be useful for clearing listeners and resetting state.
   */
  PayDialogItemBindingModelBuilder onUnbind(
      OnModelUnboundListener<PayDialogItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  /**
   * Override the span size of the model.
   * @param spanSizeCallback A SpanSizeLookup callback to override the span size of the model.
   */
  PayDialogItemBindingModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
