package events;

/**
 * The catalogue levels were refreshed.
 */
public class LevelsUpdatedEvent {
}
