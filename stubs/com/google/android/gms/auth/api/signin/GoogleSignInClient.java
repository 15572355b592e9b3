/* Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth, not
 * served). The sign-in intent opens SignInHubActivity, which answers with the account the setting
 * names (see GoogleSignIn); a silent sign-in completes with that account or fails with
 * ApiException 4 (SIGN_IN_REQUIRED); signing out forgets the last signed-in account. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.configuredAccount();
        if (account == null) {
            return Tasks.forException(new ApiException(4));
        }
        GoogleSignIn.lastSignedIn = account;
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastSignedIn = null;
        return Tasks.forResult(null);
    }
}
