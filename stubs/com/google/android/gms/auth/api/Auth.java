/* Stand-in for com.google.android.gms.auth.api.Auth (play-services-auth, not served): its
 * GoogleSignInApi reads a sign-in activity's result like GoogleSignIn.getSignedInAccountFromIntent. */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.Task;

public final class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    /** The type of Auth.GoogleSignInApi; the code never names it. */
    public static final class SignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            return new GoogleSignInResult(task.isSuccessful() ? task.getResult() : null);
        }
    }
}
