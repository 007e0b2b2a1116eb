/*
 * Event subclass whose nested Marker annotation is discarded after compilation.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MarkerEvent extends Event {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {
    }
}
