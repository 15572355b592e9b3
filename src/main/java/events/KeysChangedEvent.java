package events;

/**
 * The key count changed; subscribers re-read it.
 */
public class KeysChangedEvent {

    private final int count;

    public KeysChangedEvent(int count) {
        this.count = count;
    }
}
