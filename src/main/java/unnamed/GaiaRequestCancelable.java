/*
 * Holds a request's cancel state so that cancel() can be called before or after the request client
 * attaches its listener.
 */
package unnamed;

/**
 * Lets the caller of a request cancel it; the request client hands over its cancel listener once
 * the call is sent.
 */
public class GaiaRequestCancelable {
    private OnActionListener cancelListener;
    private boolean canceled;

    /**
     * Synchronisation keeps setCancelListener and cancel from interleaving, so a cancel is never
     * lost between setting the flag and reading the listener.
     */
    public synchronized void setCancelListener(OnActionListener cancelListener) {
        this.cancelListener = cancelListener;
        // A cancel asked for before the call was sent reaches it now.
        if (canceled && cancelListener != null) {
            cancelListener.onAction();
        }
    }

    public synchronized void cancel() {
        canceled = true;
        if (cancelListener != null) {
            // Every call to cancel invokes the listener again, because the flag is never checked
            // here.
            cancelListener.onAction();
        }
    }
}
