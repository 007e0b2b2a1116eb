/*
 * Converts density-independent pixels to whole pixels.
 */
package unnamed;

import android.content.Context;

public class DisplayUtils {

    /**
     * Rounds to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // For example, 2.5 dp at density 1.5 gives 3.75, which rounds to 4 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
