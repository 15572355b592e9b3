package events;

/**
 * Unlock a level for diamonds.
 */
public class UnlockForDiamondsEvent {
}
