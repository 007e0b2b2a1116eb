/*
 * Reads the display width in pixels and checks external storage state.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // This is the current width in pixels, which changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when external storage can be written.
     */
    public static boolean isSdCardMounted() {
        // Any storage state other than mounted, including read-only, returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
