package events;

import com.rennonix.color.by.number.model.Level;

/**
 * Unlock a level by watching a rewarded video.
 */
public class UnlockWithVideoEvent {

    private final Level level;

    public UnlockWithVideoEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
