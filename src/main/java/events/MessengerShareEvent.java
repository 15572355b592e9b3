package events;

/**
 * Asks for a Messenger share.
 */
public class MessengerShareEvent {
}
