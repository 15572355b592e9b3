package events;

/**
 * Asks for a Facebook share.
 */
public class FacebookShareEvent {
}
