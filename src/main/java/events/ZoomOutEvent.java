package events;

/**
 * The board zoomed back out.
 */
public class ZoomOutEvent {
}
