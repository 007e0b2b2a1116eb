package unnamed;

import android.net.Uri;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Uri Utils.
 */

public class UriUtils2 {
    /***
     * 获取Uri.
     * @param path path
     * @return Uri
     */
    public static Uri parseUri(String path) {
        return path.startsWith("http") ? Uri.parse(path) : Uri.parse("file://" + path);
    }

    /**
     * Uri to File.
     * @param uri uri
     * @return File
     */
    public static File toFile(Uri uri) {
        String path = uri.toString();
        return path.startsWith("file://") ? new File(path.substring(7, path.length())) : null;
    }

    /**
     * Uri to URL.
     * @param uri uri
     * @return URL
     */
    public static URL toUrl(Uri uri) {
        URL url = null;

        try {
            url = new URL(uri.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * 获取resId.
     * @param uri uri
     * @return resId
     */
    public static int getResourceId(Uri uri) {
        final String path = uri.toString();
        return path.startsWith("res://") ? Integer.valueOf(path.split("/")[path.split("/").length - 1]) : -1;
    }
}
