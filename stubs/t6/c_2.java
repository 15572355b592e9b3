/* Stand-in for t6.c_2, the code's renamed com.google.android.gms.games.Games (play-games, not
 * served), kept under the name the code uses: a(Activity, account) = getGamesClient, whose
 * a(View) = setViewForPopups. No games service, so no popups are ever shown. */
package t6;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class c_2 {
    public static GamesClient a(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /** GamesClient; the code never names its type. */
    public static final class GamesClient {
        public void a(View view) {
        }
    }
}
