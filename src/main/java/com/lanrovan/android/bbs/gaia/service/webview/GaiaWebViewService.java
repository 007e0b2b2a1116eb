/*
 * Declares a service that opens a URL from a given Activity.
 */
package com.lanrovan.android.bbs.gaia.service.webview;

import android.app.Activity;

import unnamed.IService;

public interface GaiaWebViewService extends IService {
    void openUrl(Activity activity,String url);
}
