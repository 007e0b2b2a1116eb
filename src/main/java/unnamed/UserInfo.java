package unnamed;

/**
 * The signed-in forum user as the user center reports it.
 */
public class UserInfo {
}
