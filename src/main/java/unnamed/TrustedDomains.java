/*
 * Holds the fixed set of host names that SystemCookieManager writes login cookies for. The set is
 * static and is filled once, when the single instance is constructed during class initialization.
 * getDomains hands out a copy of it as an array.
 */
package unnamed;

import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

/**
 * 受信任的域名列表。
 *
 */

public class TrustedDomains {

    /**
     * Static initializers run in textual order, so this set must be declared before instance,
     * whose constructor fills it.
     */
    private static Set<String> domains = new HashSet<>();
    private static List<Action1<Boolean>> listeners = new ArrayList<>();

    private static TrustedDomains instance = new TrustedDomains();

    /**
     * Computed at class load from GAIAContext.application, which must be set before this class is
     * first used.
     */
    private static String hostFilePath = ImageCache.getCacheDirectory(GAIAContext.application) + "/lanrovan.host";

    private TrustedDomains() {
        initDomains();
    }

    public static TrustedDomains getInstance() {
        return instance;
    }

    /**
     * 可信任的Host 可在这里增加，供设置Cookie时用
     */
    public String[] getDomains() {
        // Returns a fresh array on each call, so callers cannot change the set through it; a
        // HashSet gives no fixed order.
        return domains.toArray(new String[0]);
    }

    /**
     * 初始化默认可信任域名
     */
    private void initDomains() {
        // Because this is a set, a repeated entry collapses to one.
        domains.add("trusted-01.example");
        domains.add("trusted-02.example");
        domains.add("trusted-03.example");
        domains.add("trusted-04.example");
        domains.add("trusted-05.example");
        domains.add("trusted-06.example");
        domains.add("trusted-07.example");
        domains.add("trusted-08.example");
        domains.add("trusted-09.example");
        domains.add("trusted-10.example");
        domains.add("trusted-11.example");
        domains.add("trusted-12.example");
        domains.add("trusted-13.example");
        domains.add("trusted-14.example");
        domains.add("trusted-15.example");
        domains.add("trusted-16.example");
        domains.add("trusted-17.example");
        domains.add("trusted-18.example");
        domains.add("trusted-19.example");

    }
}
