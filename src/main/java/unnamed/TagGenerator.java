/*
 * Supplies a string tag through generateTag; the shown code does not use it.
 */
package unnamed;

public interface TagGenerator {

    String generateTag();
}
