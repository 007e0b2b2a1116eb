/*
 * Runs one runtime permission check. request joins the given groups and reports success at once
 * when every permission is already held. Otherwise it adds a headless ResultFragment that asks the
 * system, receives the answer, removes itself and passes the result to onResult. onResult reports
 * success, or shows an optional settings dialog and reports failure. The fragment holds the
 * PermissionRequest until the answer arrives.
 */
package com.account.book.quanzi.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.account.book.quanzi.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a callback. A headless fragment
 * receives the system's answer, so the calling activity needs no onRequestPermissionsResult.
 */
public class PermissionRequest {

    private static final String FRAGMENT_TAG = "permission_request";
    private static final int REQUEST_CODE = 0x5151;

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }

    private final Activity activity;
    private final PermissionCallback callback;
    // Whether a denial offers the way to the app's system settings.
    private final boolean showSettingsTip;

    public PermissionRequest(Activity activity, PermissionCallback callback) {
        this(activity, callback, true);
    }

    public PermissionRequest(Activity activity, PermissionCallback callback, boolean showSettingsTip) {
        this.activity = activity;
        this.callback = callback;
        this.showSettingsTip = showSettingsTip;
    }

    /**
     * Groups are flattened in the order given, and duplicates across groups stay in the list.
     */
    public void request(String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            Collections.addAll(permissions, group);
        }
        String[] all = permissions.toArray(new String[0]);
        // With a null activity nothing is asked and no callback runs. When every permission is
        // already held, onSuccessful runs at once and no fragment is added.
        if (activity == null || PermissionUtils.hasPermissions(activity, all)) {
            if (activity != null && callback != null) {
                callback.onSuccessful();
            }
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.request = this;
        fragment.permissions = all;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state; the system request itself is made from the fragment's onCreate.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * An empty result array, which the system delivers when the request is interrupted, counts as
     * a denial.
     */
    void onResult(int[] grantResults) {
        if (grantResults.length > 0 && PermissionUtils.allGranted(grantResults)) {
            if (callback != null) {
                callback.onSuccessful();
            }
            return;
        }
        // The dialog is skipped once the activity is finishing. onFailure still runs right after
        // the dialog is shown, not after the user answers it.
        if (showSettingsTip && !activity.isFinishing()) {
            PermissionUtils.showSettingsDialog(activity, "权限申请", "缺少必要权限，请在设置中开启", (dialog, which) -> {
                // Opens this app's details page in the system settings, where permissions can be
                // switched on.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            });
        }
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Makes the system request and hands the answer back, then removes itself.
     */
    public static class ResultFragment extends Fragment {
        /**
         * These fields are not kept in the fragment's saved state, so both are null after the
         * system recreates it.
         */
        PermissionRequest request;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated by the system without its request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Ignores answers for other request codes, and any later answer once the request has
            // already been handed on.
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            PermissionRequest finished = request;
            // Cleared before the callback runs, so a repeated result finds nothing to deliver.
            request = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            finished.onResult(grantResults);
        }
    }
}
