package events;

/**
 * The paint bucket count changed; subscribers re-read it.
 */
public class BucketsChangedEvent {

    private final int count;

    public BucketsChangedEvent(int count) {
        this.count = count;
    }
}
