/*
 * Single-method contract for anything that can be started; it bounds the task callback types.
 */
package unnamed;

public interface Startable {

    void start();
}
