/* Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads, not served). The ad
 * stand-ins always load, so none is ever made. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
