package events;

/**
 * Not enough diamonds.
 */
public class NeedMoreDiamondsEvent {
}
