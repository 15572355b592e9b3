package events;

import com.rennonix.color.by.number.model.Level;

/**
 * A rewarded video lowered the cost of a level.
 */
public class RewardedLevelEvent {

    private final Level level;

    public RewardedLevelEvent(Level level) {
        this.level = level;
    }
}
