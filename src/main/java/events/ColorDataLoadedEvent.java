package events;

/**
 * The catalogue is loaded.
 */
public class ColorDataLoadedEvent {
}
