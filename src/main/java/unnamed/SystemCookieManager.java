/*
 * Writes the signed-in user's token as cookies into the WebView cookie store for every domain in
 * TrustedDomains, or blanks those cookies out, then pushes the store to persistent storage. A
 * single instance is built eagerly, and its constructor creates the CookieSyncManager that
 * syncCookies fetches later. setLoginCookies and clearCookies are the bulk operations and are
 * synchronized against each other. Both go through setCookieForDomain and setCookieValue and
 * finish with flushCookies.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;
import com.lanrovan.android.bbs.gaia.usercenterapi.BBSUserCenterManager;

public class SystemCookieManager {

    /**
     * Built when the class loads, so GAIAContext.application must already be set by then.
     */
    private static SystemCookieManager instance = new SystemCookieManager();

    private SystemCookieManager() {
        // CookieSyncManager.getInstance in syncCookies throws unless createInstance has already
        // run, and this constructor guarantees that it has.
        CookieSyncManager.createInstance(GAIAContext.application);
    }

    public static SystemCookieManager getInstance() {
        return instance;
    }

    public synchronized void setLoginCookies() {
        // When the user is not signed in, nothing is written and no flush happens.
        if (!BBSUserCenterManager.getInstance().isLogin()) {
            return;
        }

        for (String domain : TrustedDomains.getInstance().getDomains()) {
            //对所有url设置wctk Cookie
            String cookie = String.format("%s=%s", "wctk", GAIAContext.getToken());
            setCookieForDomain(domain, cookie);

            cookie = String.format("%s=%s", "access_token", GAIAContext.getToken());
            setCookieForDomain(domain, cookie);

            cookie = String.format("%s=%s", "X-Access-Token", GAIAContext.getToken());
            setCookieForDomain(domain, cookie);

            cookie = String.format("%s=%s", "X-ACCESS-TOKEN", GAIAContext.getToken());
            setCookieForDomain(domain, cookie);
        }

        flushCookies();
    }

    public synchronized void clearCookies() {
        for (String domain : TrustedDomains.getInstance().getDomains()) {
            // Overwrites each cookie with an empty value rather than removing it, and runs whether
            // or not the user is signed in.
            String cookie = "wctk=";
            setCookieForDomain(domain, cookie);

            cookie = "access_token=";
            setCookieForDomain(domain, cookie);

            cookie = "X-Access-Token=";
            setCookieForDomain(domain, cookie);

            cookie = "X-ACCESS-TOKEN=";
            setCookieForDomain(domain, cookie);
        }

        flushCookies();
    }

    public void setCookieForDomain(String domain, String cookie) {
        StringBuilder cookieBuilder = new StringBuilder();
        cookieBuilder.append(cookie).append(";");
        cookieBuilder.append("domain").append("=").append(".").append(domain);

        // The bare domain, with no scheme, is passed as the URL the cookie is set for.
        String url = domain;
        setCookieValue(url, cookieBuilder.toString());
    }

    public void flushCookies() {
        syncCookies();
    }

    public void setCookieValue(String url, String value) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookie acceptance is switched on again before every write.
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, value);
        } catch (Exception e) {
            // Failures are logged and not rethrown, so one failing domain does not stop the loop
            // over the rest.
            Log.e("SystemCookieManager", "setCookie failed", e);
        }
    }

    public void syncCookies() {
        try {
            CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
            cookieSyncManager.sync();

            // flush exists only from API 21; on older versions the sync call above is the only
            // persistence step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.flush();
            }
        } catch (Exception e) {
            Log.e("SystemCookieManager", "flush failed", e);
        }
    }
}
