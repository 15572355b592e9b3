/*
 * Immutable pair of a vector download fraction and the level name it reports on. The constructor
 * stores both without checking that the fraction is in range.
 */
package events;

/**
 * Download progress (0..1) of a vector level's file.
 */
public class VectorProgressEvent {

    private final float progress;
    private final String levelName;

    public VectorProgressEvent(float progress, String levelName) {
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
