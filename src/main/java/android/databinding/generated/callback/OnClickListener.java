/*
 * Forwards each view click to the owning binding along with a fixed source id. One binding can
 * route many listeners through its single _internalCallbackOnClick and tell the clicks apart by
 * that id.
 */
package android.databinding.generated.callback;

/**
 * Click listener a binding sets on its views; it hands each click back to the binding with the
 * source id of the expression it stands for.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
