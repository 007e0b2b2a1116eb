/*
 * Contract for a title bar view: title text, a back-click listener, an optional right action, a
 * custom view, and reset.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;

public interface TitleBar {
    interface OnBackClickListener {
        void onBackClick();
    }

    void setTitle(String title);

    void setOnBackClickListener(OnBackClickListener listener);

    void setRightAction(View view, @Nullable View.OnClickListener listener);

    void reset();

    void setCustomView(View view);
}
