/*
 * Host callback invoked when the SDK requires the user to log in.
 */
package com.lanrovan.android.bbs.gaia.circlesdk;

public interface OnNeedLoginListener {

    void onNeedLogin();
}
