/*
 * Forwards a message from page JavaScript to the controller's bridge handler, passing all five
 * strings unchanged; if the controller has no handler, the message is dropped.
 */
package com.lanrovan.android.bbs.gaia.lib.webview.webview.jsbridge;

import unnamed.Page;

public class BbsLiteSdkJsBridgePipe {

    public static void handleMessageFromJs(Page.PageContext controller, String methodName, String callbackId, String info, String stack, String info2) {
        if (controller.getJsBridgeHandler() != null) {
            controller.getJsBridgeHandler().handleMessage(methodName, callbackId, info, stack, info2);
        }
    }
}
