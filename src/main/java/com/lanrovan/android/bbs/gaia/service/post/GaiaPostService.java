/*
 * Declares a service that opens a reply from an Activity, given either one id or three ids.
 */
package com.lanrovan.android.bbs.gaia.service.post;

import android.app.Activity;

import unnamed.IService;

public interface GaiaPostService extends IService{
    void openReply(Activity context, String id);

    void openReply(Activity context, String fId, String tId, String aId);
}
