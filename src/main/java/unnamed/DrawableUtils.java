/*
 * Loads a drawable resource through ContextCompat.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawableUtils {

    /**
     * The parameters are in the opposite order from ContextCompat.getDrawable.
     */
    public static Drawable getDrawable(int resId, Context context) {
        return ContextCompat.getDrawable(context, resId);
    }
}
