package events;

/**
 * Progress of a sync, in percent.
 */
public class SyncProgressEvent {

    private final int progress;

    public SyncProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
