/*
 * Event subclass carrying one public, mutable enabled flag.
 */
package unnamed;

public class EnabledEvent extends Event {
    public boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
