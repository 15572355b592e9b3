/* Stand-in for com.facebook.AccessToken (facebook-core, AAR-only). The login stand-in uses the
 * account id as the token string. */
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
