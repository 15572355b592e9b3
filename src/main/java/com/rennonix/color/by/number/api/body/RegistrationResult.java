/*
 * Register reply; its token is saved and returned to the authenticator.
 */
package com.rennonix.color.by.number.api.body;

public class RegistrationResult {

    private String token;

    public String getToken() {
        return token;
    }
}
