/* Stand-in for com.google.android.gms.auth.api.signin.internal.SignInHubActivity (play-services-auth,
 * not served): the screen a sign-in intent opens. It answers at once: RESULT_OK with the account
 * that "signin.google.account" names (see GoogleSignIn), else RESULT_CANCELED. Needs an <activity>
 * entry in the manifest, as the library's own manifest gives it. */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.configuredAccount();
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(GoogleSignIn.EXTRA_ID, account.getId())
                    .putExtra(GoogleSignIn.EXTRA_EMAIL, account.getEmail())
                    .putExtra(GoogleSignIn.EXTRA_NAME, account.getDisplayName()));
        }
        finish();
    }
}
