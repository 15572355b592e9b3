/* Stand-in for com.google.android.gms.common.api.Scope (play-services-base, AAR-only): an OAuth
 * scope; sign-in grants every scope, so its name goes unused. */
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(String scopeUri) {
    }
}
