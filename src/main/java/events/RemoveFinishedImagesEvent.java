/*
 * Holds the setting's new on or off value, fixed at construction.
 */
package events;

/**
 * The hide-finished-pictures setting changed.
 */
public class RemoveFinishedImagesEvent {

    private final boolean remove;

    public RemoveFinishedImagesEvent(boolean remove) {
        this.remove = remove;
    }
}
