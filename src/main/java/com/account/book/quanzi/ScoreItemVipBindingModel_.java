/*
 * Describes one row for an Epoxy-driven list that is shown with the score_item_vip data binding
 * layout. The row holds image URL, main text, score text, visibility flag and click listener
 * fields with suffixes 0, 1 and 2, plus a ScoreTaskEntity. Chained setters, and the
 * builder-interface methods that forward to them, fill these fields before the model is added to
 * an EpoxyController. On bind, the layout variables are either all set or, when a previous model
 * of this class is given, only the ones that differ are set. equals and hashCode cover the same
 * fields and back the change checks made when the model is added and bound. Bound and unbound
 * listeners run after bind and after unbind.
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

/**
 * Implements the builder interface so callers can chain its methods, and GeneratedModel so the
 * Epoxy adapter calls handlePreBind and handlePostBind around each bind.
 */
public class ScoreItemVipBindingModel_ extends DataBindingEpoxyModel implements ScoreItemVipBindingModelBuilder,
    GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Called from notifyModelBound after the layout variables are set; only whether it is null
   * counts toward equals and hashCode.
   */
  private OnModelBoundListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener;

  /**
   * Called from unbind after the base class unbinds; as with boundListener, only whether it is
   * null affects equality.
   */
  private OnModelUnboundListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;

  /**
   * Each field from here down is pushed to one layout variable id in setDataBindingVariables, in
   * the same order as the fields are declared.
   */
  private String imgurl0;

  private String score1;

  private String score0;

  private boolean visible2;

  /**
   * Holds either a plain View.OnClickListener or a WrappedEpoxyModelClickListener built from a
   * model-aware listener; equality looks only at whether it is null.
   */
  private View.OnClickListener clickListener2;

  /**
   * Compared only by whether it is null in equals, hashCode and the diffing bind, so swapping one
   * non-null entity for another does not count as a change.
   */
  private ScoreTaskEntity data;

  private boolean visible1;

  private String main0;

  private View.OnClickListener clickListener0;

  private boolean visible0;

  private String imgurl2;

  private String main1;

  private View.OnClickListener clickListener1;

  private String imgurl1;

  private String score2;

  private String main2;

  /**
   * Register a listener to be called when this model is bound to a view.
   */
  public ScoreItemVipBindingModel_ setBoundListener(
      OnModelBoundListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    // Every setter calls onMutation before writing, so the base model is told before any field
    // changes.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  /**
   * Register a listener to be called when this model is unbound from a view.
   */
  public ScoreItemVipBindingModel_ setUnboundListener(
      OnModelUnboundListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  /**
   * Returns this so calls chain; a null value is stored as is and later passed to the layout
   * unchanged.
   */
  public ScoreItemVipBindingModel_ setImgurl0(String imgurl0) {
    onMutation();
    this.imgurl0 = imgurl0;
    return this;
  }

  public ScoreItemVipBindingModel_ setScore1(String score1) {
    onMutation();
    this.score1 = score1;
    return this;
  }

  public ScoreItemVipBindingModel_ setScore0(String score0) {
    onMutation();
    this.score0 = score0;
    return this;
  }

  /**
   * A primitive flag, so it is false until set, and false is what the layout then receives.
   */
  public ScoreItemVipBindingModel_ setVisible2(boolean visible2) {
    onMutation();
    this.visible2 = visible2;
    return this;
  }

  /**
   * Wraps the model-aware listener so it fits the same View.OnClickListener field as the plain
   * overload; null clears the field instead of wrapping.
   */
  public ScoreItemVipBindingModel_ setClickListener2(
      OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    if (listener == null) {
      this.clickListener2 = null;
    } else {
      this.clickListener2 = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  /**
   * Stores the plain listener directly, replacing any wrapped one set through the other overload.
   */
  public ScoreItemVipBindingModel_ setClickListener2(View.OnClickListener clickListener2) {
    onMutation();
    this.clickListener2 = clickListener2;
    return this;
  }

  public ScoreItemVipBindingModel_ setData(ScoreTaskEntity data) {
    onMutation();
    this.data = data;
    return this;
  }

  public ScoreItemVipBindingModel_ setVisible1(boolean visible1) {
    onMutation();
    this.visible1 = visible1;
    return this;
  }

  public ScoreItemVipBindingModel_ setMain0(String main0) {
    onMutation();
    this.main0 = main0;
    return this;
  }

  public ScoreItemVipBindingModel_ setClickListener0(
      OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    if (listener == null) {
      this.clickListener0 = null;
    } else {
      this.clickListener0 = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  public ScoreItemVipBindingModel_ setClickListener0(View.OnClickListener clickListener0) {
    onMutation();
    this.clickListener0 = clickListener0;
    return this;
  }

  public ScoreItemVipBindingModel_ setVisible0(boolean visible0) {
    onMutation();
    this.visible0 = visible0;
    return this;
  }

  public ScoreItemVipBindingModel_ setImgurl2(String imgurl2) {
    onMutation();
    this.imgurl2 = imgurl2;
    return this;
  }

  public ScoreItemVipBindingModel_ setMain1(String main1) {
    onMutation();
    this.main1 = main1;
    return this;
  }

  public ScoreItemVipBindingModel_ setClickListener1(
      OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    if (listener == null) {
      this.clickListener1 = null;
    } else {
      this.clickListener1 = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  public ScoreItemVipBindingModel_ setClickListener1(View.OnClickListener clickListener1) {
    onMutation();
    this.clickListener1 = clickListener1;
    return this;
  }

  public ScoreItemVipBindingModel_ setImgurl1(String imgurl1) {
    onMutation();
    this.imgurl1 = imgurl1;
    return this;
  }

  public ScoreItemVipBindingModel_ setScore2(String score2) {
    onMutation();
    this.score2 = score2;
    return this;
  }

  public ScoreItemVipBindingModel_ setMain2(String main2) {
    onMutation();
    this.main2 = main2;
    return this;
  }

  /**
   * The builder-interface methods below only forward to the matching set methods, so each rule a
   * setter keeps also holds through the interface.
   */
  @Override
  public ScoreItemVipBindingModelBuilder onBind(
      OnModelBoundListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    return setBoundListener(listener);
  }

  @Override
  public ScoreItemVipBindingModelBuilder onUnbind(
      OnModelUnboundListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    return setUnboundListener(listener);
  }

  @Override
  public ScoreItemVipBindingModelBuilder imgurl0(String imgurl0) {
    return setImgurl0(imgurl0);
  }

  @Override
  public ScoreItemVipBindingModelBuilder imgurl1(String imgurl1) {
    return setImgurl1(imgurl1);
  }

  @Override
  public ScoreItemVipBindingModelBuilder imgurl2(String imgurl2) {
    return setImgurl2(imgurl2);
  }

  @Override
  public ScoreItemVipBindingModelBuilder main0(String main0) {
    return setMain0(main0);
  }

  @Override
  public ScoreItemVipBindingModelBuilder main1(String main1) {
    return setMain1(main1);
  }

  @Override
  public ScoreItemVipBindingModelBuilder main2(String main2) {
    return setMain2(main2);
  }

  @Override
  public ScoreItemVipBindingModelBuilder score0(String score0) {
    return setScore0(score0);
  }

  @Override
  public ScoreItemVipBindingModelBuilder score1(String score1) {
    return setScore1(score1);
  }

  @Override
  public ScoreItemVipBindingModelBuilder score2(String score2) {
    return setScore2(score2);
  }

  @Override
  public ScoreItemVipBindingModelBuilder visible0(boolean visible0) {
    return setVisible0(visible0);
  }

  @Override
  public ScoreItemVipBindingModelBuilder visible1(boolean visible1) {
    return setVisible1(visible1);
  }

  @Override
  public ScoreItemVipBindingModelBuilder visible2(boolean visible2) {
    return setVisible2(visible2);
  }

  @Override
  public ScoreItemVipBindingModelBuilder data(ScoreTaskEntity data) {
    return setData(data);
  }

  @Override
  public ScoreItemVipBindingModelBuilder clickListener0(View.OnClickListener clickListener0) {
    return setClickListener0(clickListener0);
  }

  /**
   * The parameter type selects the wrapping overload of setClickListener0.
   */
  @Override
  public ScoreItemVipBindingModelBuilder clickListener0(
      OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    return setClickListener0(listener);
  }

  @Override
  public ScoreItemVipBindingModelBuilder clickListener1(View.OnClickListener clickListener1) {
    return setClickListener1(clickListener1);
  }

  @Override
  public ScoreItemVipBindingModelBuilder clickListener1(
      OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    return setClickListener1(listener);
  }

  @Override
  public ScoreItemVipBindingModelBuilder clickListener2(View.OnClickListener clickListener2) {
    return setClickListener2(clickListener2);
  }

  @Override
  public ScoreItemVipBindingModelBuilder clickListener2(
      OnModelClickListener<ScoreItemVipBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    return setClickListener2(listener);
  }

  /**
   * The id, layout and spanSizeOverride overrides call the base method and return this as this
   * class, so a chain can go on to the setters above.
   */
  @Override
  public ScoreItemVipBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ScoreItemVipBindingModel_ id(Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ScoreItemVipBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ScoreItemVipBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ScoreItemVipBindingModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ScoreItemVipBindingModel_ id(CharSequence key1, CharSequence[] key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ScoreItemVipBindingModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ScoreItemVipBindingModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when no layout has been set through layout(int).
    return R.layout.score_item_vip;
  }

  // The numbers are the data binding variable ids of the layout.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout has no variable with that id; the first such miss
    // throws, and variables already set stay in place.
    if (!binding.setVariable(31, imgurl0)) {
        throw new IllegalStateException("The attribute imgurl0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(46, score1)) {
        throw new IllegalStateException("The attribute score1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(45, score0)) {
        throw new IllegalStateException("The attribute score0 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    // Boolean flags are boxed here, since setVariable takes an Object.
    if (!binding.setVariable(56, visible2)) {
        throw new IllegalStateException("The attribute visible2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    // The exception depends only on the returned flag, so a null listener for a known variable is
    // set without error.
    if (!binding.setVariable(12, clickListener2)) {
        throw new IllegalStateException("The attribute clickListener2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(18, data)) {
        throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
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
    if (!binding.setVariable(33, imgurl2)) {
        throw new IllegalStateException("The attribute imgurl2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(37, main1)) {
        throw new IllegalStateException("The attribute main1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(11, clickListener1)) {
        throw new IllegalStateException("The attribute clickListener1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(32, imgurl1)) {
        throw new IllegalStateException("The attribute imgurl1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(47, score2)) {
        throw new IllegalStateException("The attribute score2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(38, main2)) {
        throw new IllegalStateException("The attribute main2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  // Only sets the variables that differ from the previously bound model.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // A null previous model or one of another class gives nothing to compare with, so every
    // variable goes through the full method and its missing-variable checks.
    if (!(previousModel instanceof ScoreItemVipBindingModel_)) {
      setDataBindingVariables(binding);
    } else {
      ScoreItemVipBindingModel_ that = (ScoreItemVipBindingModel_) previousModel;
      // Strings use a null-aware equals. With previous "A" and current "A" nothing is set. With
      // previous null and current "x", "x".equals(null) is false, so the variable is set.
      if (imgurl0 != null ? !imgurl0.equals(that.imgurl0) : that.imgurl0 != null) {
        // Unlike the full method, this path ignores the value setVariable returns.
        binding.setVariable(31, this.imgurl0);
      }
      if (score1 != null ? !score1.equals(that.score1) : that.score1 != null) {
        binding.setVariable(46, this.score1);
      }
      if (score0 != null ? !score0.equals(that.score0) : that.score0 != null) {
        binding.setVariable(45, this.score0);
      }
      // Booleans compare by value, so a flip either way re-sets the flag.
      if (visible2 != that.visible2) {
        binding.setVariable(56, this.visible2);
      }
      // Listeners compare only by null-ness: going from null to set or back re-sets the variable,
      // while one non-null listener replacing another does not.
      if ((clickListener2 == null) != (that.clickListener2 == null)) {
        binding.setVariable(12, this.clickListener2);
      }
      // Same null-only rule as the listeners.
      if ((data == null) != (that.data == null)) {
        binding.setVariable(18, this.data);
      }
      if (visible1 != that.visible1) {
        binding.setVariable(55, this.visible1);
      }
      if (main0 != null ? !main0.equals(that.main0) : that.main0 != null) {
        binding.setVariable(36, this.main0);
      }
      if ((clickListener0 == null) != (that.clickListener0 == null)) {
        binding.setVariable(10, this.clickListener0);
      }
      if (visible0 != that.visible0) {
        binding.setVariable(54, this.visible0);
      }
      if (imgurl2 != null ? !imgurl2.equals(that.imgurl2) : that.imgurl2 != null) {
        binding.setVariable(33, this.imgurl2);
      }
      if (main1 != null ? !main1.equals(that.main1) : that.main1 != null) {
        binding.setVariable(37, this.main1);
      }
      if ((clickListener1 == null) != (that.clickListener1 == null)) {
        binding.setVariable(11, this.clickListener1);
      }
      if (imgurl1 != null ? !imgurl1.equals(that.imgurl1) : that.imgurl1 != null) {
        binding.setVariable(32, this.imgurl1);
      }
      if (score2 != null ? !score2.equals(that.score2) : that.score2 != null) {
        binding.setVariable(47, this.score2);
      }
      if (main2 != null ? !main2.equals(that.main2) : that.main2 != null) {
        binding.setVariable(38, this.main2);
      }
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    // After the base class adds the model, addWithDebugValidation records its state so the checks
    // in invokeWrappedClickListeners and notifyModelBound can spot later changes.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ScoreItemVipBindingModel_)) return false;
    // super.equals covers the base model's own state before the fields of this class are compared.
    if (!super.equals(o)) return false;

    ScoreItemVipBindingModel_ that = (ScoreItemVipBindingModel_) o;

    // Listeners and data count only by whether they are set, matching hashCode and the diffing
    // bind.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if (imgurl0 != null ? !imgurl0.equals(that.imgurl0) : that.imgurl0 != null) return false;
    if (score1 != null ? !score1.equals(that.score1) : that.score1 != null) return false;
    if (score0 != null ? !score0.equals(that.score0) : that.score0 != null) return false;
    if (visible2 != that.visible2) return false;
    if ((clickListener2 == null) != (that.clickListener2 == null)) return false;
    if ((data == null) != (that.data == null)) return false;
    if (visible1 != that.visible1) return false;
    if (main0 != null ? !main0.equals(that.main0) : that.main0 != null) return false;
    if ((clickListener0 == null) != (that.clickListener0 == null)) return false;
    if (visible0 != that.visible0) return false;
    if (imgurl2 != null ? !imgurl2.equals(that.imgurl2) : that.imgurl2 != null) return false;
    if (main1 != null ? !main1.equals(that.main1) : that.main1 != null) return false;
    if ((clickListener1 == null) != (that.clickListener1 == null)) return false;
    if (imgurl1 != null ? !imgurl1.equals(that.imgurl1) : that.imgurl1 != null) return false;
    if (score2 != null ? !score2.equals(that.score2) : that.score2 != null) return false;
    if (main2 != null ? !main2.equals(that.main2) : that.main2 != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Each field folds in as result = 31 * result + part, in the same order as equals. Listeners
    // and data give 1 when set and 0 when null, and booleans give 1 or 0. Starting from a base
    // hash of 0 with only boundListener set, the result is 1 after the first step and 31 after the
    // second.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (imgurl0 != null ? imgurl0.hashCode() : 0);
    result = 31 * result + (score1 != null ? score1.hashCode() : 0);
    result = 31 * result + (score0 != null ? score0.hashCode() : 0);
    result = 31 * result + (visible2 ? 1 : 0);
    result = 31 * result + (clickListener2 != null ? 1 : 0);
    result = 31 * result + (data != null ? 1 : 0);
    result = 31 * result + (visible1 ? 1 : 0);
    result = 31 * result + (main0 != null ? main0.hashCode() : 0);
    result = 31 * result + (clickListener0 != null ? 1 : 0);
    result = 31 * result + (visible0 ? 1 : 0);
    result = 31 * result + (imgurl2 != null ? imgurl2.hashCode() : 0);
    result = 31 * result + (main1 != null ? main1.hashCode() : 0);
    result = 31 * result + (clickListener1 != null ? 1 : 0);
    result = 31 * result + (imgurl1 != null ? imgurl1.hashCode() : 0);
    result = 31 * result + (score2 != null ? score2.hashCode() : 0);
    result = 31 * result + (main2 != null ? main2.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the layout fields but not the bound and unbound listeners, then appends the base
    // model's string.
    return "ScoreItemVipBindingModel_{"
        + "imgurl0=" + imgurl0
        + ", score1=" + score1
        + ", score0=" + score0
        + ", visible2=" + visible2
        + ", clickListener2=" + clickListener2
        + ", data=" + data
        + ", visible1=" + visible1
        + ", main0=" + main0
        + ", clickListener0=" + clickListener0
        + ", visible0=" + visible0
        + ", imgurl2=" + imgurl2
        + ", main1=" + main1
        + ", clickListener1=" + clickListener1
        + ", imgurl1=" + imgurl1
        + ", score2=" + score2
        + ", main2=" + main2
        + "}"
        + super.toString();
  }

  /**
   * Runs before the layout variables are set for a bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder dataBindingHolder, final int position) {
    invokeWrappedClickListeners(holder, dataBindingHolder, position);
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // Runs after bind, so the bound listener sees the variables already set.
    notifyModelBound(object, position);
  }

  public void invokeWrappedClickListeners(EpoxyViewHolder holder,
      DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // No listener is called here; the only step checks that the state still matches what was
    // recorded when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void notifyModelBound(DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // The listener runs before the check, so a listener that changes this model is caught by the
    // check below with the during-bind message.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    // The base unbind runs first, so the unbound listener is called only after the base class has
    // done its own unbind work.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }
}
