/*
 * Watches the external images content URI and reports new screenshots. On each change that comes
 * with a URI, it requests storage permission through the current activity on its UI thread. Once
 * permission is granted and the URI is the images collection or one item in it, it queries the
 * newest row and reads its id, display name and file path. If the path contains a screenshot
 * keyword, it posts a ScreenshotData to the listener on the main thread. Changes that arrive with
 * no current activity are dropped.
 */
package com.account.book.quanzi.shotwatch;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;

public class ScreenShotObserver extends ContentObserver {
    /**
     * Matched against the lowercased file path, so ".../Screenshots/Screenshot_1.png" matches
     * "screenshot".
     */
    private static final String[] keywords = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    private final String[] projection = new String[] {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
    };

    private final String imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

    private ContentResolver resolver;
    private final ShotWatch.Listener listener;


    public ScreenShotObserver(Handler handler, ContentResolver resolver, ShotWatch.Listener listener) {
        super(handler);
        this.resolver = resolver;
        this.listener = listener;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, final Uri uri) {
        super.onChange(selfChange, uri);
        // Both runOnUiThread and the permission prompt need an activity, so the change is skipped
        // when there is none.
        if(QZApplication.getInstance().getCurrentActivity() == null){
            return;
        }
        QZApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PermissionRequest(QZApplication.getInstance().getCurrentActivity(), new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // The URI check and the query run only after permission is granted.
                        if (isScreenshotUri(uri))
                            queryLatestScreenshot(uri);
                    }

                    @Override
                    public void onFailure() {
                    }
                }).request(Permission.STORAGE);
            }
        });
    }

    private boolean isScreenshotUri(Uri uri) {
        // Accepts the collection URI itself, or the collection followed by a numeric id such as
        // ".../images/media/42"; any other URI is ignored.
        return uri.toString().matches(imagesUri + "/[0-9]+") || uri.toString().matches(imagesUri);
    }

    private void queryLatestScreenshot(Uri uri) {
        Cursor cursor = null;
        try {
            // The sort order string also appends "limit 1", so only the newest image by date_added
            // is read, even when uri is the whole collection.
            cursor = resolver.query(uri, projection, null, null, "date_added desc limit 1");

            if (cursor != null && cursor.moveToFirst()) {
                final ScreenshotData screenshot = readScreenshot(cursor);

                if (screenshot != null) {
                    // Posted to the main looper so the listener always runs on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onScreenShotTaken(screenshot);
                        }
                    });
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private ScreenshotData readScreenshot(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

        // A row whose path holds no keyword yields null, so an ordinary image added to the store
        // produces no callback.
        if (isScreenshotPath(path)) {
            return new ScreenshotData(id, name, path);
        } else {
            return null;
        }
    }

    private boolean isScreenshotPath(String path) {
        boolean result = false;
        // Stops at the first keyword found; the result is false only if none of the twelve
        // keywords occur.
        for (String keyword : keywords) {
            if (path.toLowerCase().contains(keyword)) {
                result = true;
                break;
            }
        }
        return result;
    }


}
