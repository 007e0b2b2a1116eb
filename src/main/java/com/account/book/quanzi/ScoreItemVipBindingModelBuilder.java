/*
 * Declares the fluent setter contract for a VIP score list item. It has three numbered slots (0,
 * 1, 2), each with its own click listener, image URL, text, score and visibility setters. The
 * contract also covers one ScoreTaskEntity data value and the usual id, layout, span and
 * bind/unbind hooks. Every method returns the builder, so calls can be chained.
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
 * The interface is written in terms of ScoreItemVipBindingModel_ and DataBindingHolder, so the
 * listener types match that model.
 */
public interface ScoreItemVipBindingModelBuilder {
    /**
     * Each slot takes either a plain View.OnClickListener or a model-aware OnModelClickListener,
     * and these are separate overloads.
     */
    ScoreItemVipBindingModelBuilder clickListener0(View.OnClickListener clickListener);

    ScoreItemVipBindingModelBuilder clickListener0(OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    ScoreItemVipBindingModelBuilder clickListener1(View.OnClickListener clickListener);

    ScoreItemVipBindingModelBuilder clickListener1(OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    ScoreItemVipBindingModelBuilder clickListener2(View.OnClickListener clickListener);

    ScoreItemVipBindingModelBuilder clickListener2(OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    /**
     * A single ScoreTaskEntity is shared by the whole item rather than set per slot.
     */
    ScoreItemVipBindingModelBuilder data(ScoreTaskEntity data);

    /**
     * The id overloads accept a number, a pair, a key, a key with a number, several keys, or
     * several numbers.
     */
    ScoreItemVipBindingModelBuilder id(long id);

    ScoreItemVipBindingModelBuilder id(long id1, long id2);

    ScoreItemVipBindingModelBuilder id(CharSequence key);

    ScoreItemVipBindingModelBuilder id(CharSequence key, long secondaryKey);

    ScoreItemVipBindingModelBuilder id(CharSequence key, CharSequence... others);

    ScoreItemVipBindingModelBuilder id(Number... ids);

    /**
     * The image URL for each slot is passed as a String.
     */
    ScoreItemVipBindingModelBuilder imgurl0(String imgurl);

    ScoreItemVipBindingModelBuilder imgurl1(String imgurl);

    ScoreItemVipBindingModelBuilder imgurl2(String imgurl);

    ScoreItemVipBindingModelBuilder layout(@LayoutRes int layoutRes);

    ScoreItemVipBindingModelBuilder main0(String main);

    ScoreItemVipBindingModelBuilder main1(String main);

    ScoreItemVipBindingModelBuilder main2(String main);

    ScoreItemVipBindingModelBuilder onBind(OnModelBoundListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    ScoreItemVipBindingModelBuilder onUnbind(OnModelUnboundListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    /**
     * Scores are passed as String, not as a number.
     */
    ScoreItemVipBindingModelBuilder score0(String score);

    ScoreItemVipBindingModelBuilder score1(String score);

    ScoreItemVipBindingModelBuilder score2(String score);

    ScoreItemVipBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Each slot's visibility is a separate boolean.
     */
    ScoreItemVipBindingModelBuilder visible0(boolean visible);

    ScoreItemVipBindingModelBuilder visible1(boolean visible);

    ScoreItemVipBindingModelBuilder visible2(boolean visible);
}
