/*
 * Keeps no state: each of its two actions ends with finish, one of them after starting the system
 * details page for this package.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

/**
 * Shown when a permission the app needs was refused: back closes it, the button opens the app's
 * system settings page so the user can grant the permission there.
 */
public class PermissionFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_failed);
        ButterKnife.bind(this);
    }

    void clickBack() {
        finish();
    }

    void clickOpenPermission() {
        // The package: scheme with getPackageName targets this app's own settings page rather than
        // the general app list.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName())));
        finish();
    }
}
