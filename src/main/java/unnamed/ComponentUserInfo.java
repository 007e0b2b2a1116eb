package unnamed;

/**
 * The user info a component hands out through its service.
 */
public class ComponentUserInfo {
}
