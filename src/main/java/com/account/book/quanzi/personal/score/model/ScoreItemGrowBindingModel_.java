package com.account.book.quanzi.personal.score.model;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

/**
 * Builder for a {@link ScoreItemGrowBindingModel}.
 */
public class ScoreItemGrowBindingModel_ extends ScoreItemGrowBindingModel implements ScoreItemGrowBindingModelBuilder, GeneratedModel {

    private OnModelBoundListener<ScoreItemGrowBindingModel_, DataBindingHolder> boundListener;
    private OnModelUnboundListener<ScoreItemGrowBindingModel_, DataBindingHolder> unboundListener;

    public ScoreItemGrowBindingModel_() {
        super();
    }

    @Override
    public void a(EpoxyController epoxyController) {
        // Adds this model to the controller first, then runs the generated step b with the same
        // controller.
        super.a(epoxyController);
        b(epoxyController);
    }

    @Override
    public void a(final DataBindingHolder holder) {
        // The superclass unbind runs before the listener, so the listener sees the holder already
        // unbound.
        super.a(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    public void preBindCheck(EpoxyViewHolder holder, DataBindingHolder dataBindingHolder, int ignoredPosition) {
        // Throws if any attribute changed after the model was added, since Epoxy's diff depends on
        // models staying unchanged once added.
        a("The model was changed between being added to the controller and being bound.", ignoredPosition);
        // A wrapped click listener needs the current holder to report the right model and position
        // when clicked.
        if (clickListener instanceof WrappedEpoxyModelClickListener) {
            ((WrappedEpoxyModelClickListener) clickListener).a(holder, dataBindingHolder);
        }
    }

    public void runPostBind(DataBindingHolder holder, int ignoredPosition) {
        // The bound listener runs first, and the mutation check that follows catches any change it
        // makes to the model.
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, ignoredPosition);
        }
        a("The model was changed during the bind call.", ignoredPosition);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        preBindCheck(holder, (DataBindingHolder) o, position);
    }

    @Override
    public void handlePostBind(Object o, int position) {
        runPostBind((DataBindingHolder) o, position);
    }

    public ScoreItemGrowBindingModel_ setBoundListener(
            com.airbnb.epoxy.OnModelBoundListener<ScoreItemGrowBindingModel_, DataBindingHolder> listener) {
        // Every setter calls j() before writing, so a model that is already added and frozen
        // throws instead of changing silently.
        j();
        this.boundListener = listener;
        return this;
    }

    public ScoreItemGrowBindingModel_ setUnboundListener(
            com.airbnb.epoxy.OnModelUnboundListener<ScoreItemGrowBindingModel_, DataBindingHolder> listener) {
        j();
        this.unboundListener = listener;
        return this;
    }

    public ScoreItemGrowBindingModel_ setMain(String main) {
        j();
        this.main = main;
        return this;
    }

    public ScoreItemGrowBindingModel_ setDesc(String desc) {
        j();
        this.desc = desc;
        return this;
    }

    public ScoreItemGrowBindingModel_ setAction(String action) {
        j();
        this.action = action;
        return this;
    }

    public ScoreItemGrowBindingModel_ setActionB(boolean actionB) {
        j();
        this.actionB = actionB;
        return this;
    }

    public ScoreItemGrowBindingModel_ setActionC(boolean actionC) {
        j();
        this.actionC = actionC;
        return this;
    }

    public ScoreItemGrowBindingModel_ setClickListener(
            com.airbnb.epoxy.OnModelClickListener<ScoreItemGrowBindingModel_, DataBindingHolder> clickListener) {
        j();
        // Null clears the listener rather than wrapping null, so getClickListener then returns
        // null.
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            // Stored as a View.OnClickListener, so one field holds both listener styles and
            // binding treats them alike.
            this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
        }
        return this;
    }

    public ScoreItemGrowBindingModel_ setClickListener(View.OnClickListener clickListener) {
        j();
        this.clickListener = clickListener;
        return this;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public ScoreItemGrowBindingModelBuilder main(String main) {
        return setMain(main);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder desc(String desc) {
        return setDesc(desc);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder action(String action) {
        return setAction(action);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder actionB(boolean actionB) {
        return setActionB(actionB);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder actionC(boolean actionC) {
        return setActionC(actionC);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder clickListener(View.OnClickListener listener) {
        return setClickListener(listener);
    }

    /**
     * Raw-typed override from the builder interface; it goes through the typed setter that does
     * the wrapping.
     */
    @Override
    public ScoreItemGrowBindingModelBuilder clickListener(OnModelClickListener listener) {
        return setClickListener(listener);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder onBind(OnModelBoundListener listener) {
        return setBoundListener(listener);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder onUnbind(OnModelUnboundListener listener) {
        return setUnboundListener(listener);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder id(long id) {
        return withId(id);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder id(long id1, long id2) {
        return withId(id1, id2);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder id(CharSequence key) {
        return withId(key);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder id(CharSequence key, long id) {
        return withId(key, id);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder id(CharSequence key, CharSequence[] otherKeys) {
        return withId(key, otherKeys);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder id(Number[] ids) {
        return withId(ids);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder layout(@LayoutRes int layoutRes) {
        return withLayout(layoutRes);
    }

    @Override
    public ScoreItemGrowBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        return withSpanSizeOverride(spanSizeOverride);
    }

    /**
     * The b overloads satisfy the EpoxyModel contract by routing to the withX methods, which
     * return this model.
     */
    @Override
    public EpoxyModel b(@LayoutRes int layoutRes) {
        return withLayout(layoutRes);
    }

    @Override
    public EpoxyModel b(long id) {
        return withId(id);
    }

    @Override
    public EpoxyModel b(long id1, long id2) {
        return withId(id1, id2);
    }

    @Override
    public EpoxyModel b(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        return withSpanSizeOverride(spanSizeOverride);
    }

    @Override
    public EpoxyModel b(CharSequence key) {
        return withId(key);
    }

    @Override
    public EpoxyModel b(CharSequence key, long id) {
        return withId(key, id);
    }

    @Override
    public EpoxyModel b(CharSequence key, CharSequence[] otherKeys) {
        return withId(key, otherKeys);
    }

    @Override
    public EpoxyModel b(Number[] ids) {
        return withId(ids);
    }

    /**
     * Each withId defers to the superclass id method and returns this so calls can be chained.
     */
    public ScoreItemGrowBindingModel_ withId(long id) {
        super.b(id);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(Number... ids) {
        super.b(ids);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(long id1, long id2) {
        super.b(id1, id2);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(CharSequence key) {
        super.b(key);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(CharSequence key, CharSequence... otherKeys) {
        super.b(key, otherKeys);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(CharSequence key, long id) {
        super.b(key, id);
        return this;
    }

    public ScoreItemGrowBindingModel_ withLayout(@LayoutRes int layoutRes) {
        super.b(layoutRes);
        return this;
    }

    public ScoreItemGrowBindingModel_ withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.b(spanSizeOverride);
        return this;
    }

    /**
     * Listeners count only by being null or set, so swapping one listener for another does not
     * trigger a rebind.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScoreItemGrowBindingModel_)) return false;
        if (!super.equals(o)) return false;
        ScoreItemGrowBindingModel_ that = (ScoreItemGrowBindingModel_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        // Null-safe comparison: two null strings are equal, while null and non-null are not.
        if (main != null ? !main.equals(that.main) : that.main != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        if (actionB != that.actionB) return false;
        if (actionC != that.actionC) return false;
        if ((clickListener == null) != (that.clickListener == null)) return false;
        return true;
    }

    /**
     * Must stay in step with equals; listeners add 1 or 0 by presence alone, never their own hash.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (main != null ? main.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (actionB ? 1 : 0);
        result = 31 * result + (actionC ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Appends the superclass string, which carries the id and layout, after this model's
        // attributes.
        return "ScoreItemGrowBindingModel_{" +
            "main=" + main +
            ", desc=" + desc +
            ", action=" + action +
            ", actionB=" + actionB +
            ", actionC=" + actionC +
            ", clickListener=" + clickListener +
            "}" + super.toString();
    }
}
