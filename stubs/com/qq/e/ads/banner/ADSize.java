// Stand-in for the GDT (Tencent ads) SDK, com.qq.e, not served by Maven Central: banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
