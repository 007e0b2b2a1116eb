/*
 * Declares the chainable setters for a ScoreItemActBindingModel_: ids, layout, bind and unbind
 * listeners, span size, and two parallel groups of values suffixed 0 and 1. Each group has a
 * visibility flag, a main string, an imagedrawable string and a click listener. Every setter
 * returns the builder, so the calls can be chained in one expression.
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

/**
 * A builder interface for {@link ScoreItemActBindingModel_}.
 */
public interface ScoreItemActBindingModelBuilder {

    /**
     * The six id overloads accept numbers, strings or a mix of both.
     */
    ScoreItemActBindingModelBuilder id(long id);

    ScoreItemActBindingModelBuilder id(long id1, long id2);

    ScoreItemActBindingModelBuilder id(CharSequence key);

    ScoreItemActBindingModelBuilder id(CharSequence key, long id);

    ScoreItemActBindingModelBuilder id(CharSequence key, CharSequence... keys);

    ScoreItemActBindingModelBuilder id(Number... ids);

    /**
     * Takes a primitive boolean, so unlike the string setters it cannot be given null.
     */
    ScoreItemActBindingModelBuilder visible0(boolean visible0);

    ScoreItemActBindingModelBuilder main0(String main0);

    ScoreItemActBindingModelBuilder imagedrawable0(String imagedrawable0);

    ScoreItemActBindingModelBuilder visible1(boolean visible1);

    ScoreItemActBindingModelBuilder main1(String main1);

    ScoreItemActBindingModelBuilder imagedrawable1(String imagedrawable1);

    /**
     * Each click slot has two overloads. A bare null argument fits both and does not compile, so
     * it must be cast to one of the two types.
     */
    ScoreItemActBindingModelBuilder clickListener0(OnModelClickListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener0);

    ScoreItemActBindingModelBuilder clickListener0(View.OnClickListener clickListener0);

    ScoreItemActBindingModelBuilder clickListener1(OnModelClickListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener1);

    ScoreItemActBindingModelBuilder clickListener1(View.OnClickListener clickListener1);

    ScoreItemActBindingModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Register a listener for when this model is bound to a view.
     */
    ScoreItemActBindingModelBuilder onBind(OnModelBoundListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener);

    /**
     * Register a listener for when a model is unbound from a view.
     */
    ScoreItemActBindingModelBuilder onUnbind(OnModelUnboundListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener);

    ScoreItemActBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
