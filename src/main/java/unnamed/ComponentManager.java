/*
 * Keeps a process-wide, name-keyed set of mounted components, drives their mount and demount
 * callbacks, and broadcasts events to all of them. Every public method synchronizes on the single
 * instance.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public class ComponentManager {
    private HashMap<String, Component> components = new HashMap<>();

    private ComponentManager() {

    }

    public static ComponentManager getInstance() {

        return Holder.INSTANCE;
    }

    public synchronized void mountComponent(Component component) {
        // A null component or an empty name is rejected with NullPointerException before any state
        // changes.
        if (component == null || TextUtils.isEmpty(component.name())) {
            throw new NullPointerException();
        }

        String cName = component.name();
        // Mounting a second component under a taken name first demounts the old one, so its
        // onDemount runs before the newcomer's onMount.
        if (components.containsKey(cName) && components.get(cName) != null) {
            unmountComponent(cName);
        }
        components.put(cName, component);
        component.onMount();
    }

    /**
     * Calls onDemount and removes the entry from the map.
     */
    public synchronized void unmountComponent(String cName) {
        if (components.get(cName) != null) {
            components.get(cName).onDemount();
            components.remove(cName);
        }
    }

    public synchronized void dispatchEvent(Event event) {
        if (event == null) {
            throw new NullPointerException();
        }

        // Delivery order follows HashMap iteration and is unspecified, and handlers run while the
        // lock is held.
        for (Component component : components.values()) {
            component.onEvent(event);
        }
    }

    static class Holder {
        private static ComponentManager INSTANCE = new ComponentManager();
    }
}
