/* Stand-in for com.facebook.GraphRequest (facebook-core, AAR-only). No Graph server: "me" answers
 * from the account the login stand-in uses ("signin.facebook.account", see LoginManager): the id
 * and the requested fields among name and email. With no account the object is null. The
 * callback runs on the main looper, as executeAsync's does. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String[] account = LoginManager.configuredAccount();
            if (account == null) {
                callback.onCompleted(null, new GraphResponse());
                return;
            }
            String fields = parameters.getString("fields", "name,email");
            JSONObject me = new JSONObject();
            try {
                me.put("id", account[0]);
                if (fields.contains("email") && account[1] != null) {
                    me.put("email", account[1]);
                }
                if (fields.contains("name") && account[2] != null) {
                    me.put("name", account[2]);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse());
        });
    }
}
