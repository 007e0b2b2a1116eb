/*
 * Declares the chainable setters used to configure a PaydialogTitleBindingModel_: ids, title,
 * layout, bind and unbind listeners, and span size. PaydialogTitleBindingModel_ implements each
 * one by storing the value and returning itself.
 */
package com.account.book.quanzi;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * A builder interface for {@link PaydialogTitleBindingModel_}.
 */
public interface PaydialogTitleBindingModelBuilder {

    /**
     * The six id overloads accept numbers, strings or a mix of both. The implementation returns
     * the concrete model type rather than this interface.
     */
    PaydialogTitleBindingModelBuilder id(long id);

    PaydialogTitleBindingModelBuilder id(long id1, long id2);

    PaydialogTitleBindingModelBuilder id(CharSequence key);

    PaydialogTitleBindingModelBuilder id(CharSequence key, long id);

    PaydialogTitleBindingModelBuilder id(CharSequence key, CharSequence... keys);

    PaydialogTitleBindingModelBuilder id(Number... ids);

    /**
     * Sets the only value that the title row shows.
     */
    PaydialogTitleBindingModelBuilder title(String title);

    PaydialogTitleBindingModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Register a listener for when this model is bound to a view.
     */
    PaydialogTitleBindingModelBuilder onBind(OnModelBoundListener<PaydialogTitleBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener);

    /**
     * Register a listener for when a model is unbound from a view.
     */
    PaydialogTitleBindingModelBuilder onUnbind(OnModelUnboundListener<PaydialogTitleBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener);

    /**
     * Accepts null, as the annotation marks, and passes it on to the base model's span size
     * setting.
     */
    PaydialogTitleBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
