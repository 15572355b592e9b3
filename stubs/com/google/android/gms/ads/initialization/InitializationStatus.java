/* Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads,
 * not served); the code only passes it on. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
