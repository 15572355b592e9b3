/* Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (firebase-perf, not
 * served): enqueues the real OkHttp call; nothing is measured. */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
