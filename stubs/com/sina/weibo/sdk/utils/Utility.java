// Stand-in for the old Weibo SDK's utils (com.sina.weibo.sdk.utils, not served by Maven Central).
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /**
     * A new random identifier, 32 hex digits.
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
