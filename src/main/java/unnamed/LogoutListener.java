package unnamed;

/**
 * Handed to the user center's loginOut.
 */
public interface LogoutListener {
}
