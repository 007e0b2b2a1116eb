/*
 * Returns a new ViewGroup.LayoutParams on each call for wrap-content, full-size, or full-width
 * with wrapped height, so callers may change one freely.
 */
package unnamed;

import android.view.ViewGroup;

public class LayoutParamsFactory {

    public static ViewGroup.LayoutParams wrapContentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static ViewGroup.LayoutParams matchParentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static ViewGroup.LayoutParams matchWidthParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
