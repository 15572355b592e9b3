package events;

/**
 * The hint count changed; subscribers re-read it.
 */
public class HintsChangedEvent {

    private final int count;

    public HintsChangedEvent(int count) {
        this.count = count;
    }
}
