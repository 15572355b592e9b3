/* Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served): a
 * received push message; the code reads nothing from it. */
package com.google.firebase.messaging;

public class RemoteMessage {
}
