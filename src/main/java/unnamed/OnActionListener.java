/*
 * Callback that pairs a yes-or-no check with the action it guards.
 */
package unnamed;

public interface OnActionListener {
    boolean canProceed();

    void onAction();
}
