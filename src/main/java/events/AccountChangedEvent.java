package events;

/**
 * The signed-in account changed.
 */
public class AccountChangedEvent {
}
