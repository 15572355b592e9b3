package events;

/**
 * The board zoomed in.
 */
public class ZoomInEvent {
}
