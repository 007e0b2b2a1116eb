package unnamed;

/**
 * Base of the events that Gaia hands to every mounted component.
 */
public class Event {
}
