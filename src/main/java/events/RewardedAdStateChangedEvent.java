package events;

/**
 * A rewarded or interstitial ad finished loading or failed.
 */
public class RewardedAdStateChangedEvent {
}
