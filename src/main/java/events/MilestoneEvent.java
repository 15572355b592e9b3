package events;

/**
 * The painting passed a progress milestone.
 */
public class MilestoneEvent {
}
