package events;

/**
 * Asks the shop to consume all purchases.
 */
public class ConsumeAllEvent {
}
