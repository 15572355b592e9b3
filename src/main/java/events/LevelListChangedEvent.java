package events;

/**
 * Several levels changed at once.
 */
public class LevelListChangedEvent {
}
