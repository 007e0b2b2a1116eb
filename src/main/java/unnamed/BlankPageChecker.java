/*
 * Reports whether a URL is exactly the bundled blank page asset; the comparison handles null
 * without throwing.
 */
package unnamed;

import android.text.TextUtils;

public class BlankPageChecker {
    public static boolean isBlankPage(String url) {
        return TextUtils.equals("file:///android_asset/blank.html", url);
    }
}
