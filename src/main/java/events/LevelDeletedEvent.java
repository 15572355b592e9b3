/*
 * Immutable wrapper holding the Level whose progress was removed. The constructor sets it once,
 * and getLevel returns it.
 */
package events;

import com.rennonix.color.by.number.model.Level;

/**
 * A level's progress was deleted.
 */
public class LevelDeletedEvent {

    private final Level level;

    public LevelDeletedEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
