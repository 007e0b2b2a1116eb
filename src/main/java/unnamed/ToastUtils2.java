/*
 * Keeps one static Toast. Each call cancels the previous toast and shows a new short one built
 * with the application context, so messages replace each other rather than queue.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast工具类，封装了一个单例Toast.
 */
public class ToastUtils2 {

    private static Toast toast;

    /**
     * 显示Toast消息.
     *
     * @param text 要显示的消息字符串
     */
    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application context so the static field never holds the caller's activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示Toast消息.
     *
     * @param textId 要显示的消息的字符串资源ID
     */
    public static void showToast(Context context, @StringRes int textId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), textId, Toast.LENGTH_SHORT);
        toast.show();
    }
}
