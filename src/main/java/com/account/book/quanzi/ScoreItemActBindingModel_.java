/*
 * Holds the content for one score_item_act row (two image strings, two texts, two visibility flags
 * and two click listeners) and writes them into the row's data binding when Epoxy binds it. Every
 * setter calls onMutation before storing, and addTo registers the model with debug validation. The
 * pre-bind and post-bind hooks then check that the state has not changed since the model was
 * added. When rebinding over an earlier model of this class, only changed variables are rewritten.
 * equals and hashCode cover the same fields, so Epoxy can diff rows by them.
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
 * Epoxy data binding model for the {@code score_item_act} layout.
 */
public class ScoreItemActBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel, ScoreItemActBindingModelBuilder {
  /**
   * Optional callbacks run after each bind and after each unbind. equals and hashCode only look at
   * whether they are set, not at which instance is set.
   */
  private OnModelBoundListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBindListener;
  private OnModelUnboundListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener;
  /**
   * Row content passed to the layout's binding variables. Each stays null or false until its
   * setter runs.
   */
  private String imageDrawable1;
  private String imageDrawable0;
  private boolean visible1;
  private String main0;
  /**
   * Both clickListener0 setters write this one field, so whichever setter is called last wins.
   */
  private View.OnClickListener clickListener0;
  private boolean visible0;
  private String main1;
  private View.OnClickListener clickListener1;

  @Override
  public void handlePostBind(Object dataBinding, int position) {
    // The holder arrives as Object and is cast to DataBindingHolder, the holder type this model
    // binds with.
    dispatchPostBind((DataBindingEpoxyModel.DataBindingHolder) dataBinding, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object dataBinding, final int position) {
    dispatchClickListenersPreBind(holder, (DataBindingEpoxyModel.DataBindingHolder) dataBinding, position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // After the base add, addWithDebugValidation lets later setter calls on this added model be
    // caught through onMutation.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public void dispatchClickListenersPreBind(EpoxyViewHolder holder,
      DataBindingEpoxyModel.DataBindingHolder dataBinding, final int position) {
    // Only the state check runs here. Click listeners reach the views through binding variables,
    // not through this hook.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void dispatchPostBind(DataBindingEpoxyModel.DataBindingHolder dataBinding,
      int position) {
    // The listener runs before the check, so a listener that changes the model is reported as
    // changed during the bind call.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, dataBinding, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ScoreItemActBindingModel_ onBind(
      OnModelBoundListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBindListener) {
    // onMutation runs before the field is written, so a change to an already-added model is
    // reported before any state is altered.
    onMutation();
    this.onBindListener = onBindListener;
    return this;
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder dataBinding) {
    super.unbind(dataBinding);
    // The unbind listener sees this model and the same holder, after the base unbind has run.
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, dataBinding);
    }
  }

  @Override
  public ScoreItemActBindingModel_ onUnbind(
      OnModelUnboundListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener) {
    onMutation();
    this.onUnbindListener = onUnbindListener;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ imagedrawable1(String imageDrawable1) {
    onMutation();
    this.imageDrawable1 = imageDrawable1;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ imagedrawable0(String imageDrawable0) {
    onMutation();
    this.imageDrawable0 = imageDrawable0;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ visible1(boolean visible1) {
    onMutation();
    this.visible1 = visible1;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ main0(String main0) {
    onMutation();
    this.main0 = main0;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ clickListener0(
      OnModelClickListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener0) {
    onMutation();
    // Null clears the listener. Otherwise the model click listener is wrapped into a
    // View.OnClickListener, so one field type serves both setters.
    if (clickListener0 == null) {
      this.clickListener0 = null;
    } else {
      this.clickListener0 = new WrappedEpoxyModelClickListener<>(clickListener0);;
    }
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ clickListener0(
      View.OnClickListener clickListener0) {
    onMutation();
    this.clickListener0 = clickListener0;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ visible0(boolean visible0) {
    onMutation();
    this.visible0 = visible0;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ main1(String main1) {
    onMutation();
    this.main1 = main1;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ clickListener1(
      OnModelClickListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener1) {
    onMutation();
    // Handled the same way as clickListener0: null clears the field, anything else is wrapped.
    if (clickListener1 == null) {
      this.clickListener1 = null;
    } else {
      this.clickListener1 = new WrappedEpoxyModelClickListener<>(clickListener1);;
    }
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ clickListener1(
      View.OnClickListener clickListener1) {
    onMutation();
    this.clickListener1 = clickListener1;
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ id(long min, long max) {
    super.id(min, max);
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ id(CharSequence id, CharSequence... ids) {
    super.id(id, ids);
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ id(CharSequence id, long hash) {
    super.id(id, hash);
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ScoreItemActBindingModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // The layout used unless layout(int) sets another one.
    return R.layout.score_item_act;
  }

  // The numeric ids are the layout's data binding variable ids.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout has no variable with that id. Each false is turned
    // into an exception naming the attribute, so a layout missing any of the eight variables fails
    // on the first bind.
    if (!binding.setVariable(28, imageDrawable1)) {
      throw new IllegalStateException("The attribute imagedrawable1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(27, imageDrawable0)) {
      throw new IllegalStateException("The attribute imagedrawable0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(55, visible1)) {
      throw new IllegalStateException("The attribute visible1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(36, main0)) {
      throw new IllegalStateException("The attribute main0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(10, clickListener0)) {
      throw new IllegalStateException("The attribute clickListener0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(54, visible0)) {
      throw new IllegalStateException("The attribute visible0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(37, main1)) {
      throw new IllegalStateException("The attribute main1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(11, clickListener1)) {
      throw new IllegalStateException("The attribute clickListener1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // With no earlier model of this class there is nothing to compare against, so every variable
    // is written.
    if (!(previousModel instanceof ScoreItemActBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ScoreItemActBindingModel_ that = (ScoreItemActBindingModel_) previousModel;
    // Strings compare null-safely. "a" against null, or null against "a", counts as changed; null
    // against null does not.
    if ((imageDrawable1 == null) ? (that.imageDrawable1 != null) : !imageDrawable1.equals(that.imageDrawable1)) {
      binding.setVariable(28, imageDrawable1);
    }
    if ((imageDrawable0 == null) ? (that.imageDrawable0 != null) : !imageDrawable0.equals(that.imageDrawable0)) {
      binding.setVariable(27, imageDrawable0);
    }
    if (visible1 != that.visible1) {
      binding.setVariable(55, visible1);
    }
    if ((main0 == null) ? (that.main0 != null) : !main0.equals(that.main0)) {
      binding.setVariable(36, main0);
    }
    // Listeners compare by presence only. Replacing one non-null listener with another leaves the
    // earlier one in the binding, while going from null to set, or back, rewrites it.
    if ((clickListener0 == null) != (that.clickListener0 == null)) {
      binding.setVariable(10, clickListener0);
    }
    if (visible0 != that.visible0) {
      binding.setVariable(54, visible0);
    }
    if ((main1 == null) ? (that.main1 != null) : !main1.equals(that.main1)) {
      binding.setVariable(37, main1);
    }
    if ((clickListener1 == null) != (that.clickListener1 == null)) {
      binding.setVariable(11, clickListener1);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Base model state must match too, through super.equals.
    if (!(o instanceof ScoreItemActBindingModel_) || !super.equals(o)) return false;
    ScoreItemActBindingModel_ that = (ScoreItemActBindingModel_) o;
    // Comparing listeners only by whether they are set means two rows that differ only in listener
    // instances are equal, which matches hashCode.
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
      return false;
    }
    if ((imageDrawable1 == null) ? (that.imageDrawable1 != null) : !imageDrawable1.equals(that.imageDrawable1)) {
      return false;
    }
    if ((imageDrawable0 == null) ? (that.imageDrawable0 != null) : !imageDrawable0.equals(that.imageDrawable0)) {
      return false;
    }
    if (visible1 != that.visible1) {
      return false;
    }
    if ((main0 == null) ? (that.main0 != null) : !main0.equals(that.main0)) {
      return false;
    }
    if ((clickListener0 == null) != (that.clickListener0 == null)) {
      return false;
    }
    if (visible0 != that.visible0) {
      return false;
    }
    if ((main1 == null) ? (that.main1 != null) : !main1.equals(that.main1)) {
      return false;
    }
    if ((clickListener1 == null) != (that.clickListener1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds in the same fields in the same order as equals, so equal models hash alike. For
    // example, a null imageDrawable1 turns result into 31 * result + 0.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (imageDrawable1 != null ? imageDrawable1.hashCode() : 0);
    result = 31 * result + (imageDrawable0 != null ? imageDrawable0.hashCode() : 0);
    result = 31 * result + (visible1 ? 1 : 0);
    result = 31 * result + (main0 != null ? main0.hashCode() : 0);
    result = 31 * result + (clickListener0 != null ? 1 : 0);
    result = 31 * result + (visible0 ? 1 : 0);
    result = 31 * result + (main1 != null ? main1.hashCode() : 0);
    result = 31 * result + (clickListener1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the bind and unbind listeners and appends the base model's toString.
    return "ScoreItemActBindingModel_{" +
        "imagedrawable1=" + imageDrawable1 +
        ", imagedrawable0=" + imageDrawable0 +
        ", visible1=" + visible1 +
        ", main0=" + main0 +
        ", clickListener0=" + clickListener0 +
        ", visible0=" + visible0 +
        ", main1=" + main1 +
        ", clickListener1=" + clickListener1 +
        "}" + super.toString();
  }
}
