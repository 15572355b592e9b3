package events;

import com.rennonix.color.by.number.model.Level;

/**
 * A level's state changed; its card redraws.
 */
public class LevelUpdatedEvent {

    private final Level level;

    public LevelUpdatedEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
