package events;

import com.rennonix.color.by.number.model.Level;

/**
 * Unlock the daily level with keys.
 */
public class UnlockWithKeysEvent {

    private final Level level;

    public UnlockWithKeysEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
