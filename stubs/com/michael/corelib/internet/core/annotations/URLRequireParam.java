// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.internet.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value fills the ${name} placeholder of the @RestMethodUrl template.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface URLRequireParam {
    String value();
}
