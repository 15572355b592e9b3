/* Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served): a
 * received push message with its extras. */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
