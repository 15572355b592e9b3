package events;

/**
 * Not enough keys to unlock the daily picture.
 */
public class NoEnoughKeysEvent {
}
