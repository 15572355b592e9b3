package events;

/**
 * Open the premium shop.
 */
public class ShopOpenEvent {
}
