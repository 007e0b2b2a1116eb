// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.internet.core;

/**
 * Listener an HttpClientInterface keeps for its requests; the client in use only stores it.
 */
public interface HttpRequestHookListener {
}
