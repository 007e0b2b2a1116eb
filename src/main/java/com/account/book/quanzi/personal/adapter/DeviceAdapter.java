/*
 * Lists devices on the secure-settings screen and lets the user take a non-local device offline.
 * Rows are built with data binding, and each ViewHolder keeps its binding. On bind, the holder
 * sets the Device.DataBean and attaches an unlink click handler only when the device is not the
 * local one. A click records an analytics event, then posts to client/offline/ followed by the
 * device's client id while the activity's loading dialog shows. On success, it asks the activity
 * to refresh its devices.
 */
package com.account.book.quanzi.personal.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.activity.SecureSettingsActivity;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.DeviceItemBinding;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.model.Device;
import com.account.book.quanzi.personal.model.Unline;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 设备列表
 */

public class DeviceAdapter extends BaseAbsListAdapter {
    /**
     * Read once from the "deviceid" setting when the adapter is built, so later changes to that
     * setting are not seen here.
     */
    private final String deviceId;

    private SecureSettingsActivity activity;

    public DeviceAdapter(SecureSettingsActivity activity) {
        super(activity);
        this.activity = activity;
        SettingManager settingManager = SettingManager.getInstance();
        deviceId = settingManager.getProperty("deviceid");
    }

    @Override
    public ViewHolder createViewHolder(int viewType) {
        // The view is inflated with no parent and without attaching. The holder receives both the
        // root view and the binding.
        DeviceItemBinding deviceItemBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.device_item, null, false);
        ViewHolder viewHolder = new ViewHolder(deviceItemBinding.getRoot(), this, deviceItemBinding);

        return viewHolder;
    }

    class ViewHolder extends BaseViewHolder<Device.DataBean> {
        private ViewDataBinding binding;

        public ViewHolder(View itemView, BaseAbsListAdapter adapter, DeviceItemBinding binding) {
            super(itemView, adapter);
            this.binding = binding;
        }

        @Override
        public void bindData(int position, final Device.DataBean data) {
            DeviceItemBinding b = (DeviceItemBinding) getBinding();
            b.setDataBean(data);
            // Clearing the listener in the else branch matters if this holder previously showed a
            // remote device. Without it, the old listener and that device's data would remain.
            if(!data.isLocal()) {
                b.tvDeviceStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onUnlinkClick(data, v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                b.tvDeviceStatus.setOnClickListener(null);
            }
            // This applies the new data bean to the views at once instead of on the next frame, so
            // the row is correct as soon as bindData returns.
            b.executePendingBindings();
            super.bindData(position, data);
        }

        final void onUnlinkClick(Device.DataBean item, View v) {
            unlinkDevice(item);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }


    private void unlinkDevice(final Device.DataBean item) {
        // The event is recorded before the request is sent, so it is logged whether or not the
        // request succeeds.
        ZhugeApiManager.zhugeTrack(activity, "3.6_\u8d26\u672c\u5b89\u5168_\u8bbe\u5907\u4e0b\u7ebf");
        HttpBuilder httpBuilder = new HttpBuilder("client/offline/" + item.getClientId());
        // Only success is handled here, by having the activity refresh its devices. Any error
        // handling is left to BaseObserver, and the list stays as it was.
        httpBuilder.observePostJsonWithDialog(Unline.class, activity.getLoadingDialog()).subscribe(new BaseObserver<Unline>(activity, activity) {
            @Override
            public void onSuccess(Unline unline) {
                activity.refreshDevices();
            }
        });
    }

}
