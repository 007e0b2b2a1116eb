/*
 * Holds the five values shown by one pay_dialog_item row (txtRed, text1, text2, imageUri and a
 * click listener) and pushes them into the row's data binding for an Epoxy list. The chainable
 * with* setters call onMutation and then store each value, and the builder-interface methods
 * simply forward to them. When the row is bound, setDataBindingVariables writes every variable, or
 * only the changed ones if the previous model was of this type. equals and hashCode cover the same
 * fields, so addTo, onPreBind and onPostBind can detect a model that was changed after it was
 * added to a controller.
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

public class PayDialogItemBindingModel_ extends DataBindingEpoxyModel implements PayDialogItemBindingModelBuilder, GeneratedModel {
  /**
   * Called from onPostBind after each bind. Only whether it is set, not which listener it is,
   * counts in equals and hashCode.
   */
  private OnModelBoundListener<PayDialogItemBindingModel_, DataBindingHolder> boundListener;
  /**
   * Called from unbind after the base class has unbound the holder.
   */
  private OnModelUnboundListener<PayDialogItemBindingModel_, DataBindingHolder> unboundListener;
  private String txtRed;
  /**
   * Holds either a plain listener or the WrappedEpoxyModelClickListener built by
   * withModelClickListener. A null value binds null into the layout.
   */
  private View.OnClickListener clickListener;
  private String text1;
  private String text2;
  private String imageUri;









  @Override
  public PayDialogItemBindingModelBuilder clickListener(View.OnClickListener listener) {
    // Both clickListener overloads write the same field, so the last call wins. A bare null
    // argument does not compile because it fits either overload.
    return withClickListener(listener);
  }

  @Override
  public PayDialogItemBindingModelBuilder clickListener(OnModelClickListener listener) {
    // The raw OnModelClickListener goes to withModelClickListener, which wraps it in a
    // View.OnClickListener before storing it.
    return withModelClickListener(listener);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    // Epoxy hands the holder over as Object; the cast relies on it being the DataBindingHolder
    // that this model's view uses.
    onPostBind((DataBindingHolder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    onPreBind(holder, (DataBindingHolder) object, position);
  }

  @Override
  public PayDialogItemBindingModel_ id(long id) {
    // All id overloads delegate to the base id variants and return this concrete type, so a chain
    // can continue with the with* methods.
    return withId(id);
  }

  @Override
  public PayDialogItemBindingModel_ id(long id1, long id2) {
    return withIdPair(id1, id2);
  }

  @Override
  public PayDialogItemBindingModel_ id(CharSequence id) {
    return withStringId(id);
  }

  @Override
  public PayDialogItemBindingModel_ id(CharSequence id, long mod) {
    return withStringIdAt(id, mod);
  }

  @Override
  public PayDialogItemBindingModel_ id(CharSequence id, CharSequence[] otherIds) {
    return withStringIds(id, otherIds);
  }

  @Override
  public PayDialogItemBindingModel_ id(Number[] ids) {
    return withIds(ids);
  }

  @Override
  public PayDialogItemBindingModelBuilder imageuri(String imageuri) {
    // The builder name imageuri stores into imageUri; likewise txt1, txt2 and txtred store into
    // text1, text2 and txtRed.
    return withImageUri(imageuri);
  }

  @Override
  public PayDialogItemBindingModel_ layout(@LayoutRes int layoutRes) {
    return withLayout(layoutRes);
  }

  @Override
  public PayDialogItemBindingModelBuilder onBind(
      OnModelBoundListener<PayDialogItemBindingModel_, DataBindingHolder> listener) {
    return withBoundListener(listener);
  }

  @Override
  public PayDialogItemBindingModelBuilder onUnbind(
      OnModelUnboundListener<PayDialogItemBindingModel_, DataBindingHolder> listener) {
    return withUnboundListener(listener);
  }

  @Override
  public PayDialogItemBindingModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback callback) {
    return withSpanSizeOverride(callback);
  }

  @Override
  public PayDialogItemBindingModelBuilder txt1(String txt1) {
    return withText1(txt1);
  }

  @Override
  public PayDialogItemBindingModelBuilder txt2(String txt2) {
    return withText2(txt2);
  }

  @Override
  public PayDialogItemBindingModelBuilder txtred(String txtRed) {
    return withTxtRed(txtRed);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base addTo and captures the model's state through hashCode, so onPreBind and
    // onPostBind can later compare against it.
    addWithDebugValidation(controller);
  }

  public void onPreBind(EpoxyViewHolder holder, DataBindingHolder object, int position) {
    // Fails when any field that feeds hashCode has changed since addTo, for example a with* call
    // on a model that is already in the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void onPostBind(DataBindingHolder object, int position) {
    // The listener runs before the check, so a listener that changes this model during the bind is
    // reported with the second message.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public PayDialogItemBindingModel_ withBoundListener(
      OnModelBoundListener<PayDialogItemBindingModel_, DataBindingHolder> listener) {
    // Called before every field change so the base model can reject edits to a model that has
    // already been added.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingHolder object) {
    // The base unbind runs first, and only then is the unbound listener told.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public PayDialogItemBindingModel_ withUnboundListener(
      OnModelUnboundListener<PayDialogItemBindingModel_, DataBindingHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  public PayDialogItemBindingModel_ withTxtRed(String txtRed) {
    onMutation();
    this.txtRed = txtRed;
    return this;
  }

  public PayDialogItemBindingModel_ withModelClickListener(
      OnModelClickListener<PayDialogItemBindingModel_, DataBindingHolder> listener) {
    onMutation();
    // A null argument clears any listener, plain or wrapped, instead of wrapping null.
    if (listener == null) {
      clickListener = null;
    } else {
      clickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  public PayDialogItemBindingModel_ withClickListener(View.OnClickListener listener) {
    onMutation();
    this.clickListener = listener;
    return this;
  }

  public PayDialogItemBindingModel_ withText1(String txt1) {
    onMutation();
    this.text1 = txt1;
    return this;
  }

  public PayDialogItemBindingModel_ withText2(String txt2) {
    onMutation();
    this.text2 = txt2;
    return this;
  }

  public PayDialogItemBindingModel_ withImageUri(String imageuri) {
    onMutation();
    this.imageUri = imageuri;
    return this;
  }

  public PayDialogItemBindingModel_ withId(long id) {
    super.id(id);
    return this;
  }

  public PayDialogItemBindingModel_ withIds(Number... ids) {
    super.id(ids);
    return this;
  }

  public PayDialogItemBindingModel_ withIdPair(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public PayDialogItemBindingModel_ withStringId(CharSequence id) {
    super.id(id);
    return this;
  }

  public PayDialogItemBindingModel_ withStringIds(CharSequence id, CharSequence... otherIds) {
    super.id(id, otherIds);
    return this;
  }

  public PayDialogItemBindingModel_ withStringIdAt(CharSequence id, long mod) {
    super.id(id, mod);
    return this;
  }

  public PayDialogItemBindingModel_ withLayout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public PayDialogItemBindingModel_ withSpanSizeOverride(@Nullable SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout is used unless layout() or withLayout sets another one. Whatever layout is used
    // must declare all five variables, or the full bind throws.
    return R.layout.pay_dialog_item;
  }

  // Data binding variable ids: 51 txtred, 9 clickListener, 49 txt1, 50 txt2, 29 imageuri.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout has no variable with that id. The values are
    // checked in order, so the first missing one throws and the later values stay unset.
    if (!binding.setVariable(51, txtRed)) {
      throw new IllegalStateException("The attribute txtred was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(9, clickListener)) {
      throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(49, text1)) {
      throw new IllegalStateException("The attribute txt1 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(50, text2)) {
      throw new IllegalStateException("The attribute txt2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(29, imageUri)) {
      throw new IllegalStateException("The attribute imageuri was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to compare against, so every variable
    // is written and checked.
    if (!(previousModel instanceof PayDialogItemBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    PayDialogItemBindingModel_ that = (PayDialogItemBindingModel_) previousModel;
    // Each string is compared null-safely and written only when it differs. Unlike the full bind,
    // a false return from setVariable is ignored here.
    if (txtRed != null ? !txtRed.equals(that.txtRed) : that.txtRed != null) {
      binding.setVariable(51, txtRed);
    }
    // The listener is compared only by whether it is set, so replacing one non-null listener with
    // another leaves the bound listener unchanged.
    if ((clickListener == null) != (that.clickListener == null)) {
      binding.setVariable(9, clickListener);
    }
    // For example, a previous text1 of "a" and a new one of "b" rewrites only text1's variable,
    // while null followed by null writes nothing.
    if (text1 != null ? !text1.equals(that.text1) : that.text1 != null) {
      binding.setVariable(49, text1);
    }
    if (text2 != null ? !text2.equals(that.text2) : that.text2 != null) {
      binding.setVariable(50, text2);
    }
    if (imageUri != null ? !imageUri.equals(that.imageUri) : that.imageUri != null) {
      binding.setVariable(29, imageUri);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PayDialogItemBindingModel_)) {
      return false;
    }
    // super.equals compares the base model's own state before this type's fields are checked.
    if (!super.equals(o)) {
      return false;
    }
    PayDialogItemBindingModel_ that = (PayDialogItemBindingModel_) o;
    // Listeners count only by whether they are set, matching hashCode, so two rows that differ
    // only in which listener they hold are equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if (txtRed != null ? !txtRed.equals(that.txtRed) : that.txtRed != null) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    if (text1 != null ? !text1.equals(that.text1) : that.text1 != null) {
      return false;
    }
    if (text2 != null ? !text2.equals(that.text2) : that.text2 != null) {
      return false;
    }
    if (imageUri != null ? !imageUri.equals(that.imageUri) : that.imageUri != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds the next field. With a super hash of h and only
    // boundListener set, the first two steps give 31h+1 and then 961h+31.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (txtRed != null ? txtRed.hashCode() : 0);
    result = 31 * result + (clickListener == null ? 0 : 1);
    result = 31 * result + (text1 != null ? text1.hashCode() : 0);
    result = 31 * result + (text2 != null ? text2.hashCode() : 0);
    result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Fields are listed under their builder names (txtred, txt1 and so on), followed by the base
    // model's string.
    return "PayDialogItemBindingModel_{"
        + "txtred=" + txtRed
        + ", clickListener=" + clickListener
        + ", txt1=" + text1
        + ", txt2=" + text2
        + ", imageuri=" + imageUri
        + "}"
        + super.toString();
  }
}
