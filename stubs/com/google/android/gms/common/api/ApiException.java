/* Stand-in for com.google.android.gms.common.api.ApiException (play-services-base, AAR-only): a
 * failed Play services call with its status code (4 = SIGN_IN_REQUIRED, 12501 = sign-in
 * cancelled). */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
