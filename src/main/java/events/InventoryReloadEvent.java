package events;

/**
 * The billing inventory reload ended, with an error or null.
 */
public class InventoryReloadEvent {

    private final Exception error;

    public InventoryReloadEvent(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }
}
