/*
 * String helpers for URLs: parse to a hierarchical Uri, test the popup flag, append or strip query
 * parameters, and add a scheme where one is missing. No helper percent-encodes names or values.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaHostConfig;

public class UrlUtils {

    public static boolean isPopupUrl(String url) {
        Uri uri = parseUri(url);
        // True only when popup equals exactly 1; an absent popup or popup=true gives false.
        return uri != null && TextUtils.equals("1",uri.getQueryParameter("popup"));
    }

    public static Uri parseUri(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Opaque URIs such as tel:123 are refused because query parameters can't be read from
            // them.
            if (uri != null && !uri.isOpaque()) {
                return uri;
            }
        }
        return null;
    }

    public static String appendParam(String origin, String name, String value) {
        StringBuilder builder = new StringBuilder(origin);
        // x becomes x?k=v and x?a=1 becomes x?a=1&k=v; a null origin throws from the
        // StringBuilder.
        if (origin.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append(name).append("=").append(value);
        return builder.toString();
    }

    public static String removeParam(String origin, String key) {
        if (!TextUtils.isEmpty(origin) && origin.contains(key)) {
            try {
                String param = Uri.parse(origin).getQueryParameter(key);
                if (!TextUtils.isEmpty(param)) {
                    // Only the key text is deleted, at every place it occurs, and only when the
                    // parameter has a non-empty value; the steps below tidy the leftover
                    // separators.
                    origin = origin.replace(key, "");
                }

            } catch (Exception ignore) {
            }
            if (origin.contains("?&")) {
                origin = origin.replace("?&", "?");
            }
            if (origin.contains("&&")) {
                origin = origin.replace("&&", "&");
            }
            if (origin.endsWith("?") || origin.endsWith("&")) {
                origin = origin.substring(0, origin.length() -1);
            }
        }
        return origin;
    }

    public static String ensureScheme(String origin) {
        if (!TextUtils.isEmpty(origin) && !origin.startsWith("http") && !origin.startsWith("nt://") && !origin.startsWith("https")) {
            if (origin.startsWith("//")) {
                origin = "https:" + origin;
            } else if (origin.startsWith("://")) {
                origin = "https" + origin;
            } else if (origin.startsWith("/home.php?")) {
                origin = GaiaHostConfig.getBBSHost() + origin;
            } else {
                origin = "https://" + origin;
            }
        }
        return origin;
    }

}
