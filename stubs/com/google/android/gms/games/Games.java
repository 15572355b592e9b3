/* Stand-in for com.google.android.gms.games.Games (play-games, not served). No games service, so
 * no popups are ever shown. */
package com.google.android.gms.games;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /** The type getGamesClient returns; the code never names it. */
    public static final class GamesClient {
        public void setViewForPopups(View view) {
        }
    }
}
