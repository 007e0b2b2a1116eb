/*
 * Base fragment that forwards hide, resume, view-creation and visibility-hint callbacks to
 * SensorsDataAutoTrackHelper for page tracking. Each override calls super first and reports
 * afterwards.
 */
package com.lanrovan.android.bbs.gaia.lib.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GaiaBaseFragment extends Fragment {

	@Override
    @SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
        // Reports hide/show changes such as fragments swapped by hide/show transactions, where
        // onResume is not called again.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
		// 不可见页，场景：ViewPager+Fragment , hide/show Fragment
	}

	@Override
    @SensorsDataInstrumented
	public void onResume() {
		super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
		// 可见页
	}

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers ViewPager pages, whose visibility arrives through this hint rather than through
        // resume.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
