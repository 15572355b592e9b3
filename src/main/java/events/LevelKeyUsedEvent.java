package events;

import com.rennonix.color.by.number.model.Level;

/**
 * Keys were offered for a level and accepted.
 */
public class LevelKeyUsedEvent {

    private final Level level;

    public LevelKeyUsedEvent(Level level) {
        this.level = level;
    }
}
