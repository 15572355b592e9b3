/* Stand-in for com.google.android.gms.ads.AdError (play-services-ads, not served). Only an
 * interstitial whose show a test made fail makes one. */
package com.google.android.gms.ads;

public class AdError {
    public String getMessage() {
        return null;
    }
}
