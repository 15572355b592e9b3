package events;

import com.rennonix.color.by.number.model.Level;

/**
 * A level was finished, and whether it earned a key. Posted sticky, so it reaches the main
 * screen once that is back in front.
 */
public class LevelWonEvent {

    private final Level level;
    private final boolean keyEarned;

    public LevelWonEvent(Level level, boolean keyEarned) {
        this.level = level;
        this.keyEarned = keyEarned;
    }

    public boolean isKeyEarned() {
        return keyEarned;
    }
}
