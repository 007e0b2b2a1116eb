/*
 * Holds the values for one row built from the score_item_choice layout and pushes them into a data
 * binding when Epoxy binds that row. The row has three slots, numbered 0 to 2, each with imgurl,
 * main and score strings, a visible flag and a click listener, plus one ScoreTaskEntity. Every
 * fluent setter calls onMutation before storing its value, so the pre-bind and post-bind checks
 * can detect state that changed after the model was added to a controller. On rebind, the
 * two-argument setDataBindingVariables compares against the previously bound model and sets only
 * the variables that differ. equals and hashCode use the same per-field comparisons, so the
 * partial rebind and Epoxy's diffing agree on what counts as a change.
 */
package com.account.book.quanzi;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;
import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public class ScoreItemChoiceBindingModel_ extends DataBindingEpoxyModel
    implements ScoreItemChoiceBindingModelBuilder, GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Optional callback that handlePostBind runs after each bind. In equals and hashCode only
   * whether it is set counts, not which listener it is.
   */
  private OnModelBoundListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional callback run from unbind. Like the bound listener, only its presence takes part in
   * equals and hashCode.
   */
  private OnModelUnboundListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * The string fields below are stored exactly as their setters receive them, null included, and
   * are compared by value in equals and the partial rebind.
   */
  private String imgurl0_String;

  private String score1_String;

  private String score0_String;

  private boolean visible2_Boolean;

  /**
   * The listener fields hold either a plain View.OnClickListener or a
   * WrappedEpoxyModelClickListener built from a model-aware listener. Both forms are passed to the
   * binding the same way.
   */
  private View.OnClickListener clickListener2_View$OnClickListener;

  /**
   * Compared only by null-ness in equals, hashCode and the partial rebind. Two models that hold
   * different non-null entities therefore count as equal.
   */
  private ScoreTaskEntity data_ScoreTaskEntity;

  private boolean visible1_Boolean;

  private String main0_String;

  private View.OnClickListener clickListener0_View$OnClickListener;

  private boolean visible0_Boolean;

  private String imgurl2_String;

  private String main1_String;

  private View.OnClickListener clickListener1_View$OnClickListener;

  private String imgurl1_String;

  private String score2_String;

  private String main2_String;

  /**
   * Calls super.addTo first and addWithDebugValidation second, so the state that handlePreBind and
   * handlePostBind check against is recorded from an already-added model.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Wraps a model-aware listener so it can be stored in the same View.OnClickListener field as the
   * plain overload. A null argument clears the slot instead of wrapping null.
   */
  @Override
  public ScoreItemChoiceBindingModel_ clickListener0(OnModelClickListener<ScoreItemChoiceBindingModel_, DataBindingHolder> clickListener0) {
    onMutation();
    if (clickListener0 == null) {
      this.clickListener0_View$OnClickListener = null;
    } else {
      this.clickListener0_View$OnClickListener = new WrappedEpoxyModelClickListener<>(clickListener0);
    }
    return this;
  }

  /**
   * Plain overload: stores the listener as given, and null clears it. It still calls onMutation
   * because the listener's presence affects equals.
   */
  @Override
  public ScoreItemChoiceBindingModel_ clickListener0(View.OnClickListener clickListener0) {
    onMutation();
    this.clickListener0_View$OnClickListener = clickListener0;
    return this;
  }

  /**
   * Same wrapping rule as clickListener0, applied to slot 1.
   */
  @Override
  public ScoreItemChoiceBindingModel_ clickListener1(OnModelClickListener<ScoreItemChoiceBindingModel_, DataBindingHolder> clickListener1) {
    onMutation();
    if (clickListener1 == null) {
      this.clickListener1_View$OnClickListener = null;
    } else {
      this.clickListener1_View$OnClickListener = new WrappedEpoxyModelClickListener<>(clickListener1);
    }
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ clickListener1(View.OnClickListener clickListener1) {
    onMutation();
    this.clickListener1_View$OnClickListener = clickListener1;
    return this;
  }

  /**
   * Same wrapping rule as clickListener0, applied to slot 2.
   */
  @Override
  public ScoreItemChoiceBindingModel_ clickListener2(OnModelClickListener<ScoreItemChoiceBindingModel_, DataBindingHolder> clickListener2) {
    onMutation();
    if (clickListener2 == null) {
      this.clickListener2_View$OnClickListener = null;
    } else {
      this.clickListener2_View$OnClickListener = new WrappedEpoxyModelClickListener<>(clickListener2);
    }
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ clickListener2(View.OnClickListener clickListener2) {
    onMutation();
    this.clickListener2_View$OnClickListener = clickListener2;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ data(ScoreTaskEntity data) {
    onMutation();
    this.data_ScoreTaskEntity = data;
    return this;
  }

  /**
   * Runs before the variables are set. It fails with the given message if the model's state
   * differs from when it was added, and includes the position in the report.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final DataBindingHolder dataBindingHolder, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingHolder dataBindingHolder, final int position) {
    // The bound listener runs before the second check. If the listener changes this model, that
    // change triggers the "during the bind call" failure.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * You may clear the listener by passing a null argument.
   */
  public ScoreItemChoiceBindingModel_ onBind(
      OnModelBoundListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener) {
    // onMutation is needed even for a listener change because the listener's presence is part of
    // equals and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(DataBindingHolder object) {
    // The base unbind runs first, and then the unbound listener, if one is set, receives the same
    // holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * You may clear the listener by passing a null argument.
   */
  public ScoreItemChoiceBindingModel_ onUnbind(
      OnModelUnboundListener<ScoreItemChoiceBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener) {
    // Same as onBind: the change is reported through onMutation because presence of this listener
    // is part of equals.
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  /**
   * Each string setter reports the mutation and then replaces the field. The last call before
   * binding wins.
   */
  @Override
  public ScoreItemChoiceBindingModel_ imgurl0(String imgurl0) {
    onMutation();
    this.imgurl0_String = imgurl0;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ score1(String score1) {
    onMutation();
    this.score1_String = score1;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ score0(String score0) {
    onMutation();
    this.score0_String = score0;
    return this;
  }

  /**
   * Each visible setter stores a primitive flag, so an unset flag is false, and that value is what
   * gets bound.
   */
  @Override
  public ScoreItemChoiceBindingModel_ visible2(boolean visible2) {
    onMutation();
    this.visible2_Boolean = visible2;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ visible1(boolean visible1) {
    onMutation();
    this.visible1_Boolean = visible1;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ main0(String main0) {
    onMutation();
    this.main0_String = main0;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ visible0(boolean visible0) {
    onMutation();
    this.visible0_Boolean = visible0;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ imgurl2(String imgurl2) {
    onMutation();
    this.imgurl2_String = imgurl2;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ main1(String main1) {
    onMutation();
    this.main1_String = main1;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ imgurl1(String imgurl1) {
    onMutation();
    this.imgurl1_String = imgurl1;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ score2(String score2) {
    onMutation();
    this.score2_String = score2;
    return this;
  }

  @Override
  public ScoreItemChoiceBindingModel_ main2(String main2) {
    onMutation();
    this.main2_String = main2;
    return this;
  }









  /**
   * This id overload and the id, spanSizeOverride and layout overloads below only forward to the
   * base class and narrow the return type. This lets chained calls keep reaching the slot setters.
   */
  public ScoreItemChoiceBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  public ScoreItemChoiceBindingModel_ spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public ScoreItemChoiceBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public ScoreItemChoiceBindingModel_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  public ScoreItemChoiceBindingModel_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  public ScoreItemChoiceBindingModel_ id(@Nullable CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  public ScoreItemChoiceBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  public ScoreItemChoiceBindingModel_ layout(
      @LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Layout used unless layout() has been called with a different resource.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.score_item_choice;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Full bind: sets all 16 variables in the order shown and throws IllegalStateException at the
    // first name the layout does not declare. Variables set before that point stay set. Renaming a
    // variable in the layout without renaming it here fails at bind time.
    if (!binding.setVariable(BR.imgurl0, imgurl0_String)) {
      throw new IllegalStateException("The attribute imgurl0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.score1, score1_String)) {
      throw new IllegalStateException("The attribute score1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.score0, score0_String)) {
      throw new IllegalStateException("The attribute score0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.visible2, visible2_Boolean)) {
      throw new IllegalStateException("The attribute visible2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.clickListener2, clickListener2_View$OnClickListener)) {
      throw new IllegalStateException("The attribute clickListener2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.data, data_ScoreTaskEntity)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.visible1, visible1_Boolean)) {
      throw new IllegalStateException("The attribute visible1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.main0, main0_String)) {
      throw new IllegalStateException("The attribute main0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.clickListener0, clickListener0_View$OnClickListener)) {
      throw new IllegalStateException("The attribute clickListener0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.visible0, visible0_Boolean)) {
      throw new IllegalStateException("The attribute visible0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.imgurl2, imgurl2_String)) {
      throw new IllegalStateException("The attribute imgurl2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.main1, main1_String)) {
      throw new IllegalStateException("The attribute main1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.clickListener1, clickListener1_View$OnClickListener)) {
      throw new IllegalStateException("The attribute clickListener1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.imgurl1, imgurl1_String)) {
      throw new IllegalStateException("The attribute imgurl1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.score2, score2_String)) {
      throw new IllegalStateException("The attribute score2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.main2, main2_String)) {
      throw new IllegalStateException("The attribute main2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  /**
   * Partial rebind for a holder that last showed lastModel. Any other model type, including null,
   * falls back to the full bind.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel lastModel) {
    if (!(lastModel instanceof ScoreItemChoiceBindingModel_)) {
      setDataBindingVariables(binding);
    } else {
      ScoreItemChoiceBindingModel_ that = (ScoreItemChoiceBindingModel_)lastModel;
      // Null-safe string comparison. If the old value is "5" and the new one is "5", nothing is
      // set. If the old value is null and the new one is "5", or "5" becomes null, the variable is
      // set.
      if ((imgurl0_String != null ? !imgurl0_String.equals(that.imgurl0_String) : that.imgurl0_String != null)) {
        binding.setVariable(BR.imgurl0, imgurl0_String);
      }
      if ((score1_String != null ? !score1_String.equals(that.score1_String) : that.score1_String != null)) {
        binding.setVariable(BR.score1, score1_String);
      }
      if ((score0_String != null ? !score0_String.equals(that.score0_String) : that.score0_String != null)) {
        binding.setVariable(BR.score0, score0_String);
      }
      // Flags are primitives, so a plain inequality decides whether to set them.
      if (visible2_Boolean != that.visible2_Boolean) {
        binding.setVariable(BR.visible2, visible2_Boolean);
      }
      // Listeners and data are compared only by whether they are null, which matches equals.
      // Replacing one non-null listener with another does not call setVariable here.
      if (((clickListener2_View$OnClickListener == null) != (that.clickListener2_View$OnClickListener == null))) {
        binding.setVariable(BR.clickListener2, clickListener2_View$OnClickListener);
      }
      if (((data_ScoreTaskEntity == null) != (that.data_ScoreTaskEntity == null))) {
        binding.setVariable(BR.data, data_ScoreTaskEntity);
      }
      if (visible1_Boolean != that.visible1_Boolean) {
        binding.setVariable(BR.visible1, visible1_Boolean);
      }
      if ((main0_String != null ? !main0_String.equals(that.main0_String) : that.main0_String != null)) {
        binding.setVariable(BR.main0, main0_String);
      }
      if (((clickListener0_View$OnClickListener == null) != (that.clickListener0_View$OnClickListener == null))) {
        binding.setVariable(BR.clickListener0, clickListener0_View$OnClickListener);
      }
      if (visible0_Boolean != that.visible0_Boolean) {
        binding.setVariable(BR.visible0, visible0_Boolean);
      }
      if ((imgurl2_String != null ? !imgurl2_String.equals(that.imgurl2_String) : that.imgurl2_String != null)) {
        binding.setVariable(BR.imgurl2, imgurl2_String);
      }
      if ((main1_String != null ? !main1_String.equals(that.main1_String) : that.main1_String != null)) {
        binding.setVariable(BR.main1, main1_String);
      }
      if (((clickListener1_View$OnClickListener == null) != (that.clickListener1_View$OnClickListener == null))) {
        binding.setVariable(BR.clickListener1, clickListener1_View$OnClickListener);
      }
      if ((imgurl1_String != null ? !imgurl1_String.equals(that.imgurl1_String) : that.imgurl1_String != null)) {
        binding.setVariable(BR.imgurl1, imgurl1_String);
      }
      if ((score2_String != null ? !score2_String.equals(that.score2_String) : that.score2_String != null)) {
        binding.setVariable(BR.score2, score2_String);
      }
      if ((main2_String != null ? !main2_String.equals(that.main2_String) : that.main2_String != null)) {
        binding.setVariable(BR.main2, main2_String);
      }
    }
  }

  /**
   * Checks the base class fields through super.equals. It then compares strings by value, flags
   * directly, and the two lifecycle listeners, the three click listeners and data only by
   * null-ness.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ScoreItemChoiceBindingModel_)) return false;
    if (!super.equals(o)) return false;

    ScoreItemChoiceBindingModel_ that = (ScoreItemChoiceBindingModel_) o;

    // A model with a bound listener never equals one without, even when every displayed value
    // matches.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((imgurl0_String != null ? !imgurl0_String.equals(that.imgurl0_String) : that.imgurl0_String != null)) {
      return false;
    }
    if ((score1_String != null ? !score1_String.equals(that.score1_String) : that.score1_String != null)) {
      return false;
    }
    if ((score0_String != null ? !score0_String.equals(that.score0_String) : that.score0_String != null)) {
      return false;
    }
    if (visible2_Boolean != that.visible2_Boolean) {
      return false;
    }
    if (((clickListener2_View$OnClickListener == null) != (that.clickListener2_View$OnClickListener == null))) {
      return false;
    }
    if (((data_ScoreTaskEntity == null) != (that.data_ScoreTaskEntity == null))) {
      return false;
    }
    if (visible1_Boolean != that.visible1_Boolean) {
      return false;
    }
    if ((main0_String != null ? !main0_String.equals(that.main0_String) : that.main0_String != null)) {
      return false;
    }
    if (((clickListener0_View$OnClickListener == null) != (that.clickListener0_View$OnClickListener == null))) {
      return false;
    }
    if (visible0_Boolean != that.visible0_Boolean) {
      return false;
    }
    if ((imgurl2_String != null ? !imgurl2_String.equals(that.imgurl2_String) : that.imgurl2_String != null)) {
      return false;
    }
    if ((main1_String != null ? !main1_String.equals(that.main1_String) : that.main1_String != null)) {
      return false;
    }
    if (((clickListener1_View$OnClickListener == null) != (that.clickListener1_View$OnClickListener == null))) {
      return false;
    }
    if ((imgurl1_String != null ? !imgurl1_String.equals(that.imgurl1_String) : that.imgurl1_String != null)) {
      return false;
    }
    if ((score2_String != null ? !score2_String.equals(that.score2_String) : that.score2_String != null)) {
      return false;
    }
    if ((main2_String != null ? !main2_String.equals(that.main2_String) : that.main2_String != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each of the 18 fields in with factor 31, in a fixed order. Set listeners, non-null
    // data and true flags add 1, and strings add their own hash, so equal models always hash the
    // same.
    int result = super.hashCode();
    // Worked case: if every field is null or false, each step is result = 31 * result, so the
    // final value is the base hash times 31 to the 18th power, wrapping on int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (imgurl0_String != null ? imgurl0_String.hashCode() : 0);
    result = 31 * result + (score1_String != null ? score1_String.hashCode() : 0);
    result = 31 * result + (score0_String != null ? score0_String.hashCode() : 0);
    result = 31 * result + (visible2_Boolean ? 1 : 0);
    result = 31 * result + (clickListener2_View$OnClickListener != null ? 1 : 0);
    result = 31 * result + (data_ScoreTaskEntity != null ? 1 : 0);
    result = 31 * result + (visible1_Boolean ? 1 : 0);
    result = 31 * result + (main0_String != null ? main0_String.hashCode() : 0);
    result = 31 * result + (clickListener0_View$OnClickListener != null ? 1 : 0);
    result = 31 * result + (visible0_Boolean ? 1 : 0);
    result = 31 * result + (imgurl2_String != null ? imgurl2_String.hashCode() : 0);
    result = 31 * result + (main1_String != null ? main1_String.hashCode() : 0);
    result = 31 * result + (clickListener1_View$OnClickListener != null ? 1 : 0);
    result = 31 * result + (imgurl1_String != null ? imgurl1_String.hashCode() : 0);
    result = 31 * result + (score2_String != null ? score2_String.hashCode() : 0);
    result = 31 * result + (main2_String != null ? main2_String.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the slot fields and data, then appends the base class string. The bound and unbound
    // listeners are not printed.
    return "ScoreItemChoiceBindingModel_{"
        + "imgurl0=" + imgurl0_String
        + ", score1=" + score1_String
        + ", score0=" + score0_String
        + ", visible2=" + visible2_Boolean
        + ", clickListener2=" + clickListener2_View$OnClickListener
        + ", data=" + data_ScoreTaskEntity
        + ", visible1=" + visible1_Boolean
        + ", main0=" + main0_String
        + ", clickListener0=" + clickListener0_View$OnClickListener
        + ", visible0=" + visible0_Boolean
        + ", imgurl2=" + imgurl2_String
        + ", main1=" + main1_String
        + ", clickListener1=" + clickListener1_View$OnClickListener
        + ", imgurl1=" + imgurl1_String
        + ", score2=" + score2_String
        + ", main2=" + main2_String
        + "}"
        + super.toString();
  }
}
