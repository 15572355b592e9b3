/* Stand-in for c6.b_2, the code's renamed GoogleSignInResult (play-services-auth, not served), kept
 * under the name the code uses: b = isSuccess, a = getSignInAccount. */
package c6;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class b_2 {
    private final GoogleSignInAccount account;

    public b_2(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean b() {
        return account != null;
    }

    public GoogleSignInAccount a() {
        return account;
    }
}
