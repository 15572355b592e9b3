package events;

/**
 * The finished levels were merged from a sync.
 */
public class FinishedLevelsUpdatedEvent {
}
