package events;

/**
 * Redraw the jigsaw cards.
 */
public class RefreshEvent {
}
