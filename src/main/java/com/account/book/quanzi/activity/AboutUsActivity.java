/*
 * Wires the back button to finish and sets the title. It then writes the app label and the
 * package's versionName, separated by a space, into the version view.
 */
package com.account.book.quanzi.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * About the app: its name (the app label) and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        // Stays empty if the package lookup fails, so the label still shows, followed by a
        // trailing space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getApplicationInfo().loadLabel(getPackageManager()) + " " + version);
    }
}
