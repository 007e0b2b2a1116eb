/*
 * Wraps Fresco's UriUtil to turn a resource id into a Uri, and declares a callback for an error
 * message with its cause.
 */
package unnamed;

import android.net.Uri;

import com.facebook.common.util.UriUtil;

public class ResourceUris {
    private static final String TAG = ResourceUris.class.getSimpleName();


    public static Uri getResourceUri(int resource) {
        return UriUtil.getUriForResourceId(resource);
    }



    public interface ErrorCallback {
        void onError(String error, Throwable throwable);
    }
}
