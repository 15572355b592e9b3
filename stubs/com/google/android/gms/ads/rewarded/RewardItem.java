/* Stand-in for com.google.android.gms.ads.rewarded.RewardItem (play-services-ads, not served); the
 * code only receives it. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
