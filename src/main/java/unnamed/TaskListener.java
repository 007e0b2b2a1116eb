/*
 * Listener that receives one Startable item, shaped like TaskCallback.
 */
package unnamed;

public interface TaskListener<T extends Startable> {

    void accept(T item);
}
