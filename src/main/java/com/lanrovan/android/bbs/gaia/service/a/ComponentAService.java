/*
 * Declares a service contract that exposes the current component user's information.
 */
package com.lanrovan.android.bbs.gaia.service.a;

import unnamed.ComponentUserInfo;
import unnamed.IService;

public interface ComponentAService extends IService {
    ComponentUserInfo getUserInfo();
}
