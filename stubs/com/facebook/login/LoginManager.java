/* Stand-in for com.facebook.login.LoginManager (facebook-login, AAR-only). No Facebook servers or
 * app: a login completes with the account the system property "signin.facebook.account" names, as
 * "id,email,name" (e.g. -Dsignin.facebook.account=f7,bob@example.com,Bob); its access token is the
 * id. Unset, the login reports onCancel. The registered callback is called on the main looper. */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** {id, email, name} from "signin.facebook.account", or null. */
    public static String[] configuredAccount() {
        String setting = System.getProperty("signin.facebook.account");
        if (setting == null || setting.isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",", 3);
        return new String[]{parts[0], parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null};
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Nothing is kept between logins, so there is nothing to forget. */
    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    private void logIn() {
        FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            String[] account = configuredAccount();
            if (account == null) {
                target.onCancel();
            } else {
                target.onSuccess(new LoginResult(new AccessToken(account[0])));
            }
        });
    }
}
