package events;

/**
 * The list of products on sale changed.
 */
public class SaleListChangedEvent {
}
