/*
 * Holds one title string for a paydialog_title list row and binds it into the row's data binding
 * variable for Epoxy. The builder-interface methods forward to with* setters, which call
 * onMutation before storing a value and return this for chaining. On bind, setDataBindingVariables
 * writes the title in full, or only when it has changed if the previous model was of this type.
 * equals and hashCode use the title and whether each listener is set, which lets addTo, onPreBind
 * and onPostBind detect changes made after the model was added.
 */
package com.account.book.quanzi;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public class PaydialogTitleBindingModel_ extends DataBindingEpoxyModel implements PaydialogTitleBindingModelBuilder, GeneratedModel {
  /**
   * Run by onPostBind. It counts in equals and hashCode only by whether it is set.
   */
  private OnModelBoundListener<PaydialogTitleBindingModel_, DataBindingHolder> boundListener;
  private OnModelUnboundListener<PaydialogTitleBindingModel_, DataBindingHolder> unboundListener;
  private String title;









  @Override
  public void handlePostBind(Object object, int position) {
    // The holder arrives as Object; the cast relies on it being this model's DataBindingHolder.
    onPostBind((DataBindingHolder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    onPreBind(holder, (DataBindingHolder) object, position);
  }

  @Override
  public PaydialogTitleBindingModel_ id(long id) {
    // Each id overload delegates to a base id variant and returns the concrete type, so a chain
    // can go on with the with* methods.
    return withId(id);
  }

  @Override
  public PaydialogTitleBindingModel_ id(long id1, long id2) {
    return withIdPair(id1, id2);
  }

  @Override
  public PaydialogTitleBindingModel_ id(CharSequence id) {
    return withStringId(id);
  }

  @Override
  public PaydialogTitleBindingModel_ id(CharSequence id, long mod) {
    return withStringIdAt(id, mod);
  }

  @Override
  public PaydialogTitleBindingModel_ id(CharSequence id, CharSequence[] otherIds) {
    return withStringIds(id, otherIds);
  }

  @Override
  public PaydialogTitleBindingModel_ id(Number[] ids) {
    return withIds(ids);
  }

  @Override
  public PaydialogTitleBindingModel_ layout(@LayoutRes int layoutRes) {
    return withLayout(layoutRes);
  }

  @Override
  public PaydialogTitleBindingModelBuilder onBind(
      OnModelBoundListener<PaydialogTitleBindingModel_, DataBindingHolder> listener) {
    return withBoundListener(listener);
  }

  @Override
  public PaydialogTitleBindingModelBuilder onUnbind(
      OnModelUnboundListener<PaydialogTitleBindingModel_, DataBindingHolder> listener) {
    return withUnboundListener(listener);
  }

  @Override
  public PaydialogTitleBindingModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback callback) {
    return withSpanSizeOverride(callback);
  }

  @Override
  public PaydialogTitleBindingModelBuilder title(String title) {
    // Routes through withTitle, so onMutation runs before the title changes.
    return withTitle(title);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Captures the model's state through hashCode after the base addTo, for the checks in
    // onPreBind and onPostBind.
    addWithDebugValidation(controller);
  }

  public void onPreBind(EpoxyViewHolder holder, DataBindingHolder object, int position) {
    // Fails when the title or a listener's presence has changed since addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void onPostBind(DataBindingHolder object, int position) {
    // The listener runs before the check, so a change it makes during the bind is reported with
    // the second message.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public PaydialogTitleBindingModel_ withBoundListener(
      OnModelBoundListener<PaydialogTitleBindingModel_, DataBindingHolder> listener) {
    // Runs before each change so the base model can reject edits to a model that has already been
    // added.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingHolder object) {
    // The base unbind runs first, and only then is the listener told.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public PaydialogTitleBindingModel_ withUnboundListener(
      OnModelUnboundListener<PaydialogTitleBindingModel_, DataBindingHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  public PaydialogTitleBindingModel_ withTitle(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public PaydialogTitleBindingModel_ withId(long id) {
    super.id(id);
    return this;
  }

  public PaydialogTitleBindingModel_ withIds(Number... ids) {
    super.id(ids);
    return this;
  }

  public PaydialogTitleBindingModel_ withIdPair(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public PaydialogTitleBindingModel_ withStringId(CharSequence id) {
    super.id(id);
    return this;
  }

  public PaydialogTitleBindingModel_ withStringIds(CharSequence id, CharSequence... otherIds) {
    super.id(id, otherIds);
    return this;
  }

  public PaydialogTitleBindingModel_ withStringIdAt(CharSequence id, long mod) {
    super.id(id, mod);
    return this;
  }

  public PaydialogTitleBindingModel_ withLayout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public PaydialogTitleBindingModel_ withSpanSizeOverride(@Nullable SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout is used unless layout() sets another one, and that layout must declare the title
    // variable.
    return R.layout.paydialog_title;
  }

  // 48 is the data binding variable id of title.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout declares no variable with this id, and that case
    // is turned into an exception.
    if (!binding.setVariable(48, title)) {
      throw new IllegalStateException("The attribute title was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to compare against, so the full bind
    // with its check runs.
    if (!(previousModel instanceof PaydialogTitleBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    PaydialogTitleBindingModel_ that = (PaydialogTitleBindingModel_) previousModel;
    // A null-safe compare: replacing "A" with "A" writes nothing, while replacing null with "A"
    // writes it. A false return is ignored here.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      binding.setVariable(48, title);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaydialogTitleBindingModel_)) {
      return false;
    }
    // The base model's state must match before the title is compared.
    if (!super.equals(o)) {
      return false;
    }
    PaydialogTitleBindingModel_ that = (PaydialogTitleBindingModel_) o;
    // Listeners count only by whether they are set, matching hashCode.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With a base hash of h, boundListener set and unboundListener null, the result is 29791h +
    // 961 + title.hashCode(), or 29791h + 961 when title is null.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The title comes first, followed by the base model's string.
    return "PaydialogTitleBindingModel_{"
        + "title=" + title
        + "}"
        + super.toString();
  }
}
