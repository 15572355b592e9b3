package events;

/**
 * A rewarded video was watched to the end.
 */
public class RewardedVideoRewardEvent {
}
