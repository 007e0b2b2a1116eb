/*
 * Fills one row of a member deletion list from a MemberEntity: the name, an avatar loaded by user
 * id, and a checkbox image showing whether the member is selected. setMember stores the member,
 * marks bit 0x1 and requests a rebind. executeBindings reads the member once and writes the three
 * views together. The member is held without an observer, so its later changes appear only after
 * another setMember or invalidateAll.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.adapter.DeleteMemAdapter;
import com.account.book.quanzi.personal.database.entity.MemberEntity;

public class DeleteMemberItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the row container is found by id; slots 1 to 3 come from binding tags.
        sViewsWithIds.put(R.id.rl_item, 4);
    }
    @NonNull
    public final ImageView ivAvatar;
    @Nullable
    private MemberEntity member;
    @NonNull
    public final ImageView ivCheckbox;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RelativeLayout rlItem;

    @NonNull
    public final TextView tvName;

    public DeleteMemberItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Five slots: the root is at 0, and the avatar, name and checkbox are at 1 to 3. The row
        // container is at 4.
        Object[] bindings = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
        ivCheckbox = (ImageView) bindings[3];
        ivCheckbox.setTag(null);
        ivAvatar = (ImageView) bindings[1];
        ivAvatar.setTag(null);
        root = (LinearLayout) bindings[0];
        root.setTag(null);
        rlItem = (RelativeLayout) bindings[4];
        tvName = (TextView) bindings[2];
        tvName.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        Drawable checkboxDrawable = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MemberEntity member = this.member;
        String userId;
        String name;
        // Mask 0x3 covers a new member or a full rebind. A null member yields a null name, a null
        // user id and select 0.
        if ((dirtyFlags & 0x3L) != 0) {
            int select;
            if (member != null) {
                userId = member.getUserId();
                select = member.getSelect();
                name = member.getName();
            } else {
                name = null;
                userId = null;
                select = 0;
            }
            // Only the exact value 1 counts as selected, so 0, 2 or -1 all show the empty
            // checkbox. Example: a null member gives select 0, so the plain checkbox drawable is
            // shown.
            boolean selected = select == 1;
            if ((dirtyFlags & 0x3L) != 0) {
                if (selected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Both drawables are resolved through the checkbox view's own resources.
            checkboxDrawable = selected ? getDrawableFromResource(ivCheckbox, R.drawable.checkbox_sel) : getDrawableFromResource(ivCheckbox, R.drawable.checkbox);
        } else {
            name = null;
            userId = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivCheckbox, checkboxDrawable);
            // The avatar is loaded from the user id alone, which is null when no member is set.
            DeleteMemAdapter.loadHeadImage(this.ivAvatar, userId);
            TextViewBindingAdapter.setText(this.tvName, name);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so the next pass rewrites all three views.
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
        // 40 is the member variable id; any other id returns false, and a non-MemberEntity value
        // throws ClassCastException.
        if (40 == variableId) {
            setMember((MemberEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMember(@Nullable MemberEntity Member) {
        this.member = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The member is not observed, so no field change is ever reported here.
        return false ;
    }


    @NonNull
    public static DeleteMemberItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry the tag layout/delete_member_item_0; any other tag, or none, causes
        // a RuntimeException.
        if (!"layout/delete_member_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeleteMemberItemBinding(component, view);
    }
}
