/* Stand-in for a6.a_2, the code's renamed com.google.android.gms.auth.api.Auth (play-services-auth,
 * not served), kept under the name the code uses: field b = GoogleSignInApi, whose
 * a(Intent) = getSignInResultFromIntent reads a sign-in activity's result like
 * GoogleSignIn.getSignedInAccountFromIntent. */
package a6;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import c6.b_2;

public final class a_2 {
    public static final SignInApi b = new SignInApi();

    /** Auth.GoogleSignInApi; the code never names its type. */
    public static final class SignInApi {
        public b_2 a(Intent data) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            return new b_2(task.isSuccessful() ? task.getResult() : null);
        }
    }
}
