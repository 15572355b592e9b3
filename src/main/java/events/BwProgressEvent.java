/*
 * An immutable event that pairs a level name with that level's line-art download progress for
 * subscribers to read.
 */
package events;

/**
 * Download progress (0..1) of a level's line-art file.
 */
public class BwProgressEvent {

    private final float progress;
    private final String levelName;

    public BwProgressEvent(float progress, String levelName) {
        this.progress = progress;
        this.levelName = levelName;
    }

    public float getProgress() {
        return progress;
    }

    public String getLevelName() {
        return levelName;
    }
}
