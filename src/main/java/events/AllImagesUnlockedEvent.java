package events;

/**
 * The premium state was reloaded from the purchases.
 */
public class AllImagesUnlockedEvent {
}
