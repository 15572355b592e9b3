/* Stand-in for com.facebook.FacebookException (facebook-core, AAR-only). */
package com.facebook;

public class FacebookException extends RuntimeException {
}
