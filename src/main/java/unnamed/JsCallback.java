/*
 * Carries a JsHandler's answer back to the script call that started it.
 */
package unnamed;

/**
 * Sends a JsHandler's answer back to the script call that started it.
 */
public interface JsCallback {
    void respond(String response);
}
