/*
 * Binds a statistics filter dialog's two flow layouts to the income and expense category lists of
 * a StatisticExpensesFilterDialogVM. It uses the same dirty-bit scheme: 1 means the income list
 * changed, 2 the expense list, 4 a new view model and 8 a full invalidation. executeBindings
 * clears the bits, re-reads and re-registers each list whose bits apply, and passes that list to
 * setFilterCategories for its layout. The checkboxes, scroll view, split line and the two text
 * buttons are only exposed as fields; no expression writes to them.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.statistics.databindings.StatisticExpensensFilterDialogDataBindingKt;
import com.account.book.quanzi.personal.statistics.ui.StatisticFlowLayout;
import com.account.book.quanzi.personal.statistics.viewmodel.StatisticExpensesFilterDialogVM;
import com.account.book.quanzigrowth.R;

public class DialogStatisticExpensesFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1 and 2 are the two lists, 4 is setViewModel and 8 is invalidateAll; every access is
     * under synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private StatisticExpensesFilterDialogVM viewModel;
    @NonNull
    public final CheckBox cbExpense;
    @NonNull
    public final CheckBox cbIncome;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final StatisticFlowLayout flowExpense;
    @NonNull
    public final StatisticFlowLayout flowIncome;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View splitLine;
    @NonNull
    public final TextView tvFinish;
    @NonNull
    public final TextView tvReset;

    public DialogStatisticExpensesFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two listener slots (0 income, 1 expense) and nine view slots in the bindings array.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cbExpense = (CheckBox) bindings[4];
        this.cbIncome = (CheckBox) bindings[5];
        this.clContent = (ConstraintLayout) bindings[0];
        // Only the three views that carry expressions have their tags cleared; the six looked up
        // by id keep theirs.
        this.clContent.setTag(null);
        this.flowExpense = (StatisticFlowLayout) bindings[1];
        this.flowExpense.setTag(null);
        this.flowIncome = (StatisticFlowLayout) bindings[2];
        this.flowIncome.setTag(null);
        this.scrollView = (ScrollView) bindings[3];
        this.splitLine = (View) bindings[6];
        this.tvFinish = (TextView) bindings[8];
        this.tvReset = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * fieldId 0 is a whole-list notification and marks bit 1; any other id is ignored with false.
     */
    private boolean onChangeViewModelIncomeCategories(ObservableArrayList<CategoryEntity> observableArrayList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Marks bit 2, which is inside mask 14 and not inside 13, so only the expense layout is
     * redrawn.
     */
    private boolean onChangeViewModelExpenseCategories(ObservableArrayList<CategoryEntity> observableArrayList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so a list change during this pass leads to
            // another pass.
            this.mDirtyFlags = 0;
        }
        ObservableArrayList<CategoryEntity> viewModelIncomeCategories = null;
        // Both start null, so a null view model results in null being passed to
        // setFilterCategories.
        ObservableArrayList<CategoryEntity> viewModelExpenseCategories = null;
        StatisticExpensesFilterDialogVM viewModel = this.viewModel;
        // 15 covers all four bits. The inner checks split them: 13 = 1 + 4 + 8 for income and 14 =
        // 2 + 4 + 8 for expense.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    viewModelIncomeCategories = viewModel.getIncomeCategories();
                }
                // Moves slot 0 to the current income list, so that changes to its contents reach
                // onFieldChange case 0.
                updateRegistration(0, viewModelIncomeCategories);
            }
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    viewModelExpenseCategories = viewModel.getExpenseCategories();
                }
                // Moves slot 1 to the current expense list.
                updateRegistration(1, viewModelExpenseCategories);
            }
        }
        if ((dirtyFlags & 14) != 0) {
            // setFilterCategories receives null when there is no view model or list. How null is
            // handled depends on the adapter.
            StatisticExpensensFilterDialogDataBindingKt.setFilterCategories(this.flowExpense, viewModelExpenseCategories);
        }
        // For example, a change to the income list sets only bit 1. The mask 13 matches and 14
        // does not, so flowIncome is refilled and flowExpense is left alone.
        if ((dirtyFlags & 13) != 0) {
            StatisticExpensensFilterDialogDataBindingKt.setFilterCategories(this.flowIncome, viewModelIncomeCategories);
        }
    }

    @NonNull
    public static DialogStatisticExpensesFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag is this layout's marker string is accepted; anything else throws
        // with the tag in the message.
        if ("layout/dialog_statistic_expenses_filter_0".equals(view.getTag())) {
            return new DialogStatisticExpensesFilterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 8, which lies in both 13 and 14, so both layouts are
            // refilled.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 53:
                setViewModel((StatisticExpensesFilterDialogVM) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 4 is in both list masks, so a new model re-reads and re-registers both lists on the next
     * pass.
     */
    public void setViewModel(@Nullable StatisticExpensesFilterDialogVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match those passed to updateRegistration; both casts assume the slot
        // still holds an ObservableArrayList.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIncomeCategories((ObservableArrayList) object, fieldId);
            case 1:
                return onChangeViewModelExpenseCategories((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
    }

    static {
        // Indices 3 to 8 follow the three tag-found views at 0 to 2, making nine slots in all.
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.cb_expense, 4);
        sViewsWithIds.put(R.id.cb_income, 5);
        sViewsWithIds.put(R.id.split_line, 6);
        sViewsWithIds.put(R.id.tv_reset, 7);
        sViewsWithIds.put(R.id.tv_finish, 8);
    }
}
