/*
 * Runs the settings screen. It shows each on/off preference from AppPrefs as an icon and flips the
 * stored value on tap, and lets the user sign in with Google or Facebook, log out or clear cached
 * levels. It also offers a shop list for buying premium and builds contact and data-deletion
 * emails. Subscribers take sync, inventory and unlock events while the fragment is registered on
 * EventBus, from onCreateView to onDestroyView. One shared loadingDialog field is reused by every
 * long step: each starter dismisses any earlier dialog before showing a new one, and each finisher
 * dismisses it and sets it to null.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.game.GameView;
import com.rennonix.color.by.number.model.ShopItem;
import com.rennonix.color.by.number.ui.activity.ShopActivity;
import com.rennonix.color.by.number.ui.adapter.ShopAdapter;
import com.rennonix.color.by.number.ui.dialog.DialogClearCache;
import com.rennonix.color.by.number.ui.dialog.DialogSelectHighlightPattern;
import com.rennonix.color.by.number.ui.dialog.LogoutDialog;
import com.rennonix.color.by.number.ui.dialog.LoadingDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import events.AccountChangedEvent;
import events.AllImagesUnlockedEvent;
import events.InventoryReloadEvent;
import events.PurchaseRequestEvent;
import events.RemoveFinishedImagesEvent;
import events.ShopOpenEvent;
import events.SyncProgressEvent;

import coloring.HighlightPattern;

import app.media.AppPrefs;
import app.media.Analytics;
import app.media.SoundManager;
import app.media.RemoteConfigManager;

public class SettingsFragment extends Fragment {

    /**
     * Created only in initLoginClients, so it stays null when a stored login exists at view
     * creation; loginWithFacebook registers its callback here, and onActivityResult hands it every
     * result whose code is not the Google sign-in one.
     */
    private CallbackManager facebookCallbackManager;

    /**
     * Built in initLoginClients with the email scope; loginWithGoogle gets its sign-in intent from
     * it.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Besides feeding the RecyclerView, its item view types drive the tablet grid's span lookup,
     * so it must be set before the list lays out.
     */
    private ShopAdapter shopAdapter;

    /**
     * ButterKnife.bind in onCreateView fills these bound views, so they may only be used after
     * that call and while the view exists.
     */
    @BindView
    ImageView soundsIcon;

    @BindView
    View soundsLayout;

    @BindView
    ImageView musicIcon;

    @BindView
    View musicLayout;

    @BindView
    ImageView notificationsIcon;

    @BindView
    View notificationsLayout;

    @BindView
    Button consumeBtn;

    @BindView
    View clearCache;

    @BindView
    ImageView vibrationIcon;

    @BindView
    ViewGroup vibrationLayout;

    @BindView
    ImageView shoutsIcon;

    @BindView
    ViewGroup shoutsLayout;

    @BindView
    ImageView selectIcon;

    @BindView
    ImageView highlightAreasPatternIcon;

    @BindView
    ImageView removeFinishedColorsIcon;

    @BindView
    ImageView removeFinishedImagesIcon;

    @BindView
    Button facebookButton;

    @BindView
    Button googleButton;

    @BindView
    View socialButtonsContainer;

    @BindView
    TextView socialText;

    @BindView
    ViewGroup loginCompletedRoot;

    @BindView
    ImageView loginCompleteIcon;

    @BindView
    RecyclerView recyclerView;

    @BindView
    Button purchaseSubscriptionBtn;

    @BindView
    ViewStub syncViewStub;

    @BindView
    TextView privacyText;

    @BindView
    TextView logoutBtn;

    /**
     * Shared progress dialog. Restore purchase, sync start, logout and cache clearing each replace
     * it; sync completion, inventory results and finished background tasks dismiss it and set it
     * to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * These dialogs are kept in fields so onDestroyView can dismiss any that are still open.
     */
    private LogoutDialog logoutDialog;
    private DialogSelectHighlightPattern highlightPatternDialog;
    private DialogClearCache clearCacheDialog;

    /**
     * Binds views, sets each icon from the stored preferences, picks the login or logged-in
     * layout, registers on EventBus and fills the shop list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must come before the update calls below, because each of them uses a bound view.
        ButterKnife.bind(this, rootView);

        // choose which icons (on/off) to present on open settings dialog
        updateMusicIcon(AppPrefs.isMusicEnabled());
        updateSoundsIcon(AppPrefs.isSoundEnabled());
        updateNotificationsIcon(AppPrefs.isNotificationsEnabled());
        updateRemoveFinishedColorsIcon(AppPrefs.isRemoveFinishedColors());
        updateRemoveFinishedImagesIcon(AppPrefs.isRemoveFinishedImages());
        updateVibrationIcon(AppPrefs.isVibrationSettings());
        updateShoutsIcon(AppPrefs.isShoutsSettings());
        updateSelectIcon(AppPrefs.isSelectSettings());
        updateHighlightPatternIcon();

        // With no stored login id the sign-in clients are built so the buttons work; otherwise the
        // logged-in panel is shown and both clients stay null.
        if (AppPrefs.getLoggedInFacebookId() == null) {
            initLoginClients();
        } else {
            showLoginCompleted();
        }

        // Paired with the unregister in onDestroyView, so handlers that touch bound views run only
        // while the view exists.
        EventBus.getDefault().register(this);

        // OR-ing in the underline flag keeps the paint flags the TextView already has.
        logoutBtn.setPaintFlags(logoutBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Remote config only decides whether the shouts row appears; the stored shouts setting is
        // left untouched either way.
        if (RemoteConfigManager.getInstance().isShowShouts()) {
            shoutsLayout.setVisibility(View.VISIBLE);
        } else {
            shoutsLayout.setVisibility(View.GONE);
        }

        // Without LinkMovementMethod, links in the privacy text would show but not respond to
        // taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        shopAdapter = new ShopAdapter(new ShopAdapter.OnShopItemClickListener() {
            @Override
            public void onPremiumClicked() {
                // The premium tile does not buy anything directly; it only posts ShopOpenEvent for
                // a subscriber to open the shop.
                EventBus.getDefault().post(new ShopOpenEvent());
            }

            @Override
            public void onItemSelected(ShopItem item) {
                // Posted sticky with type "inapp" and the item's SKU, so an EventBus subscriber
                // that registers after the post still receives the request.
                EventBus.getDefault().postSticky(new PurchaseRequestEvent("inapp", item.getSku()));
            }
        });

        RecyclerView.LayoutManager lm;
        // Tablets get a grid whose column count comes from resources; other devices get a single
        // horizontal row.
        if (App.getInstance().getResources().getBoolean(R.bool.tablet)) {
            final int spanCount = App.getInstance().getResources().getInteger(R.integer.shop_span_count);
            GridLayoutManager glm = new GridLayoutManager(rootView.getContext(), spanCount);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The premium row takes the full width and other items take one column each;
                    // with spanCount 3, the premium tile fills a row and the other items sit three
                    // to a row.
                    return shopAdapter.getItemViewType(position) == R.layout.shop_item_premium ? spanCount : 1;
                }
            });
            lm = glm;
            recyclerView.setLayoutManager(lm);
        } else {
            lm = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(lm);
        }

        recyclerView.setAdapter(shopAdapter);

        List<ShopItem> skuList = new ArrayList<>();
        // The only item is the lifetime premium SKU, with its price read from AppPrefs.
        skuList.add(new ShopItem("premiumversionlifetime", 0, 0, 3, AppPrefs.getSkuPrice("premiumversionlifetime"), R.drawable.blue_sticker_2, 0, "", R.drawable.bundle_1));
        shopAdapter.setItems(skuList);
        // Hides the shop at once if premium is already owned.
        updateRecyclerVisibility();

        return rootView;
    }

    /**
     * Unregisters first so no event arrives during teardown, then dismisses every open dialog so
     * none outlives the view it was shown over.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        if (highlightPatternDialog != null) {
            highlightPatternDialog.dismiss();
            highlightPatternDialog = null;
        }
        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Sound and select are linked: this sets select to the new sound value, and onSelectIconClick
     * forces sound on when select is turned on. Through these two handlers, select can be on only
     * while sound is on.
     */
    @OnClick
    void onSoundsClick() {
        // sound mode toggle
        boolean soundEnabled = !AppPrefs.isSoundEnabled();
        AppPrefs.setSoundEnabled(soundEnabled);
        updateSoundsIcon(soundEnabled);

        AppPrefs.setSelectSettings(soundEnabled);
        updateSelectIcon(soundEnabled);
    }

    // music mode toggle
    @OnClick
    void onMusicClick() {
        // Saves the new music state first, so SoundManager sees it when playback starts or stops
        // below.
        boolean musicEnabled = !AppPrefs.isMusicEnabled();
        AppPrefs.setMusicEnabled(musicEnabled);

        // When music is being turned on and filterUnplayedTracks finds nothing in the available
        // tracks, track index 0 is flagged as played before playback starts.
        if (musicEnabled && AppPrefs.filterUnplayedTracks(SoundManager.getAvailableTracks()).isEmpty()) {
            AppPrefs.setTrackPlayed(0, true);
        }

        updateMusicIcon(musicEnabled);

        if (musicEnabled) {
            SoundManager.playRandomTrack(-1);
        } else {
            SoundManager.stopMusic();
        }
    }

    /**
     * Only stores the flag and swaps the icon.
     */
    @OnClick
    void onNotificationsClick() {
        boolean notificationEnabled = !AppPrefs.isNotificationsEnabled();
        AppPrefs.setNotificationsEnabled(notificationEnabled);

        updateNotificationsIcon(notificationEnabled);
    }



    // vibration mode toggle
    @OnClick
    void onVibrationIconClick() {
        boolean vibrationEnabled = !AppPrefs.isVibrationSettings();
        AppPrefs.setVibrationSettings(vibrationEnabled);

        updateVibrationIcon(vibrationEnabled);
    }

    // shouts mode toggle
    @OnClick
    void onShoutsIconClick() {
        boolean shoutsEnabled = !AppPrefs.isShoutsSettings();
        AppPrefs.setShoutsSettings(shoutsEnabled);

        updateShoutsIcon(shoutsEnabled);
    }

    // select mode toggle
    @OnClick
    void onSelectIconClick() {
        // Turning select off leaves sound as it is; only turning it on changes sound, as below.
        boolean selectEnabled = !AppPrefs.isSelectSettings();
        AppPrefs.setSelectSettings(selectEnabled);

        updateSelectIcon(selectEnabled);

        // Turning on Select Icon should turn on Sounds Icon
        // called this to make the change in the view and prefs
        if (selectEnabled) {
            AppPrefs.setSoundEnabled(true);
            updateSoundsIcon(true);
        }
    }

    /**
     * Only the stored flag and its icon change here.
     */
    @OnClick
    void onRemoveFinishedColorsIconClick() {
        boolean removeFinishedColors = !AppPrefs.isRemoveFinishedColors();
        AppPrefs.setRemoveFinishedColors(removeFinishedColors);

        updateRemoveFinishedColorsIcon(removeFinishedColors);
    }

    private void updateRemoveFinishedColorsIcon(boolean removeFinishedColors) {
        if (removeFinishedColors) {
            removeFinishedColorsIcon.setImageResource(R.drawable.colors_icon_active_ripple);
        } else {
            removeFinishedColorsIcon.setImageResource(R.drawable.colors_icon_ripple);
        }
    }

    @OnClick
    void onRemoveFinishedImagesIconClick() {
        boolean removeFinishedImages = !AppPrefs.isRemoveFinishedImages();
        AppPrefs.setRemoveFinishedImages(removeFinishedImages);
        // Posted right after storing the flag, so subscribers that read AppPrefs see the new
        // value.
        EventBus.getDefault().post(new RemoveFinishedImagesEvent(removeFinishedImages));

        updateRemoveFinishedImagesIcon(removeFinishedImages);
    }

    @OnClick
    void onHighlightAreasIconClick() {
        // A new dialog is built on each tap, and the field is replaced so onDestroyView can
        // dismiss the latest one.
        highlightPatternDialog = new DialogSelectHighlightPattern(getContext());
        // However the dialog closes, its dismiss listener re-reads the stored pattern id and
        // refreshes the icon.
        highlightPatternDialog.setOnDismissListener(SettingsFragment.this::onHighlightDialogDismissed);
        highlightPatternDialog.show();
    }

    private void updateRemoveFinishedImagesIcon(boolean removeFinishedImages) {
        if (removeFinishedImages) {
            removeFinishedImagesIcon.setImageResource(R.drawable.select_icon_active_ripple);
        } else {
            removeFinishedImagesIcon.setImageResource(R.drawable.select_icon_ripple);
        }
    }

    private void updateVibrationIcon(boolean vibrationEnabled) {
        if (vibrationEnabled) {
            vibrationIcon.setImageResource(R.drawable.vibration_on_ripple);
        } else {
            vibrationIcon.setImageResource(R.drawable.vibration_off_ripple);
        }
    }

    /**
     * Despite its name, the parameter carries the shouts state from onCreateView and
     * onShoutsIconClick.
     */
    private void updateShoutsIcon(boolean vibrationEnabled) {
        if (vibrationEnabled) {
            shoutsIcon.setImageResource(R.drawable.words_bt_ripple);
        } else {
            shoutsIcon.setImageResource(R.drawable.words_bt_off_ripple);
        }
    }

    /**
     * Looks for the stored id among GameView's pattern list and uses the first match's icon; with
     * no match the icon keeps whatever image it had.
     */
    private void updateHighlightPatternIcon() {
        int id = AppPrefs.getHighlightPatternId();
        for (HighlightPattern pattern : GameView.getHighlightAreaPatterns()) {
            if (pattern.getId() == id) {
                highlightAreasPatternIcon.setImageResource(pattern.getIconRes());
                break;
            }
        }
    }

    private void updateSelectIcon(boolean selectEnabled) {
        if (selectEnabled) {
            selectIcon.setImageResource(R.drawable.select_bt_ripple);
        } else {
            selectIcon.setImageResource(R.drawable.select_bt_off_ripple);
        }
    }

    private void updateSoundsIcon(boolean soundEnabled) {
        if (soundEnabled) {
            soundsIcon.setImageResource(R.drawable.sounds_icon_active_ripple);
        } else {
            soundsIcon.setImageResource(R.drawable.sounds_icon_ripple);
        }
    }

    private void updateNotificationsIcon(boolean notificationsEnabled) {
        if (notificationsEnabled) {
            notificationsIcon.setImageResource(R.drawable.settings_notification_icon_active_ripple);
        } else {
            notificationsIcon.setImageResource(R.drawable.settings_notification_icon_ripple);
        }
    }

    private void updateMusicIcon(boolean musicEnabled) {
        if (musicEnabled) {
            musicIcon.setImageResource(R.drawable.music_icon_active_ripple);
        } else {
            musicIcon.setImageResource(R.drawable.music_icon_ripple);
        }
    }

    /**
     * Shows the loading dialog, then asks the host to query inventory if it is a ShopActivity; the
     * result comes back as InventoryReloadEvent, which dismisses the dialog.
     */
    @OnClick
    void onRestorePurchaseClick() {
        // Dismissing the old dialog first means at most one progress window is open at a time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        FragmentActivity activity = getActivity();
        if (activity instanceof ShopActivity) {
            ((ShopActivity) activity).queryInventory();
        }
    }

    @OnClick
    void onLogoutClick() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        // The dialog gets logout as its callback, so logging out runs only through this dialog.
        logoutDialog = new LogoutDialog(getContext(), this::logout);
        logoutDialog.show();
    }

    /**
     * Called when the view is created with no stored login and again after logout, so the sign-in
     * buttons shown again have fresh clients.
     */
    private void initLoginClients() {
        facebookCallbackManager = CallbackManager.Factory.create();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(App.getInstance(), gso);
    }

    /**
     * Tries the Instagram app first by pinning its package.
     */
    @OnClick void onInstagramFollowUsClick() {
        Uri uri = Uri.parse("https://www.instagram.com/example_account");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        instagramIntent.setPackage("com.instagram.android");

        // Starting the activity throws ActivityNotFoundException when no app handles the pinned
        // intent. The catch then retries with the same link left open to any app, such as a
        // browser. If that also fails, nothing happens.
        try {
            getContext().startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/example_account")));
            } catch (ActivityNotFoundException ex) {
            }
        }
    }

    /**
     * Builds a mailto SENDTO intent, so only email apps can handle it.
     */
    @OnClick void onContactUsClick() {

        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:"));
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
        // The subject ends with "+" when a premium SKU is owned, so premium users can be told
        // apart.
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Coloring, version - 1.0.8" + (AppPrefs.hasPremiumSku() ? "+" : ""));
        StringBuilder extraText = new StringBuilder();
        extraText.append("\n--------------------------------------");
        extraText.append("\nManufacturer: ").append(Build.BRAND);
        extraText.append("\nDevice: ").append(Build.MODEL);
        extraText.append("\nAndroid Version Code: ").append(Build.VERSION.SDK_INT);
        // A missing push token becomes an empty string rather than the text "null".
        extraText.append("\nToken: ").append(AppPrefs.getPushToken() != null ? AppPrefs.getPushToken() : "");

        mailIntent.putExtra(Intent.EXTRA_TEXT, extraText.toString());
        // A chooser is started only while the fragment is attached, since getContext is null
        // otherwise.
        if (getContext() != null) {
            getContext().startActivity(Intent.createChooser(mailIntent, getContext().getString(R.string.contact_us_share_title)));
        }

    }

    /**
     * Same email setup as onContactUsClick, but with a data-deletion request line and the version
     * in the body rather than the subject.
     */
    @OnClick void onDeleteUserDataText() {

        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:"));
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Delete data Coloring Swipe");
        StringBuilder extraText = new StringBuilder();
        extraText.append("I want delete all my data from this app");
        extraText.append("\n--------------------------------------");
        extraText.append("\nVersion " + "-" + "1.0.8" + (AppPrefs.hasPremiumSku() ? "+" : ""));
        extraText.append("\nManufacturer: ").append(Build.BRAND);
        extraText.append("\nDevice: ").append(Build.MODEL);
        extraText.append("\nAndroid Version Code: ").append(Build.VERSION.SDK_INT);
        extraText.append("\nToken: ").append(AppPrefs.getPushToken() != null ? AppPrefs.getPushToken() : "");

        mailIntent.putExtra(Intent.EXTRA_TEXT, extraText.toString());
        if (getContext() != null) {
            getContext().startActivity(Intent.createChooser(mailIntent, getContext().getString(R.string.contact_us_share_title)));
        }

    }

    // ---------------------------------------------------------------------------------------------
    // Login
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code loginWithGoogle starts with; all other results go to the
        // Facebook callback manager.
        if (requestCode == 1373) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    // getResult throws ApiException when sign-in failed; the catch logs the status
                    // code and leaves the screen unchanged.
                    GoogleSignInAccount account = task.getResult(ApiException.class);

                    // The Google account is stored with its id, email and display name, with the
                    // last argument false; showLoginCompleted reads isFacebookLogin to pick the
                    // Google icon.
                    AppPrefs.saveFacebookLogin(account.getId(), account.getEmail(), account.getDisplayName(), false);
                    Analytics.logEvent(Analytics.Event.GoogleLoginSettings);
                    showLoginCompleted();

                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }
            } else {
                // Any result other than OK shows the no-connection toast and posts progress 100,
                // which onSyncProgressEvent takes as the signal to dismiss the loading dialog.
                Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new SyncProgressEvent(100));
            }
        } else {
            // Null when the view was created with a stored login, in which case the result is not
            // forwarded.
            if (facebookCallbackManager != null) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Called for every request code, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Without a network only a toast is shown. Otherwise the result comes back to onActivityResult
     * under code 1373.
     */
    @OnClick
    public void loginWithGoogle() {
        if (App.getInstance().isNetworkAvailable()) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 1373);
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void loginWithFacebook() {
        if (App.getInstance().isNetworkAvailable()) {
            LoginManager loginManager = LoginManager.getInstance();

            // The callback is registered again on every tap, on the same CallbackManager that
            // onActivityResult feeds.
            loginManager.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The buttons are hidden while the profile request runs; onProfileFetched
                    // shows them again if no profile comes back.
                    socialButtonsContainer.setVisibility(View.GONE);

                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                            (object, response) -> onProfileFetched(loginResult, object, response));
                    Bundle parameters = new Bundle();
                    // Asks the Graph me request for only the name and email fields.
                    parameters.putString("fields", "name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    // do nothing
                }

                @Override
                public void onError(FacebookException exception) {
                    Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    exception.printStackTrace();
                    EventBus.getDefault().post(new SyncProgressEvent(100));
                }

                private void onProfileFetched(LoginResult loginResult, JSONObject object, GraphResponse response) {
                    // With no profile object nothing is saved and the buttons come back, so the
                    // user can try again.
                    if (object == null) {
                        socialButtonsContainer.setVisibility(View.VISIBLE);
                        return;
                    }
                    // For Facebook, the access token string is stored in the id slot, with the
                    // last argument true so the Facebook icon is chosen.
                    String token = loginResult.getAccessToken().getToken();
                    String email = null;
                    // getString throws JSONException when a key is absent, for example when email
                    // was not granted, so that field stays null while the login is still saved.
                    try {
                        email = object.getString("email");
                    } catch (JSONException e) {/* pass */}
                    String name = null;
                    try {
                        name = object.getString("name");
                    } catch (JSONException e) {/* pass */}

                    AppPrefs.saveFacebookLogin(token, email, name, true);
                    Analytics.logEvent(Analytics.Event.FacebookLoginSettings);
                    showLoginCompleted();
                }
            });

            // Asks for only the email read permission; the outcome returns through
            // onActivityResult to the callback registered above.
            loginManager.logInWithReadPermissions(this, Collections.singletonList("email"));
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the sign-in buttons, shows the success text and panel, and picks the icon from the
     * stored login type.
     */
    private void showLoginCompleted() {
        socialButtonsContainer.setVisibility(View.GONE);
        socialText.setText(R.string.social_login_success_text);
        loginCompletedRoot.setVisibility(View.VISIBLE);

        if (AppPrefs.isFacebookLogin()) {
            loginCompleteIcon.setImageResource(R.drawable.facebook_logged_in);
        } else {
            loginCompleteIcon.setImageResource(R.drawable.google_logged_in);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Sync data
    // ---------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgressEvent(SyncProgressEvent event) {
        // Only progress exactly 100 dismisses the dialog; smaller values leave it showing.
        if (event.getProgress() == 100) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * An account change counts as the start of a sync: a fresh loading dialog stays up until a
     * progress-100 event arrives.
     */
    @Subscribe
    public void onSyncStarted(AccountChangedEvent e) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
    }

    // ---------------------------------------------------------------------------------------------
    // Logout/clear user data
    // ---------------------------------------------------------------------------------------------

    private void logout() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        // Clearing levels and the session runs in doInBackground, off the main thread;
        // onPostExecute then runs on the main thread, where the views may be touched.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                AmazonApi.getInstance().clearAllLevels();

                App.getInstance().clearSession();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Once logged out, the clients are rebuilt and the buttons shown again, because
                // onCreateView skips building clients while a login is stored.
                SettingsFragment.this.initLoginClients();
                SettingsFragment.this.socialButtonsContainer.setVisibility(View.VISIBLE);
                SettingsFragment.this.loginCompletedRoot.setVisibility(View.GONE);

                // The host activity is recreated only if the fragment is still attached;
                // getActivity returns null otherwise.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.recreate();
                }
            }
        }.execute();
    }

    /**
     * Same background flow as logout but only clears levels; the session and login UI are left as
     * they are.
     */
    private void clearAppCache() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                AmazonApi.getInstance().clearAllLevels();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        }.execute();
    }

    @OnClick
    void onClearCacheClick() {
        // A second tap while the dialog is showing does nothing, so confirm dialogs don't stack.
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            return;
        }

        // clearAppCache runs only as the dialog's callback.
        clearCacheDialog = new DialogClearCache(getContext(), this::clearAppCache);
        clearCacheDialog.show();
    }

    // ---------------------------------------------------------------------------------------------
    // Purchase
    // ---------------------------------------------------------------------------------------------

    @Subscribe
    public void onReloadInventoryResultEvent(InventoryReloadEvent event) {
        // The inventory query has finished, so the restore-purchase dialog is dismissed whether it
        // succeeded or failed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        Toast toast;
        // A null error means success; otherwise the error's message is appended to the failure
        // text.
        if (event.getError() == null) {
            toast = Toast.makeText(getContext(),
                    R.string.purchase_success_message,
                    Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(getContext(),
                    getString(R.string.purchase_error_message) + " " + event.getError().getMessage(),
                    Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * An unlock change may mean premium was just bought, so the shop list's visibility is checked
     * again.
     */
    @Subscribe
    public void onAllImagesUnlockedChanged(AllImagesUnlockedEvent event) {
        updateRecyclerVisibility();
    }

    /**
     * The shop is hidden while a premium SKU is owned and shown otherwise.
     */
    private void updateRecyclerVisibility() {
        if (AppPrefs.hasPremiumSku()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has the OnDismissListener signature so it can be passed as a method reference when the
     * highlight dialog is built.
     */
    private void onHighlightDialogDismissed(DialogInterface dialogInterface) {
        updateHighlightPatternIcon();
    }

}
