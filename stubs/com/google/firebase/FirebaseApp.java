/* Stand-in for com.google.firebase.FirebaseApp (firebase-common, AAR-only): holds the application
 * context for the other Firebase stand-ins. The app calls initializeApp(this) in its onCreate (the
 * library's start-up provider is not run under Robolectric); until then getInstance throws, as the
 * library's does. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
