package unnamed;

/**
 * Thrown when a service name is registered a second time without being removed first.
 */
public class DuplicateServiceException extends RuntimeException {
}
