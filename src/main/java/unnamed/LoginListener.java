/*
 * Receives a single callback after a successful login.
 */
package unnamed;

/**
 * Told when a login started through the user center has succeeded.
 */
public interface LoginListener {
    void onSuccess();
}
