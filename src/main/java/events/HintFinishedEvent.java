package events;

/**
 * A hint animation ended.
 */
public class HintFinishedEvent {
}
