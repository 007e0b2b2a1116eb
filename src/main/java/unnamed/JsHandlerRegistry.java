/*
 * Maps handler names to handlers for one page, and JsBridge looks messages up in it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The JsHandlers of one page, by name; a later handler with the same name replaces the earlier.
 */
public class JsHandlerRegistry {
    private final Map<String, JsHandler> handlers = new HashMap<>();

    public void register(JsHandler handler) {
        handlers.put(handler.getName(), handler);
    }

    public JsHandler get(String name) {
        // Unknown names return null, which JsBridge logs and ignores.
        return handlers.get(name);
    }
}
