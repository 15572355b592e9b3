/*
 * Immutable wrapper carrying the Level to start. The constructor stores it, and getLevel hands it
 * back unchanged.
 */
package events;

import com.rennonix.color.by.number.model.Level;

/**
 * Start this unlocked level.
 */
public class OpenLevelEvent {

    private final Level level;

    public OpenLevelEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
