package events;

/**
 * Hides the tutorial hand on the main screen.
 */
public class HideTutorialHandEvent {
}
