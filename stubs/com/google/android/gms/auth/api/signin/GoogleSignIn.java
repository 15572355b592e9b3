/* Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, not
 * served). No Google servers: the account is the one the system property
 * "signin.google.account" names, as "id,email,name" (e.g. -Dsignin.google.account=g42,ann@example.com,Ann).
 * Unset, every sign-in reports cancelled (ApiException 12501) and a silent one SIGN_IN_REQUIRED.
 * Play Games and the old Auth API sign in with the same account. The last signed-in
 * account is kept for the process only. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Extras the sign-in activity puts into its result. */
    public static final String EXTRA_ID = "signin.id";
    public static final String EXTRA_EMAIL = "signin.email";
    public static final String EXTRA_NAME = "signin.name";

    static GoogleSignInAccount lastSignedIn;

    /** The account "signin.google.account" names, or null. */
    public static GoogleSignInAccount configuredAccount() {
        String setting = System.getProperty("signin.google.account");
        if (setting == null || setting.isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",", 3);
        return new GoogleSignInAccount(parts[0], parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(12501));
        }
        lastSignedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME));
        return Tasks.forResult(lastSignedIn);
    }
}
