package events;

/**
 * The keys icon was tapped; the main screen explains keys.
 */
public class OpenKeysShopEvent {
}
