package events;

/**
 * A rewarded ad closed without a reward.
 */
public class RewardedAdClosedEvent {
}
