/*
 * Describes one list item for an Epoxy RecyclerView controller that uses Android data binding to
 * fill the score_item_top layout. The item's state is a text value, a click listener and two
 * visibility flags. Each setter calls onMutation before changing a field and returns the model, so
 * calls can be chained. When the model is bound, setDataBindingVariables pushes the fields into
 * the binding: all of them on a first bind, or only the changed ones when the previous model is of
 * the same type. equals, hashCode and the bind diff compare listeners only by whether they are
 * set.
 */
package com.account.book.quanzi;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

/**
 * The builder interface supplies the fluent surface, while GeneratedModel lets the controller call
 * handlePreBind and handlePostBind around each bind.
 */
public class ScoreItemTopBindingModel_ extends DataBindingEpoxyModel implements ScoreItemTopBindingModelBuilder, GeneratedModel {

    /**
     * Bind and unbind callbacks are optional, and each is invoked only when non-null.
     */
    private OnModelBoundListener<ScoreItemTopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBindListener;
    private OnModelUnboundListener<ScoreItemTopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener;
    /**
     * These four fields are the only values written into the binding, and they are also what
     * equals, hashCode and the bind diff compare.
     */
    private String main;
    private View.OnClickListener clickListener;
    private boolean growVisible;
    private boolean choiceVisible;

    @Override
    public void addTo(EpoxyController controller) {
        // The base class adds the model first, and then a debug check runs against the controller
        // on the same call.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        // The base class hands over the holder as Object, so it is cast to DataBindingHolder
        // before the pre-bind check.
        reportModelChangeBeforeBind(holder, (DataBindingHolder) object, position);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        runPostBind((DataBindingHolder) object, position);
    }

    public void reportModelChangeBeforeBind(EpoxyViewHolder holder, DataBindingHolder dataBindingHolder, int position) {
        // This throws if any field changed after the model was added to the controller, since a
        // change at this point would not be reflected in the diff.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void runPostBind(DataBindingHolder holder, int position) {
        // The listener runs before the second validation, so a listener that mutates the model
        // during bind is caught by the check below.
        if (onBindListener != null) {
            onBindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public ScoreItemTopBindingModel_ onBind2(OnModelBoundListener<ScoreItemTopBindingModel_, DataBindingHolder> onBindListener) {
        // Every setter calls onMutation before assigning, which lets the base class reject or
        // record changes made after the model was added.
        onMutation();
        this.onBindListener = onBindListener;
        return this;
    }

    @Override
    public void unbind(DataBindingHolder holder) {
        // Base unbind work finishes before the caller's listener sees the holder.
        super.unbind(holder);
        if (onUnbindListener != null) {
            onUnbindListener.onModelUnbound(this, holder);
        }
    }

    public ScoreItemTopBindingModel_ onUnbind2(OnModelUnboundListener<ScoreItemTopBindingModel_, DataBindingHolder> onUnbindListener) {
        onMutation();
        this.onUnbindListener = onUnbindListener;
        return this;
    }

    public ScoreItemTopBindingModel_ main3(String main) {
        onMutation();
        this.main = main;
        return this;
    }

    /**
     * Both clickListener3 and clickListener4 write the same field, so whichever runs last wins; a
     * null listener clears the field instead of being wrapped.
     */
    public ScoreItemTopBindingModel_ clickListener3(OnModelClickListener<ScoreItemTopBindingModel_, DataBindingHolder> listener) {
        onMutation();
        if (listener == null) {
            clickListener = null;
        } else {
            // The wrapper adapts the model-aware callback to a plain View.OnClickListener, so the
            // layout sees only one listener type.
            clickListener = new WrappedEpoxyModelClickListener<>(listener);
        }
        return this;
    }

    public ScoreItemTopBindingModel_ clickListener4(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    public ScoreItemTopBindingModel_ growVisible2(boolean growVisible) {
        onMutation();
        this.growVisible = growVisible;
        return this;
    }

    public ScoreItemTopBindingModel_ choiceVisible2(boolean choiceVisible) {
        onMutation();
        this.choiceVisible = choiceVisible;
        return this;
    }

    /**
     * Each id and layout variant forwards to the base class and returns this typed as the concrete
     * model, so chains keep access to the item's own setters.
     */
    public ScoreItemTopBindingModel_ id3(long id) {
        super.id(id);
        return this;
    }

    public ScoreItemTopBindingModel_ id4(Number... ids) {
        super.id(ids);
        return this;
    }

    public ScoreItemTopBindingModel_ id2(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public ScoreItemTopBindingModel_ id7(CharSequence key) {
        super.id(key);
        return this;
    }

    public ScoreItemTopBindingModel_ id6(CharSequence key, CharSequence... others) {
        super.id(key, others);
        return this;
    }

    public ScoreItemTopBindingModel_ id5(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    public ScoreItemTopBindingModel_ layout2(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public ScoreItemTopBindingModel_ spanSizeOverride2(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // This layout is used unless layout or layout2 sets another resource.
        return R.layout.score_item_top;
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // setVariable returns false when the layout declares no variable with the given id. Each
        // field is checked this way, so the first missing variable throws IllegalStateException
        // and the fields after it are never set.
        if (!binding.setVariable(35, main)) {
            throw new IllegalStateException("The attribute main was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel)" +
                    " but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(9, clickListener)) {
            throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel)" +
                    " but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(26, growVisible)) {
            throw new IllegalStateException("The attribute growVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel)" +
                    " but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(8, choiceVisible)) {
            throw new IllegalStateException("The attribute choiceVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel)" +
                    " but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare against, so every variable is
        // written as on a first bind.
        if (!(previousModel instanceof ScoreItemTopBindingModel_)) {
            setDataBindingVariables(binding);
            return;
        }
        ScoreItemTopBindingModel_ that = (ScoreItemTopBindingModel_) previousModel;
        // This is a null-safe comparison. If the new main is "a" and the old one is null, the
        // variable is re-set; if both are null, it is skipped.
        if ((main != null ? !main.equals(that.main) : that.main != null)) {
            binding.setVariable(35, main);
        }
        // Only a change between set and unset re-sets the listener, which matches equals. A new
        // non-null listener replacing an old non-null one leaves the variable untouched.
        if ((clickListener == null) != (that.clickListener == null)) {
            binding.setVariable(9, clickListener);
        }
        // The booleans are compared directly, and only a flipped flag is written to the binding.
        if (growVisible != that.growVisible) {
            binding.setVariable(26, growVisible);
        }
        if (choiceVisible != that.choiceVisible) {
            binding.setVariable(8, choiceVisible);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Base-class equality, such as id and layout, must hold before any field of this model is
        // compared.
        if (o == this) result = true;
        else if (!(o instanceof ScoreItemTopBindingModel_)) result = false;
        else if (super.equals(o)) {
            ScoreItemTopBindingModel_ that = (ScoreItemTopBindingModel_) o;
            // Listeners count as equal when both are set or both are null, whatever their
            // identity.
            if ((onBindListener == null) != (that.onBindListener == null)) return false;
            if ((onUnbindListener == null) != (that.onUnbindListener == null)) return false;
            if ((main != null ? !main.equals(that.main) : that.main != null)) return false;
            if ((clickListener == null) != (that.clickListener == null)) return false;
            if (growVisible != that.growVisible) return false;
            if (choiceVisible != that.choiceVisible) return false;
            return true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Listeners add 1 when set and 0 when null, keeping the hash in step with equals. For
        // example, when only clickListener is set, main is null and both flags are false, the base
        // hash h becomes h·31^6 + 31^2.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (main != null ? main.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (growVisible ? 1 : 0);
        result = 31 * result + (choiceVisible ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The bind and unbind callbacks are left out, and the base-class text is appended after
        // the closing brace.
        return "ScoreItemTopBindingModel_{" +
                "main=" + main +
                ", clickListener=" + clickListener +
                ", growVisible=" + growVisible +
                ", choiceVisible=" + choiceVisible +
                "}" + super.toString();
    }

    @Override
    public ScoreItemTopBindingModel_ choiceVisible(boolean visible) {
        // Each interface setter routes through its numbered twin, so both paths share the same
        // onMutation call.
        choiceVisible2(visible);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ clickListener(View.OnClickListener clickListener) {
        clickListener4(clickListener);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ clickListener(OnModelClickListener listener) {
        clickListener3(listener);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ growVisible(boolean visible) {
        growVisible2(visible);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ id(CharSequence key, CharSequence... others) {
        super.id(key, others);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ main(String main) {
        main3(main);
        return this;
    }

    @Override
    public ScoreItemTopBindingModel_ onBind(OnModelBoundListener listener) {
        // The raw listener is cast unchecked to this model's typed listener.
        return onBind2((OnModelBoundListener<ScoreItemTopBindingModel_, DataBindingHolder>) listener);
    }

    @Override
    public ScoreItemTopBindingModel_ onUnbind(OnModelUnboundListener listener) {
        // The unbind listener gets the same unchecked cast as the bind listener.
        return onUnbind2((OnModelUnboundListener<ScoreItemTopBindingModel_, DataBindingHolder>) listener);
    }

    @Override
    public ScoreItemTopBindingModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

}
