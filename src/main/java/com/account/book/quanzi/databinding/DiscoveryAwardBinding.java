/*
 * Binds an award card to a DiscoveryAwardVM: progressText fills nameView, subtitle is passed to an
 * image loader for iconView, and a tap on the root passes detailUrl to the view model's pushEvent.
 * The two observable fields and the view model each own a dirty bit, and bit 8 means a full
 * invalidate. executeBindings re-registers and re-reads a field only when its own bit or the
 * view-model bit is set. The click listener is built once in the constructor, attached on the
 * full-invalidate pass, and reads the view model only when a tap arrives.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryAwardVM;
import com.account.book.quanzigrowth.R;

public class DiscoveryAwardBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_title, 3);
        // tv_title and split_view have ids but no expressions, so they are found at indices 3 and
        // 4 and keep their tags.
        viewsWithIds.put(com.account.book.quanzi.R.id.split_view, 4);
    }

    @NonNull
    public final ImageView iconView;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final View splitView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView titleView;
    /**
     * Created once; the sourceId 1 it carries comes back in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    @Nullable
    private DiscoveryAwardVM viewModel;
    /**
     * Bits: 1 progressText, 2 subtitle, 4 view model, 8 full invalidate.
     */
    private long dirtyFlags = -1;

    public DiscoveryAwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields: progressText at local id 0 and subtitle at 1.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.splitView = (View) bindings[4];
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.titleView = (TextView) bindings[3];
        setRootTag(root);
        // Built before invalidateAll so the first pass has a listener to attach.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 passes every mask in executeBindings, including the 8-only check that attaches the
            // click listener.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 53) {
            setVm((DiscoveryAwardVM) variable);
            return true;
        }
        return false;
    }

    /**
     * Takes the same variable id 53 that setVariable routes here. Null is allowed: the next pass
     * writes null to nameView and passes null to the image loader.
     */
    public void setVm(@Nullable DiscoveryAwardVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is progressText and 1 is subtitle, matching the updateRegistration calls.
        switch (localFieldId) {
            case 0:
                return onChangeName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> name, int fieldId) {
        // Only field id 0 marks the field dirty, here and in onChangeTitle; any other id returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits for another pass.
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelNameprogressTextGet = null;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryAwardVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;
        java.lang.String viewModelTitleGet = null;

        // 15 is all four bits; with none set, the reads are skipped.
        if ((dirtyFlags & 15L) != 0) {


            // 13 is 8, 4 and 1: a full invalidate, a view model swap, or a progressText change.
            if ((dirtyFlags & 13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressText
                        viewModelName = viewModel.progressText;
                    }
                // Moves the listener to the current view model's progressText, or drops it when
                // there is none.
                updateRegistration(0, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.progressText.get()
                    viewModelNameprogressTextGet = viewModelName.get();
                }
            }
            // 14 is 8, 4 and 2: a full invalidate, a view model swap, or a subtitle change.
            if ((dirtyFlags & 14L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelTitle = viewModel.subtitle;
                }
                // Moves the listener to the current view model's subtitle, or drops it when there
                // is none.
                updateRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 14L) != 0) {

            // The icon is loaded from the subtitle, which holds the card's image url.
            com.account.book.quanzi.databindings.ImageViewDataBinding.loadImage(this.iconView, viewModelTitleGet);
        }
        // The listener never changes, so it is attached only on a full invalidate, not on a view
        // model swap.
        if ((dirtyFlags & 8L) != 0) {

            this.root.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelNameprogressTextGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryAwardVM viewModel = this.viewModel;



        // The view model is read at tap time, so a tap after setVm uses the new one without a
        // rebind, and with none set the tap does nothing. sourceId is not checked, because this is
        // the only listener built.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.pushEvent(viewModel.detailUrl);
        }
    }

    @NonNull
    public static DiscoveryAwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, before any cast is made.
        if (!"layout/discovery_award_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryAwardBinding(bindingComponent, view);
    }
}
