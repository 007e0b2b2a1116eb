// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.internet.core;

/**
 * Base of the typed replies; BeanRequestFactory fills the subclass fields from the JSON reply.
 */
public class ResponseBase {
}
