/*
 * Receives a single callback when a login is required.
 */
package unnamed;

/**
 * Asked to show the host app's login when the forum needs a signed-in user.
 */
public interface NeedLoginListener {
    void onNeedLogin();
}
