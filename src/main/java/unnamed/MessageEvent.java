/*
 * Event subclass carrying one public, mutable message string, which may be null.
 */
package unnamed;

public class MessageEvent extends Event {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
