/*
 * Names a native function that the script can call through the bridge and then handles its parsed
 * data.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A native function the page's script calls by name through JsBridge.
 */
public interface JsHandler {
    /**
     * This name is the key under which JsHandlerRegistry stores the handler.
     */
    String getName();

    void handle(Page.PageContext c, JSONObject data, JsCallback callback);
}
