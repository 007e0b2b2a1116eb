/*
 * Callback that receives one Startable item of type T.
 */
package unnamed;

public interface TaskCallback<T extends Startable> {

    void accept(T item);
}
