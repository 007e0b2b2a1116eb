/*
 * Extends ScoreItemGrowBindingModel with chainable setters for each attribute, optional bind and
 * unbind callbacks, and the equality rules that decide whether a row changed. Every setter calls
 * onMutation before it assigns, so the base model can flag edits made after the model was added to
 * a controller. addTo registers the model and then calls addWithDebugValidation; preBindCheck and
 * runPostBind later compare against that recorded state, which catches edits made between adding
 * and binding or during the bind. equals and hashCode compare text and flags by value but
 * listeners only by whether they are present.
 */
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
import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

/**
 * Builder for a {@link ScoreItemGrowBindingModel}.
 */
public class ScoreItemGrowBindingModel_ extends ScoreItemGrowBindingModel implements ScoreItemGrowBindingModelBuilder, GeneratedModel {

    /**
     * Optional callback that runPostBind calls after each bind; only whether it is set affects
     * equals and hashCode.
     */
    private OnModelBoundListener<ScoreItemGrowBindingModel_, DataBindingHolder> boundListener;
    /**
     * Optional callback that unbind calls; like boundListener, it is compared only by presence.
     */
    private OnModelUnboundListener<ScoreItemGrowBindingModel_, DataBindingHolder> unboundListener;

    public ScoreItemGrowBindingModel_() {
        super();
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Runs after super.addTo, so the recorded state is that of the model as added, and the
        // pre-bind and post-bind checks compare against it.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public void unbind(final DataBindingHolder holder) {
        // The base unbind runs first, so the listener receives a holder that has already been
        // unbound.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    public void preBindCheck(EpoxyViewHolder holder, DataBindingHolder dataBindingHolder, int ignoredPosition) {
        // Fails with this message if any attribute changed after addTo, using the state that
        // addWithDebugValidation recorded.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", ignoredPosition);
    }

    public void runPostBind(DataBindingHolder holder, int ignoredPosition) {
        // The bound listener runs before the check, so a listener that edits an attribute during
        // the bind is also caught.
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, ignoredPosition);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", ignoredPosition);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        // Casts the untyped holder, so a holder of any other type throws ClassCastException.
        preBindCheck(holder, (DataBindingHolder) o, position);
    }

    @Override
    public void handlePostBind(Object o, int position) {
        runPostBind((DataBindingHolder) o, position);
    }

    public ScoreItemGrowBindingModel_ setBoundListener(
            com.airbnb.epoxy.OnModelBoundListener<ScoreItemGrowBindingModel_, DataBindingHolder> listener) {
        // onMutation comes before the assignment, so a late edit is reported before the field
        // changes.
        onMutation();
        this.boundListener = listener;
        return this;
    }

    public ScoreItemGrowBindingModel_ setUnboundListener(
            com.airbnb.epoxy.OnModelUnboundListener<ScoreItemGrowBindingModel_, DataBindingHolder> listener) {
        onMutation();
        this.unboundListener = listener;
        return this;
    }

    public ScoreItemGrowBindingModel_ setMain(String main) {
        onMutation();
        this.main = main;
        return this;
    }

    public ScoreItemGrowBindingModel_ setDesc(String desc) {
        onMutation();
        this.desc = desc;
        return this;
    }

    public ScoreItemGrowBindingModel_ setAction(String action) {
        onMutation();
        this.action = action;
        return this;
    }

    public ScoreItemGrowBindingModel_ setActionB(boolean actionB) {
        onMutation();
        this.actionB = actionB;
        return this;
    }

    public ScoreItemGrowBindingModel_ setActionC(boolean actionC) {
        onMutation();
        this.actionC = actionC;
        return this;
    }

    public ScoreItemGrowBindingModel_ setClickListener(
            com.airbnb.epoxy.OnModelClickListener<ScoreItemGrowBindingModel_, DataBindingHolder> clickListener) {
        onMutation();
        // Null clears the listener. Otherwise the model-aware listener is wrapped as a plain
        // View.OnClickListener and stored in the same field, so each clickListener overload
        // replaces whatever the other one set.
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    public ScoreItemGrowBindingModel_ setClickListener(View.OnClickListener clickListener) {
        onMutation();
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
    public ScoreItemGrowBindingModel_ id(long id) {
        // Each id overload forwards to a withId method, which sets the id on the base model and
        // returns this class's type for chaining.
        return withId(id);
    }

    @Override
    public ScoreItemGrowBindingModel_ id(long id1, long id2) {
        return withId(id1, id2);
    }

    @Override
    public ScoreItemGrowBindingModel_ id(CharSequence key) {
        return withId(key);
    }

    @Override
    public ScoreItemGrowBindingModel_ id(CharSequence key, long id) {
        return withId(key, id);
    }

    @Override
    public ScoreItemGrowBindingModel_ id(CharSequence key, CharSequence[] otherKeys) {
        return withId(key, otherKeys);
    }

    @Override
    public ScoreItemGrowBindingModel_ id(Number[] ids) {
        return withId(ids);
    }

    @Override
    public ScoreItemGrowBindingModel_ layout(@LayoutRes int layoutRes) {
        return withLayout(layoutRes);
    }

    @Override
    public ScoreItemGrowBindingModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        return withSpanSizeOverride(spanSizeOverride);
    }









    public ScoreItemGrowBindingModel_ withId(long id) {
        super.id(id);
        return this;
    }

    /**
     * id(Number[]) arrives here, because an array fills the varargs parameter.
     */
    public ScoreItemGrowBindingModel_ withId(Number... ids) {
        super.id(ids);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(CharSequence key) {
        super.id(key);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public ScoreItemGrowBindingModel_ withId(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public ScoreItemGrowBindingModel_ withLayout(@LayoutRes int layoutRes) {
        // Replaces the layout from getDefaultLayout for this instance only.
        super.layout(layoutRes);
        return this;
    }

    public ScoreItemGrowBindingModel_ withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScoreItemGrowBindingModel_)) return false;
        // Base model state is compared first; the attribute checks run only if it matches.
        if (!super.equals(o)) return false;
        ScoreItemGrowBindingModel_ that = (ScoreItemGrowBindingModel_) o;
        // Listeners count as equal whenever both are null or both are set, so replacing one
        // listener with another does not mark the row changed.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if (main != null ? !main.equals(that.main) : that.main != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        if (actionB != that.actionB) return false;
        if (actionC != that.actionC) return false;
        // A click listener rebuilt on every pass, such as a new lambda each time, therefore still
        // leaves two models equal.
        if ((clickListener == null) != (that.clickListener == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: starting from base hash r, a set boundListener gives 31*r+1 and an
        // absent one gives 31*r, so two models that differ only in which listener they hold get
        // the same hash.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (main != null ? main.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        // Flags add 1 when true and 0 when false, so actionB true alone shifts the running result
        // by one before the next multiplication by 31.
        result = 31 * result + (actionB ? 1 : 0);
        result = 31 * result + (actionC ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The base model's toString follows the closing brace; listeners print through their own
        // toString.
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
