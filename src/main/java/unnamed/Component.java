/*
 * Lifecycle and event callbacks for a pluggable module; ComponentManager keys components by
 * name().
 */
package unnamed;

public interface Component {

    String name();

    void onMount();

    void onDemount();

    void onForeground();

    void onWillForeground();

    void onWillBackground();

    void onBackground();

    void onEvent(Event event);
}
