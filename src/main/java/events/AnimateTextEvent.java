package events;

/**
 * Asks the game screen to animate its text.
 */
public class AnimateTextEvent {
}
