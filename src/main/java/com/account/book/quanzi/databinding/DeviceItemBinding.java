/*
 * Fills one row of a device list from an observable Device.DataBean. It shows a name that falls
 * back to the device model, an info line joining model, app and last access time, and a status
 * text and color that depend on whether the device is local. The bean is observed in slot 0, and
 * each field notification sets its own dirty bit. executeBindings then refreshes only the views
 * whose inputs changed: mask 0x21 drives the status, 0x27 the name and 0x3d the info line.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.model.Device;
import com.account.book.quanzi.utils.DateUtils;

public class DeviceItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // All three bound text views are found by binding tags, so no id map is needed.
        sViewsWithIds = null;
    }
    @Nullable
    private Device.DataBean dataBean;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final TextView tvDeviceInfo;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceStatus;

    public DeviceItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // One observer slot, which setDataBean uses for the bean.
        super(component, view, 1);
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        root = (RelativeLayout) bindings[0];
        root.setTag(null);
        tvDeviceInfo = (TextView) bindings[2];
        tvDeviceInfo.setTag(null);
        tvDeviceStatus = (TextView) bindings[3];
        tvDeviceStatus.setTag(null);
        tvDeviceName = (TextView) bindings[1];
        tvDeviceName.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Device.DataBean dataBean = this.dataBean;
        boolean hasDeviceName = false;
        String deviceModel;
        int statusColor;
        String statusText;
        String infoText;
        String nameText;
        // 0x3f is the union of the six input bits. When none is set, every output stays null or 0
        // and no view is written.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Mask 0x21 means a new bean or a full rebind. A null bean counts as not local.
            if ((dirtyFlags & 0x21L) != 0) {
                boolean isLocal;
                if (dataBean != null) {
                    isLocal = dataBean.isLocal();
                } else {
                    isLocal = false;
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    if (isLocal) {
                        dirtyFlags = 0x800L | (0x200L | dirtyFlags);
                    } else {
                        dirtyFlags = 0x400L | (0x100L | dirtyFlags);
                    }
                }
                // Example: isLocal true gives the local label in color_777777, and false gives the
                // logout label in yellow_f6a6.
                if (isLocal) {
                    statusText = tvDeviceStatus.getResources().getString(R.string.device_item_local);
                } else {
                    statusText = tvDeviceStatus.getResources().getString(R.string.device_item_logout);
                }
                statusColor = isLocal ? getColorFromResource(tvDeviceStatus, R.color.color_777777) : getColorFromResource(tvDeviceStatus, R.color.yellow_f6a6);
            } else {
                statusText = null;
                statusColor = 0;
            }
            // Mask 0x27 adds bits 0x2 and 0x4 to the status mask. Bit 0x40 records that the name
            // is null or empty, so the model must be shown instead.
            if ((dirtyFlags & 0x27L) != 0) {
                if (dataBean != null) {
                    nameText = dataBean.getDeviceName();
                } else {
                    nameText = null;
                }
                hasDeviceName = !TextUtils.isEmpty(nameText);
                if ((dirtyFlags & 0x27L) != 0) {
                    if (hasDeviceName) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                nameText = null;
            }
            // Mask 0x3d covers the bean, a full rebind and bits 0x4, 0x8 and 0x10. Bit 0x4 sits in
            // both this mask and the name mask.
            if ((dirtyFlags & 0x3dL) != 0) {
                long lastAccessTime;
                String app;
                if (dataBean != null) {
                    lastAccessTime = dataBean.getLastAccessTime();
                    deviceModel = dataBean.getDeviceModel();
                    app = dataBean.getApp();
                } else {
                    app = null;
                    deviceModel = null;
                    lastAccessTime = 0L;
                }
                // Java string concatenation turns a null model or app into the text null. A null
                // bean therefore yields null, separator, null, separator and the formatted time
                // for 0.
                String accessTimeText = DateUtils.formatDateTimeMinute(lastAccessTime);
                // model, app and last access time joined by the separator resource
                infoText = deviceModel + tvDeviceInfo.getResources().getString(R.string.device_item_param) + app + tvDeviceInfo.getResources().getString(R.string.device_item_param) + accessTimeText;
            } else {
                deviceModel = null;
                infoText = null;
            }
        } else {
            hasDeviceName = false;
            statusText = null;
            infoText = null;
            deviceModel = null;
            statusColor = 0;
            nameText = null;
        }
        // The model is otherwise read only under mask 0x3d, so a change carrying just bit 0x2
        // would leave it null here. Example: flags 0x2 with an empty name skip the status and info
        // blocks and set 0x40. The model is then read at this point, and only the name view is
        // written.
        if ((dirtyFlags & 0x40L) != 0 && dataBean != null) {
            deviceModel = dataBean.getDeviceModel();
        }
        if ((dirtyFlags & 0x27L) != 0) {
            // fall back to the model when the device has no name
            if (!hasDeviceName) {
                nameText = deviceModel;
            }
        } else {
            nameText = null;
        }
        // Each view is written only if its own mask matched.
        if ((dirtyFlags & 0x3dL) != 0) {
            TextViewBindingAdapter.setText(this.tvDeviceInfo, infoText);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.tvDeviceStatus, statusText);
            this.tvDeviceStatus.setTextColor(statusColor);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            TextViewBindingAdapter.setText(this.tvDeviceName, nameText);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in all three masks, so a full pass writes every view.
                mDirtyFlags = 0x20L;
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
        // 42 is the bean's variable id; any other id returns false.
        if (42 == variableId) {
            setDataBean((Device.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDataBean(@Nullable Device.DataBean DataBean) {
        // Moves the observer in slot 0 onto the new bean, so its notifications arrive in
        // onChangeDataBean.
        updateRegistration(0, DataBean);
        this.dataBean = DataBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataBean((Device.DataBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataBean(Device.DataBean DataBean, int fieldId) {
        // Field id 0 means the whole bean changed and sets 0x1, which every mask contains. Ids 23,
        // 24, 4 and 34 set 0x2, 0x4, 0x8 and 0x10 respectively. Any other field id returns false
        // and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @NonNull
    public static DeviceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry the tag layout/device_item_0; otherwise a RuntimeException naming
        // the found tag is thrown.
        if (!"layout/device_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeviceItemBinding(component, view);
    }
}
