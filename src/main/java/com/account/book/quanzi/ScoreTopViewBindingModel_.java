/*
 * An Epoxy data-binding model for the R.layout.score_top_view row. Callers set its display values
 * and click handlers through chained setters, each of which calls onMutation before writing a
 * field, and then add the model to an EpoxyController. On bind, handlePreBind checks that the
 * model was not changed after being added, setDataBindingVariables pushes the fields into the
 * layout binding, and handlePostBind runs the optional bound listener and checks again. When a
 * previous model of this type is supplied, only the variables that differ are pushed. equals and
 * hashCode compare string and boolean values but only whether each listener is present.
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

public class ScoreTopViewBindingModel_ extends DataBindingEpoxyModel implements ScoreTopViewBindingModelBuilder, GeneratedModel {
  private String imgurl;
  private String score;
  private String checkintext;
  /**
   * The three click listeners are compared only by null-ness in equals, hashCode and the diffing
   * bind, so replacing one non-null listener with another does not count as a change.
   */
  private View.OnClickListener clickListenerCheckin;
  private View.OnClickListener clickListenerHead;
  private View.OnClickListener clickListenerScore;
  private String name;
  private boolean finlineVisible;
  /**
   * Optional hooks run after binding and after unbinding; equals and hashCode count only whether
   * each one is set.
   */
  private OnModelBoundListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener;
  private OnModelUnboundListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;

  @Override
  public ScoreTopViewBindingModel_ imgurl(String imgurl) {
    // onMutation comes before the write so the base model sees every change; returning this lets
    // setters be chained.
    onMutation();
    this.imgurl = imgurl;
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ score(String score) {
    onMutation();
    this.score = score;
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ checkintext(String checkintext) {
    onMutation();
    this.checkintext = checkintext;
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ clickListenerCheckin(View.OnClickListener clickListener) {
    onMutation();
    this.clickListenerCheckin = clickListener;
    return this;
  }

  /**
   * Wraps a model-aware listener in a WrappedEpoxyModelClickListener so it can be stored and bound
   * as a plain View.OnClickListener; a null argument clears the field instead of being wrapped.
   */
  @Override
  public ScoreTopViewBindingModel_ clickListenerCheckin(OnModelClickListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListenerCheckin = null;
    } else {
      this.clickListenerCheckin = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  /**
   * Returns the stored listener, which may be a wrapper built by the overload above rather than
   * the object the caller passed.
   */
  public View.OnClickListener clickListenerCheckin() {
    return clickListenerCheckin;
  }

  @Override
  public ScoreTopViewBindingModel_ clickListenerHead(View.OnClickListener clickListener) {
    onMutation();
    this.clickListenerHead = clickListener;
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ clickListenerHead(OnModelClickListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListenerHead = null;
    } else {
      this.clickListenerHead = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ clickListenerScore(View.OnClickListener clickListener) {
    onMutation();
    this.clickListenerScore = clickListener;
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ clickListenerScore(OnModelClickListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListenerScore = null;
    } else {
      this.clickListenerScore = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ finlineVisible(boolean finlineVisible) {
    onMutation();
    this.finlineVisible = finlineVisible;
    return this;
  }

  /**
   * Each id overload forwards to the base model and returns this typed as this class, so a chain
   * can continue with the setters above.
   */
  @Override
  public ScoreTopViewBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * The layout set here is used in place of the one from getDefaultLayout; it still must declare
   * every variable that setDataBindingVariables sets.
   */
  @Override
  public ScoreTopViewBindingModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * Stores the bound listener; passing null removes it, which also changes equals and hashCode.
   */
  @Override
  public ScoreTopViewBindingModel_ onBind(
      OnModelBoundListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public ScoreTopViewBindingModel_ onUnbind(
      OnModelUnboundListener<ScoreTopViewBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  /**
   * The base addTo runs first, then addWithDebugValidation is called with the same controller.
   */
  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  /**
   * Only runs the state check, passing position along; the click listeners reach the views through
   * the binding variables, not here.
   */
  public void bindClickListeners(EpoxyViewHolder holder,
      DataBindingEpoxyModel.DataBindingHolder dataBindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The Object argument is cast to DataBindingHolder, so any other holder type throws
   * ClassCastException before binding starts.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object dataBinding, final int position) {
    bindClickListeners(holder, (DataBindingEpoxyModel.DataBindingHolder) dataBinding, position);
  }

  @Override
  public void handlePostBind(final Object dataBinding, int position) {
    notifyBound((DataBindingEpoxyModel.DataBindingHolder) dataBinding, position);
  }

  /**
   * The listener runs before the check, so a listener that mutates the model is caught by the
   * validation that follows.
   */
  public void notifyBound(DataBindingEpoxyModel.DataBindingHolder dataBinding, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, dataBinding, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Base unbind runs first, then the unbound listener, if one is set, receives the holder.
   */
  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  /**
   * The layout used when none has been set through layout(int).
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.score_top_view;
  }

  /**
   * setVariable returns false when the layout declares no variable with the given id; the method
   * then throws IllegalStateException at the first missing one, and variables set before it stay
   * set.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding) {
    if (!dataBinding.setVariable(30, imgurl)) {
      throw new IllegalStateException("The attribute imgurl was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(44, score)) {
      throw new IllegalStateException("The attribute score was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(7, checkintext)) {
      throw new IllegalStateException("The attribute checkintext was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(13, clickListenerCheckin)) {
      throw new IllegalStateException("The attribute clickListenerCheckin was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(14, clickListenerHead)) {
      throw new IllegalStateException("The attribute clickListenerHead was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(15, clickListenerScore)) {
      throw new IllegalStateException("The attribute clickListenerScore was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(43, name)) {
      throw new IllegalStateException("The attribute name was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(25, finlineVisible)) {
      throw new IllegalStateException("The attribute finlineVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  /**
   * The diffing path. If previousModel is not this type, every variable is pushed. Otherwise only
   * values that differ are pushed: with the previous score "10" and the new score "12" and all
   * else equal, only the score variable is set. The return values of these setVariable calls are
   * not checked.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    if (!(previousModel instanceof ScoreTopViewBindingModel_)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    ScoreTopViewBindingModel_ that = (ScoreTopViewBindingModel_) previousModel;
    // Null-safe difference test: two nulls count as equal, one null counts as different, otherwise
    // String.equals decides.
    if ((imgurl != null ? !imgurl.equals(that.imgurl) : that.imgurl != null)) {
      dataBinding.setVariable(30, imgurl);
    }
    if ((score != null ? !score.equals(that.score) : that.score != null)) {
      dataBinding.setVariable(44, score);
    }
    if ((checkintext != null ? !checkintext.equals(that.checkintext) : that.checkintext != null)) {
      dataBinding.setVariable(7, checkintext);
    }
    // Pushed only when one side is null and the other is not; a new non-null listener that
    // replaces an old non-null one is not pushed here.
    if (((clickListenerCheckin == null) != (that.clickListenerCheckin == null))) {
      dataBinding.setVariable(13, clickListenerCheckin);
    }
    if (((clickListenerHead == null) != (that.clickListenerHead == null))) {
      dataBinding.setVariable(14, clickListenerHead);
    }
    if (((clickListenerScore == null) != (that.clickListenerScore == null))) {
      dataBinding.setVariable(15, clickListenerScore);
    }
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      dataBinding.setVariable(43, name);
    }
    if ((finlineVisible != that.finlineVisible)) {
      dataBinding.setVariable(25, finlineVisible);
    }
  }

  /**
   * The base equals runs first and must also pass; the remaining checks return false at the first
   * field that differs.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ScoreTopViewBindingModel_) || !super.equals(o)) return false;
    ScoreTopViewBindingModel_ that = (ScoreTopViewBindingModel_) o;
    // Listeners are compared by presence only, so two models that hold different non-null
    // listeners can still be equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((imgurl != null ? !imgurl.equals(that.imgurl) : that.imgurl != null)) {
      return false;
    }
    if ((score != null ? !score.equals(that.score) : that.score != null)) {
      return false;
    }
    if ((checkintext != null ? !checkintext.equals(that.checkintext) : that.checkintext != null)) {
      return false;
    }
    if (((clickListenerCheckin == null) != (that.clickListenerCheckin == null))) {
      return false;
    }
    if (((clickListenerHead == null) != (that.clickListenerHead == null))) {
      return false;
    }
    if (((clickListenerScore == null) != (that.clickListenerScore == null))) {
      return false;
    }
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      return false;
    }
    if (finlineVisible != that.finlineVisible) {
      return false;
    }
    return true;
  }

  /**
   * Matches equals: each listener contributes 1 if set and 0 if not, so models that equals treats
   * as equal get the same hash.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    // Each step multiplies the running result by 31 and adds the field's term, with 0 for a null
    // string. For example, if result is r before the last step and finlineVisible is true, the
    // final value is 31 * r + 1.
    result = 31 * result + (imgurl != null ? imgurl.hashCode() : 0);
    result = 31 * result + (score != null ? score.hashCode() : 0);
    result = 31 * result + (checkintext != null ? checkintext.hashCode() : 0);
    result = 31 * result + (clickListenerCheckin != null ? 1 : 0);
    result = 31 * result + (clickListenerHead != null ? 1 : 0);
    result = 31 * result + (clickListenerScore != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (finlineVisible ? 1 : 0);
    return result;
  }

  /**
   * Listeners appear through their own toString, and the base model's text is appended after the
   * closing brace.
   */
  @Override
  public String toString() {
    return "ScoreTopViewBindingModel_{" +
        "imgurl=" + imgurl +
        ", score=" + score +
        ", checkintext=" + checkintext +
        ", clickListenerCheckin=" + clickListenerCheckin +
        ", clickListenerHead=" + clickListenerHead +
        ", clickListenerScore=" + clickListenerScore +
        ", name=" + name +
        ", finlineVisible=" + finlineVisible +
        "}" + super.toString();
  }
}
