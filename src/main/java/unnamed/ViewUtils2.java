/*
 * Static view helpers: screen size from the default display, image bounds read without decoding
 * pixels, unique view ids on every API level, and a reflection-based cursor drawable override that
 * fails silently.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils2 {
    /**
     * Backs the fallback id generator below API 17; it starts at 1, so the first id handed out is
     * never 0.
     */
    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static BitmapFactory.Options getImageBounds(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile returns no bitmap and only fills the size and MIME
        // fields of options, so no pixel memory is used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return options;
    }

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        } else {
            // Retries when another thread moved the counter between get and compareAndSet; the
            // value before the increment is returned, e.g. a counter at 0x00FFFFFF returns that
            // value and wraps to 1.
            for (; ; ) {
                final int result = viewIdCounter.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (viewIdCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }

    public static void applyCursorDrawable(TextView view, int res) {
        // Reaches into TextView's private Editor and replaces its two-slot cursor drawable array
        // with drawables from res. Any failure, such as the fields being absent on a platform
        // version, is caught and ignored, so the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object editor = mEditor.get(view);
            Class<?> clazz = editor.getClass();
            Field mCursorDrawable = clazz.getDeclaredField("mCursorDrawable");
            mCursorDrawable.setAccessible(true);

            Drawable[] drawables = new Drawable[2];
            Resources resources = view.getContext().getResources();
            drawables[0] = resources.getDrawable(res);
            drawables[1] = resources.getDrawable(res);
            mCursorDrawable.set(editor, drawables);
        } catch (Throwable t) {

        }
    }
}
