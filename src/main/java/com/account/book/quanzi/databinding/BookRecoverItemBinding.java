/*
 * Fills one row of the book recovery list from a BookRecover.DataBean: the name, a book type
 * label, a time text, an icon background and the visibility of two divider lines. setDataBean
 * stores the bean, marks bit 0x1 and requests a rebind. executeBindings then reads the bean once
 * and writes all six bound views together. The bean is not observed, so changes made inside it
 * show only after another setDataBean or invalidateAll.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.BookRecover;
import com.account.book.quanzi.personal.adapter.BookRecoverAdapter;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.utils.TimeUtils;

public class BookRecoverItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only these three views are found by id; slots 1 to 6 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_type_img_layout, 7);
        sViewsWithIds.put(R.id.book_num, 8);
        sViewsWithIds.put(R.id.tv_recover, 9);
    }
    @NonNull
    public final RelativeLayout accountTypeImgLayout;
    @Nullable
    private BookRecover.DataBean dataBean;
    @NonNull
    public final TextView bookNum;
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivAccountType;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final TextView tvBookName;
    @NonNull
    public final TextView tvBookType;
    @NonNull
    public final TextView tvRecover;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final View vBottomDivider;
    @NonNull
    public final View vTopDivider;

    public BookRecoverItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Zero observer slots, because the data bean is held as a plain reference.
        super(component, view, 0);
        Object[] bindings = mapBindings(component, view, 10, sIncludes, sViewsWithIds);
        ivAccountType = (ImageView) bindings[1];
        ivAccountType.setTag(null);
        accountTypeImgLayout = (RelativeLayout) bindings[7];
        tvBookName = (TextView) bindings[4];
        tvBookName.setTag(null);
        bookNum = (TextView) bindings[8];
        tvBookType = (TextView) bindings[5];
        tvBookType.setTag(null);
        vBottomDivider = (View) bindings[2];
        vBottomDivider.setTag(null);
        root = (RelativeLayout) bindings[0];
        root.setTag(null);
        tvRecover = (TextView) bindings[9];
        tvTime = (TextView) bindings[6];
        tvTime.setTag(null);
        vTopDivider = (View) bindings[3];
        vTopDivider.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        String bookName = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means a setDataBean during this pass
            // schedules a further pass rather than being dropped.
            mDirtyFlags = 0;
        }
        BookRecover.DataBean dataBean = this.dataBean;
        int type = 0;
        String bookTypeText;
        String timeText;
        // Mask 0x3 is the bean bit or the full-rebind bit. With a null bean the name stays null
        // and uts and type are 0. The time and type texts are still computed from those zero
        // values.
        if ((dirtyFlags & 0x3L) != 0) {
            long uts;
            if (dataBean != null) {
                bookName = dataBean.getName();
                uts = dataBean.getUts();
                type = dataBean.getType();
            } else {
                uts = 0L;
            }
            timeText = TimeUtils.getDaysUntilDeletion(uts);
            // The type name is looked up by the numeric type, and a fixed suffix is appended to
            // it.
            bookTypeText = BookTypeController.getBookTypeName(type) + "账本";
        } else {
            timeText = null;
            bookTypeText = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapters receive the whole bean, including a null one, and decide the icon
            // background and divider visibility themselves.
            BookRecoverAdapter.bindBackground(this.ivAccountType, dataBean);
            TextViewBindingAdapter.setText(this.tvBookName, bookName);
            TextViewBindingAdapter.setText(this.tvBookType, bookTypeText);
            BookRecoverAdapter.bindVisibility(this.vBottomDivider, dataBean);
            TextViewBindingAdapter.setText(this.tvTime, timeText);
            BookRecoverAdapter.bindVisibility(this.vTopDivider, dataBean);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so this forces every bound view to be rewritten on the
                // next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the id this layout uses for its data bean; any other id returns false.
        if (18 == variableId) {
            setDataBean((BookRecover.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDataBean(@Nullable BookRecover.DataBean DataBean) {
        this.dataBean = DataBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so this reports no change for any input.
        return false ;
    }


    @NonNull
    public static BookRecoverItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry the tag layout/book_recover_item_0; otherwise a RuntimeException
        // naming the found tag is thrown.
        if (!"layout/book_recover_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookRecoverItemBinding(component, view);
    }
}
