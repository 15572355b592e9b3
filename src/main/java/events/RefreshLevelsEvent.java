package events;

/**
 * Redraw every level card.
 */
public class RefreshLevelsEvent {
}
