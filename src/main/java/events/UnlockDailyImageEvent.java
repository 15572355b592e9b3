package events;

/**
 * The daily picture was unlocked with keys.
 */
public class UnlockDailyImageEvent {
}
