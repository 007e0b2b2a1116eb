/*
 * Null-safe unboxing for binding expressions, so an Integer that was never set reads as 0 instead
 * of throwing.
 */
package android.databinding;

/**
 * Helpers the generated bindings call from their expressions.
 */
public class DynamicUtil {
    /**
     * Unboxes a value read from an observable field; null gives 0.
     */
    public static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : (int)boxed;
    }
}
