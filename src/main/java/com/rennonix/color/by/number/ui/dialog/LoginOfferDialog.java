/*
 * Offers Facebook or Google sign-in in a dimmed full-theme dialog, then saves the chosen account
 * through AppPrefs, logs analytics and swaps the buttons for a success message and icon. Both
 * sign-in flows start activities on the host Activity, so their results land there, and the host
 * must pass them to onActivityResult for anything to be saved. Google results are recognised by
 * request code 7531, and every other code goes to the Facebook CallbackManager. Facebook login
 * finishes with an asynchronous Graph request for name and email before the profile is stored.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.common.api.ApiException;
import app.media.Analytics;
import app.media.AppPrefs;

public class LoginOfferDialog extends AppCompatDialog {
    /**
     * Host activity: it launches both sign-in screens, receives their results and owns the toasts,
     * so it must outlive the login flow.
     */
    private Activity activity;
    /**
     * Created in the constructor, so it exists before any Facebook login starts; it receives every
     * forwarded result that is not a Google one.
     */
    private CallbackManager callbackManager;

    private GoogleSignInClient googleSignInClient;

    @BindView
    View socialButtonsContainer;

    @BindView
    Button facebookButton;

    @BindView
    Button googleButton;

    @BindView
    ImageView loginCompleteIcon;

    @BindView
    TextView socialText;

    /**
     * A dialog has no activity-result callback of its own, so the host Activity must call this
     * from its onActivityResult for either login to complete.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must match the request code passed to startActivityForResult in loginWithGoogle; any
        // other code is treated as a Facebook result.
        if (requestCode == 7531) {
            // A cancelled Google sign-in (any non-OK result) does nothing, leaving the buttons in
            // place.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Throws ApiException when sign-in failed. Then nothing is saved and the
                    // buttons stay visible, so the user can retry.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                    // Google passes false as the last argument while the Facebook path passes
                    // true; updateLoginUi chooses its icon from AppPrefs.isFacebookLogin().
                    AppPrefs.saveFacebookLogin(account.getId(), account.getEmail(), account.getDisplayName(), false);
                    // The event variant depends on whether the offer was opened from the purchase
                    // path (isLoginOfferRequested) or the games-count path.
                    Analytics.logEvent(AppPrefs.isLoginOfferRequested() ? Analytics.Event.GoogleLoginDialogPurchase : Analytics.Event.GoogleLoginDialogGamesCount);
                    updateLoginUi();
                } catch (ApiException exception) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + exception.getStatusCode());
                    exception.printStackTrace();
                }
            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared end step of both logins: hides the buttons, shows the success text and picks the
     * provider icon from the stored login type.
     */
    private void updateLoginUi() {
        socialButtonsContainer.setVisibility(View.GONE);

        socialText.setText(R.string.social_login_success_text);
        loginCompleteIcon.setVisibility(View.VISIBLE);
        loginCompleteIcon.setImageResource(AppPrefs.isFacebookLogin() ? R.drawable.facebook_logged_in : R.drawable.google_logged_in);
    }

    public LoginOfferDialog(Activity activity) {
        super(activity, R.style.AppTheme);
        this.activity = activity;
        setContentView(R.layout.dialog_login_offer);
        setCancelable(true);

        // Must follow setContentView, since binding looks up the annotated views in the content
        // just set; before it every bound field is null.
        ButterKnife.bind(this);

        Analytics.logEvent(AppPrefs.isLoginOfferRequested() ? Analytics.Event.LoginDialogShownPurchase : Analytics.Event.LoginDialogShownGamesCount);

        // A transparent window background lets the layout draw its own shape, and FLAG_DIM_BEHIND
        // makes the 0.8 dim amount apply to the screen behind.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        callbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    @OnClick
    public void loginWithFacebook() {
        // Without a connection only a short toast is shown and no login screen starts.
        if (App.getInstance().isNetworkAvailable()) {

            LoginManager loginManager = LoginManager.getInstance();

            // The callback is registered on the shared LoginManager instance with this dialog's
            // CallbackManager at each tap, just before login starts.
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    // Skips the toast once the host activity is finishing, since it is used as the
                    // toast context.
                    if (!activity.isFinishing()) {
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    error.printStackTrace();
                }

                // Runs when the Graph request returns; a null profile saves nothing and leaves the
                // UI as onSuccess left it.
                private void saveProfile(LoginResult loginResult, JSONObject fbProfile, GraphResponse fbResponse) {
                    if (fbProfile != null) {
                        String token = loginResult.getAccessToken().getToken();
                        String email = null;
                        String name = null;

                        // getString throws when a field is absent, for example when the user
                        // declined email, so that value stays null and is stored as null.
                        try {
                            email = fbProfile.getString("email");
                        } catch (JSONException e) {
                            //do nothing
                        }

                        try {
                            name = fbProfile.getString("name");
                        } catch (JSONException e) {
                            //do nothing
                        }

                        // The access token, not a user id, is stored as the first value, with true
                        // as the last argument.
                        AppPrefs.saveFacebookLogin(token, email, name, true);
                        Analytics.logEvent(AppPrefs.isLoginOfferRequested() ? Analytics.Event.FacebookLoginDialogPurchase : Analytics.Event.FacebookLoginDialogGamesCount);
                        updateLoginUi();
                    }
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Buttons are hidden at once so they cannot be tapped again while the profile
                    // request is in flight.
                    socialButtonsContainer.setVisibility(View.GONE);
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                            (fbProfile, fbResponse) -> saveProfile(loginResult, fbProfile, fbResponse));

                    Bundle parameters = new Bundle();
                    // Asks the Graph API for just the two fields that saveProfile reads.
                    parameters.putString("fields", "name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            });

            // Opens the Facebook login flow on the host activity; its result comes back through
            // onActivityResult to callbackManager.
            loginManager.logInWithReadPermissions(activity, Collections.singletonList("email"));
        } else {

            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void loginWithGoogle() {
        if (App.getInstance().isNetworkAvailable()) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // Started on the activity, not the dialog, so the result is delivered to the activity
            // with code 7531.
            activity.startActivityForResult(signInIntent, 7531);
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick
    void onCloseClick() {
        dismiss();
    }
}
