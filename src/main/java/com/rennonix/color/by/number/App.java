package com.rennonix.color.by.number;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.FirebaseApp;
import com.rennonix.color.by.number.api.APIService;
import com.rennonix.color.by.number.api.ServiceGenerator;
import com.rennonix.color.by.number.ui.activity.LoadingActivity;

import app.media.AppPrefs;
import app.media.GameSession;
import app.media.ReminderNotifications;
import app.media.RemoteConfigManager;

/**
 * The application: the shared context, the preferences behind AppPrefs, the sync API client with
 * its stored token, and the start-up work that no screen does (the activity counter behind
 * GameSession and the first reminder alarm).
 */
public class App extends Application {

    private static final String TOKEN_KEY = "api_token";

    private static App instance;

    private APIService apiService;
    private Object billingClient;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        registerActivityLifecycleCallbacks(GameSession.getInstance());
        // scheduleReminder counts every call, and the receiver reschedules after each reminder, so
        // only the very first start sets the first alarm.
        if (AppPrefs.getNotificationCount() == 0) {
            ReminderNotifications.scheduleReminder();
        }
    }

    /**
     * Called once the splash screen is inflated. A fresh remote config instance fetches and
     * activates the remote values over the XML defaults.
     */
    public void initSdks() {
        RemoteConfigManager.reset();
    }

    public SharedPreferences getStorage() {
        return getSharedPreferences("app_prefs", MODE_PRIVATE);
    }

    /**
     * The one billing client every shop activity builds its checkout on (le.l_2.c). The billing
     * library is a stand-in that takes any object here, so the client is a plain shared object.
     */
    public synchronized Object getBillingClient() {
        if (billingClient == null) {
            billingClient = new Object();
        }
        return billingClient;
    }

    /**
     * Built on first use with the stored token; saveToken drops it so the next call sends the new
     * token.
     */
    public synchronized APIService getApiService() {
        if (apiService == null) {
            apiService = ServiceGenerator.createService(APIService.class, getStorage().getString(TOKEN_KEY, null));
        }
        return apiService;
    }

    public synchronized void saveToken(String token) {
        getStorage().edit().putString(TOKEN_KEY, token).commit();
        apiService = null;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Logout: forgets the Facebook/Google and Play Games accounts with their sync flags, the API
     * token (the next sync registers a new user), and signs out of both providers.
     */
    public void clearSession() {
        getStorage().edit()
                .remove("logged_in_facebook_id")
                .remove("logged_in_email")
                .remove("logged_in_name")
                .remove("PREFS_IS_FACEBOOK_LOGIN")
                .remove("logged_in_facebook_id_is_synchronized")
                .remove("play_games_user_id")
                .remove("play_games_user_email")
                .remove("play_games_user_name")
                .remove("logged_in_play_games_is_synchronized")
                .commit();
        saveToken(null);
        LoginManager.getInstance().logOut();
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    /**
     * Starts LoadingActivity again shortly after this process has been killed.
     */
    public void restartApp() {
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
