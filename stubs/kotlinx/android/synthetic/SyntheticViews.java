// Stand-in helper for the Kotlin Android Extensions synthetic properties: finds a view by id in a
// view, a dialog or a fragment's view. Being Java, it hands Kotlin the same platform types the
// plugin gave; a fragment without a view gives null.
package kotlinx.android.synthetic;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

public final class SyntheticViews {
    private SyntheticViews() {
    }

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }

    public static <T extends View> T find(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        // The stub looks the view up again on every call, while the plugin kept the views it found
        // in a cache for each fragment.
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
