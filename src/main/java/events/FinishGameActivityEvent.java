package events;

/**
 * Asks the game screen to close.
 */
public class FinishGameActivityEvent {
}
