/*
 * Runs the app's home screen: a tab bar swaps one fragment at a time into a shared container, and
 * the activity answers EventBus events posted from fragments and dialogs by opening levels,
 * showing dialogs, requesting permissions and showing ads. The fields interstitialAd, adLoading,
 * waitingForAd and pendingLevel link loadInterstitialAd, showRewardedAd and the reward handlers: a
 * level waiting to be unlocked is held in pendingLevel until a reward or close event arrives.
 * onCreate calls setupMainScreen, which starts Play Games sign-in, the optional in-app update
 * check and the first interstitial load. The activity registers with EventBus in onStart, and
 * onStop unregisters only while no level is pending, so reward events posted while an ad covers
 * the screen still reach it.
 */
package com.rennonix.color.by.number.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.ads.analytics.AdsDataHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.api.SyncDataAsyncTask;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.dialog.DialogKeysInfo;
import com.rennonix.color.by.number.ui.dialog.ExitDialog;
import com.rennonix.color.by.number.ui.dialog.KeysDialog;
import com.rennonix.color.by.number.ui.dialog.LevelUnlockedDialog;
import com.rennonix.color.by.number.ui.dialog.LoginOfferDialog;
import com.rennonix.color.by.number.ui.dialog.NeedMoreDiamondsDialog;
import com.rennonix.color.by.number.ui.dialog.NewKeyDialog;
import com.rennonix.color.by.number.ui.dialog.PremiumDialog;
import com.rennonix.color.by.number.ui.dialog.UnlockDialog;
import com.rennonix.color.by.number.ui.fragment.CategoryFragmentV2;
import com.rennonix.color.by.number.ui.fragment.DailyFragment;
import com.rennonix.color.by.number.ui.fragment.GalleryFragmentV2;
import com.rennonix.color.by.number.ui.fragment.MyColoringFragment;
import com.rennonix.color.by.number.ui.fragment.SettingsFragment;
import com.rennonix.color.by.number.ui.fragment.ShopFragmentV2;
import com.rennonix.color.by.number.ui.view.TabLayout;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalsario.crosspromo.CrossPromoManager;

import ads.InterstitialLoader;
import ads.RewardedAdManager;

import data.ProgressRepository;

import events.AllImagesUnlockedEvent;
import events.CategorySelectedEvent;
import events.ColorDataLoadedEvent;
import events.RewardedAdStateChangedEvent;
import events.FacebookShareEvent;
import events.HideTutorialHandEvent;
import events.LevelWonEvent;
import events.MessengerShareEvent;
import events.NeedMoreDiamondsEvent;
import events.OpenTabEvent;
import events.PermissionGrantedEvent;
import events.RemoveFinishedImagesEvent;
import events.RequestPermissionsEvent;
import events.LevelUpdatedEvent;
import events.RewardedAdClosedEvent;
import events.RewardedVideoRewardEvent;
import events.ShopOpenEvent;
import events.OpenKeysShopEvent;
import events.OpenLevelEvent;
import events.UnlockDailyImageEvent;
import events.UnlockForDiamondsEvent;
import events.UnlockWithVideoEvent;
import events.UnlockWithKeysEvent;



import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.tasks.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import animation.ViewAnimation;
import app.media.Analytics;
import app.media.AppPrefs;
import app.media.InstallTips;
import app.media.PendingStrings;
import app.media.RemoteConfigManager;
import app.media.SoundManager;

public class MainActivity extends ShopActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Request code for the flexible in-app update flow started in onAppUpdateInfo.
     */
    private static final int RC_APP_UPDATE = 9108;
    /**
     * Request code for the interactive Play Games sign-in; onActivityResult turns its result into
     * signInWithAccount.
     */
    private static final int RC_SIGN_IN = 33995;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.background)
    View background;
    /**
     * Full-screen overlay shown while an ad is awaited; onBackPressed checks its visibility first,
     * so while it is up a back press only cancels the wait.
     */
    @BindView(R.id.adLoadingRoot)
    ViewGroup adLoadingRoot;
    @BindView(R.id.menuRoot)
    ViewGroup menuRoot;
    @BindView(R.id.tutorialHand)
    ImageView tutorialHand;
    /**
     * The dialog fields below are kept so dismissDialogs can close them on destroy and when a
     * level is won, and so repeated events can tell whether one is already showing.
     */
    private Dialog premiumDialog;
    private Dialog keysDialog;
    private ViewAnimation tutorialHandTimer;
    /**
     * A non-null value means an interstitial is loaded and ready; it is set back to null once a
     * shown ad is dismissed or a load fails.
     */
    private InterstitialAd interstitialAd;
    /**
     * Level awaiting a rewarded-video unlock, set by onUnlockForVideo and cleared after a reward
     * or a close event; while it is non-null onStop keeps the EventBus registration.
     */
    private Level pendingLevel;
    /**
     * True only while an InterstitialAd.load request is in flight, so loadInterstitialAd never
     * starts a second one.
     */
    private boolean adLoading;
    private LevelUnlockedDialog levelUnlockedDialog;
    private NeedMoreDiamondsDialog needMoreDiamondsDialog;
    private ExitDialog exitDialog;
    private LoginOfferDialog loginOfferDialog;
    private Dialog unlockDialog;
    private DialogKeysInfo keysInfoDialog;
    /**
     * True while the overlay is up and showRewardedAd should run again on the next
     * RewardedAdStateChangedEvent.
     */
    private boolean waitingForAd;
    /**
     * Set the first time the login offer is shown in this activity instance; a won level offers
     * login only while it is still false.
     */
    private boolean loginOfferShown;

    /**
     * The empty handler makes the overlay clickable, so taps on it are consumed and do not reach
     * the views underneath.
     */
    @OnClick(R.id.adLoadingRoot)
    void onAdLoadingRootClick() {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Devices where the tablet resource is true follow the sensor orientation; on others the
        // orientation is left as it is.
        if (getResources().getBoolean(R.bool.tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        setContentView(R.layout.activity_main);
        // Binding has to come after setContentView and before setupMainScreen, which reaches
        // tabLayout and progressBar through onUpdateData.
        ButterKnife.bind(this);

        setupMainScreen();

        Analytics.logEvent(Analytics.Event.AppLaunched);

        // The flag is set before the event is logged, so this event is sent at most once per
        // install as long as the preference persists.
        if (!AppPrefs.isAppFirstStartLogged()) {
            AppPrefs.setAppFirstStartLogged();
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("AppFirstStartAndroid");
        }

        // A token is fetched only while none is stored; saveFcmToken is static, so the listener
        // holds no reference to this activity.
        if (AppPrefs.getPushToken() == null) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(MainActivity::saveFcmToken);
        }
    }

    @Override
    protected void onDestroy() {
        // The check is needed because onStop may already have unregistered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissDialogs();

        if (tutorialHandTimer != null) {
            tutorialHandTimer.cancel();
            tutorialHandTimer = null;
        }

        // The ad callbacks are anonymous classes that capture this activity, so clearing the
        // callback stops them from running against a destroyed activity.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // With a pending level the activity stays registered, so RewardedVideoRewardEvent and
        // RewardedAdClosedEvent posted while the ad screen is in front still arrive.
        if (pendingLevel == null) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, and onStop may have left this
        // activity registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onMyColoringTabSelected(int prevTabIndex, int nextSelectedTabIndex) {
        Analytics.logEvent(Analytics.Event.MyArtworksOpened);

        switchFragment(new MyColoringFragment(), nextSelectedTabIndex, prevTabIndex);
    }

    @Override
    public void onSettingsTabSelected(int prevTabIndex, int nextSelectedTabIndex) {
        Analytics.logEvent(Analytics.Event.SettingsOpened);

        switchFragment(new SettingsFragment(), nextSelectedTabIndex, prevTabIndex);
    }

    @Override
    public void onDailyTabSelected(int prevTabIndex, int nextSelectedTabIndex) {
        switchFragment(new DailyFragment(), nextSelectedTabIndex, prevTabIndex);
    }

    @Override
    public void onGalleryTabSelected(int prevTabIndex, int nextSelectedTabIndex) {
        switchFragment(new GalleryFragmentV2(), nextSelectedTabIndex, prevTabIndex);
    }

    @Override
    public void onShopTabSelected(int prevTabIndex, int nextSelectedTabIndex) {
        Analytics.logEvent(Analytics.Event.ShopTabOpened);

        switchFragment(new ShopFragmentV2(), nextSelectedTabIndex, prevTabIndex);
    }

    /**
     * Picks the slide animations from the move between tab indices 0 to 4: moving to a lower index
     * uses slide_in_right with slide_out_left, and moving to a higher or the same index uses
     * slide_in_left with slide_out_right. For example, 3 to 1 gives slide_in_right and
     * slide_out_left, and 1 to 4 gives slide_in_left and slide_out_right. Any other previous index
     * sets both to 0, so no custom animation is applied.
     */
    private void switchFragment(Fragment fragment, int nextSelectedTabIndex, int prevTabIndex) {
        int prevAnim = R.anim.slide_out_left;
        int nextAnim = 0;
        switch (prevTabIndex) {
            case 0:
                nextAnim = R.anim.slide_in_left;
                prevAnim = R.anim.slide_out_right;
                break;
            case 1:
                if (nextSelectedTabIndex == 0) {
                    nextAnim = R.anim.slide_in_right;
                } else {
                    nextAnim = R.anim.slide_in_left;
                    prevAnim = R.anim.slide_out_right;
                }
                break;
            case 2:
                if (nextSelectedTabIndex == 0 || nextSelectedTabIndex == 1) {
                    nextAnim = R.anim.slide_in_right;
                } else {
                    nextAnim = R.anim.slide_in_left;
                    prevAnim = R.anim.slide_out_right;
                }
                break;
            case 3:
                if (nextSelectedTabIndex == 0 || nextSelectedTabIndex == 1 || nextSelectedTabIndex == 2) {
                    nextAnim = R.anim.slide_in_right;
                } else {
                    nextAnim = R.anim.slide_in_left;
                    prevAnim = R.anim.slide_out_right;
                }
                break;
            case 4:
                nextAnim = R.anim.slide_in_right;
                prevAnim = R.anim.slide_out_left;
                break;
            default:
                prevAnim = 0;
                break;
        }
        // Nothing is committed once the activity is finishing or its FragmentManager is destroyed,
        // because a transaction then fails.
        if (isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.isDestroyed()) {
            return;
        }
        try {
            // Pop the back stack fully if needed
            if (!fragmentManager.isStateSaved()) {
                // Popping every entry removes a CategoryFragmentV2 pushed by onOpenCategoryV2
                // before the tab fragment takes the container; it is skipped after state is saved
                // because popBackStack throws IllegalStateException then.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Both ids must be non-zero; the default case leaves both at 0, so the replace happens
            // without animation.
            if (nextAnim != 0 && prevAnim != 0) {
                transaction.setCustomAnimations(nextAnim, prevAnim);
            }
            transaction.replace(R.id.fragmentContainer, fragment)
                    .commit();
        } catch (IllegalStateException e) {
            // ignore transactions executed after the activity was destroyed
            if ("Activity has been destroyed".equals(e.getMessage())) {
                return;
            }
            throw e;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reopens the login offer if it was showing when the state was saved; the key matches the
        // one written in onSaveInstanceState.
        if (savedInstanceState.getBoolean("login_dialog_show_key", false)) {
            showLoginOfferIfNeeded();
        }

        if (tabLayout != null) {
            int savedTabIndex = savedInstanceState.getInt("current_tab_index", 0);
            // Index 0, which is also the fallback when the key is missing, triggers no selection.
            if (savedTabIndex != 0) {
                tabLayout.selectTab(savedTabIndex);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (loginOfferDialog != null && loginOfferDialog.isShowing()) {
            outState.putBoolean("login_dialog_show_key", true);
        }
        if (tabLayout != null) {
            outState.putInt("current_tab_index", tabLayout.getCurrentTab());
        }
    }

    @Subscribe
    public void onPermissionCheckEvent(RequestPermissionsEvent event) {
        // The request code 9247 is what onRequestPermissionsResult matches on.
        ActivityCompat.requestPermissions(this, event.getPermissions(), 9247);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9247) {
            // permissions and grantResults are parallel arrays; an empty result, as after an
            // interrupted request, makes the loop do nothing.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // -1 is PackageManager.PERMISSION_DENIED; every other result counts as granted and
                // posts one PermissionGrantedEvent, so two granted permissions post it twice.
                if (grantResults[i] == -1) {
                    AlertDialog.Builder builder;
                    int positiveTextId;
                    DialogInterface.OnClickListener positiveListener;
                    // No rationale means the denial cannot be asked again in-app, so the dialog
                    // offers the app's system settings page instead of a new request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_denied_text))
                                .setNegativeButton(R.string.deny, (dialog, which) -> {
                                });
                        positiveTextId = R.string.open_settings;
                        positiveListener = (dialog, which) -> {
                            Intent intent = new Intent();
                            // This action string is Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            // and the package URI points it at this app's own details page.
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        };
                    } else {
                        // With a rationale available, only the storage write permission gets a
                        // dialog; other denied permissions are skipped silently.
                        if (!"android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                            continue;
                        }
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_rationale_text))
                                .setNegativeButton(R.string.deny, (dialog, which) -> {
                                });
                        positiveTextId = R.string.allow;
                        // Allow re-requests the whole permissions array under the same request
                        // code, so the answer comes back through this method again.
                        positiveListener = (dialog, which) ->
                                ActivityCompat.requestPermissions(MainActivity.this, permissions, 9247);
                    }
                    builder.setPositiveButton(positiveTextId, positiveListener).create().show();
                } else {
                    EventBus.getDefault().post(new PermissionGrantedEvent());
                }
            }
        }
    }

    /**
     * Runs on the main thread because it builds and shows a dialog; confirming it calls
     * unlockDailyImage with this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockDailyImageEvent(UnlockWithKeysEvent event) {
        unlockDialog = new UnlockDialog(this, event.getLevel(), (() -> unlockDailyImage(event)));
        unlockDialog.show();
    }

    @Subscribe
    public void onStartFreeLevelEvent(OpenLevelEvent event) {
        // Decides whether an interstitial plays before the level. daysSinceInstall counts the
        // install day as day 1, and the interval is forced to 0 when the first ad day is 0 or not
        // yet reached; with a first day of 3, an install made today gives 1 < 3, so no ad.
        int freeAdsLevelCounter = AppPrefs.getFreeAdsLevelCounter();
        int beforeLevelInterstitialInterval = RemoteConfigManager.getInstance().getBeforeLevelInterstitialInterval();
        int daysSinceInstall = InstallTips.getDaysSinceInstall() + 1;
        if (RemoteConfigManager.getInstance().getInterstitialFirstDay() == 0 ||
                daysSinceInstall < RemoteConfigManager.getInstance().getInterstitialFirstDay()) {
            beforeLevelInterstitialInterval = 0;
        }

        // With an interval of 3 the ad plays when the counter is 0, 3, 6 and so on. The counter
        // rises on every start, even one skipped only because no ad was loaded: a counter of 3
        // with no ad starts the level and becomes 4, so the next ad is due at 6.
        if (AppPrefs.hasPremiumSku() || beforeLevelInterstitialInterval <= 0 ||
                freeAdsLevelCounter % beforeLevelInterstitialInterval != 0 ||
                interstitialAd == null) {
            AppPrefs.setFreeAdsLevelCounter(++freeAdsLevelCounter);
            startActivity(GameActivity.createIntent(this, event.getLevel()));
            return;
        }

        // The counter is copied into an effectively final local so the anonymous callback can
        // write counter + 1 after the ad.
        int counter = freeAdsLevelCounter;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                SoundManager.playRandomTrack(-1);
                // The used ad is dropped before loadInterstitialAd, which starts a request only
                // while the field is null.
                interstitialAd.setFullScreenContentCallback(null);
                interstitialAd = null;
                loadInterstitialAd();
                AppPrefs.setFreeAdsLevelCounter(counter + 1);
                startActivity(GameActivity.createIntent(MainActivity.this, event.getLevel()));
            }

            // An ad that fails to show still lets the level start, and counts as this start.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AppPrefs.setFreeAdsLevelCounter(counter + 1);
                startActivity(GameActivity.createIntent(MainActivity.this, event.getLevel()));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Music is stopped while the ad is on screen and a random track is started again
                // when it is dismissed.
                SoundManager.stopMusic();
                Analytics.logEvent(Analytics.Event.AdImpressionOpenPicture);
            }
        });
        // The ad event is reported just before show, whether or not the ad then displays.
        AdsDataHelper.getInstance().reportAdEvent(AdsDataHelper.AdsType.interstitial);
        interstitialAd.show(MainActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login offer dialog gets every result first while it is showing; cross-promotion also
        // sees each result, whatever its request code.
        if (loginOfferDialog != null && loginOfferDialog.isShowing()) {
            loginOfferDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Only a successful result that carries an account is saved; failures and cancels are
            // ignored here.
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount signedInAccount = result.getSignInAccount();
                if (signedInAccount != null) {
                    signInWithAccount(signedInAccount);
                }
            }
        }
        CrossPromoManager.get().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onAllImagesUnlockedChanged(AllImagesUnlockedEvent event) {
        // Only a purchased premium SKU closes the premium dialog; otherwise the event changes
        // nothing.
        if (AppPrefs.hasPremiumSku()) {
            if (premiumDialog != null && premiumDialog.isShowing()) {
                premiumDialog.dismiss();
            }
            premiumDialog = null;
        }
    }

    @Subscribe
    public void onImageVisibilityChanged(RemoveFinishedImagesEvent event) {
        // The current tab index is passed as both previous and next, so with index 0 the gallery
        // reloads with slide_in_left and slide_out_right.
        if (tabLayout.getCurrentTab() == 0) {
            switchFragment(new GalleryFragmentV2(), tabLayout.getCurrentTab(), tabLayout.getCurrentTab());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateData(ColorDataLoadedEvent event) {
        // The tab listener is attached only here, so tab presses do nothing until this runs;
        // setupMainScreen calls it directly as well as receiving it as a sticky event.
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        SyncDataAsyncTask.startSync();
        // Removing the sticky event keeps it from being redelivered when onStart registers again;
        // a direct call removes only an event equal to the one stored.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe
    public void onOpenTab(OpenTabEvent event) {
        // Sets both the current index and the selected state from the event's tab index.
        tabLayout.setCurrentTab(event.getTabIndex());
        tabLayout.setTabSelected(event.getTabIndex());
    }

    @Subscribe
    public void onOpenCategoryV2(CategorySelectedEvent event) {
        // The category screen is put on the back stack so onBackPressed can pop it, and it
        // receives the horizontal scroll offset of the list it was opened from.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, CategoryFragmentV2.newInstance(event.getCategory(), event.getRecyclerView().computeHorizontalScrollOffset()))
                .addToBackStack(null)
                .commit();
    }

    @Subscribe
    public void onFacebookShareEvent(FacebookShareEvent event) {
        if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
            new com.facebook.share.widget.ShareDialog(this);
            throw null;
        }
        // When the share dialog cannot be shown, the store page for that package opens through the
        // market scheme, falling back to the web store URL; if neither can be handled the event
        // ends quietly.
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
                startActivity(rateIntent);
            } catch (ActivityNotFoundException anfe) {
                // do nothing. We can't open google play, that's sad.
            }
        }
    }

    @Subscribe
    public void onMessengerShareEvent(MessengerShareEvent event) {
        throw null;
    }

    @Subscribe
    public void onUnlockForVideo(UnlockWithVideoEvent event) {
        // The level is stored before the ad is requested, since onRewardedVideoReward reads
        // pendingLevel when the reward arrives.
        pendingLevel = event.getLevel();
        showRewardedAd();
    }

    @Subscribe
    public void onNeedMoreDiamondsEvent(NeedMoreDiamondsEvent event) {
        throw null;
    }

    @Subscribe
    public void onUnlockForDiamondsEvent(UnlockForDiamondsEvent event) {
        throw null;
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedAdStateChangedEvent event) {
        // Only a call left waiting is retried; the flag is cleared first, and showRewardedAd may
        // set it again if the ad is still not ready.
        if (waitingForAd) {
            waitingForAd = false;
            showRewardedAd();
        }
    }

    /**
     * Each rewarded video lowers the level's cost by one. With a cost of 2, the first video leaves
     * 1 and posts LevelUpdatedEvent; the second reaches 0 and unlocks the level.
     */
    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        if (pendingLevel != null) {
            int levelCost = ProgressRepository.getInstance().getLevelCost(pendingLevel);
            // The cost is read back from the repository on every reward, so progress survives
            // between videos; a cost already at 0 or below also unlocks on the next reward.
            levelCost--;
            ProgressRepository.getInstance().setLevelCost(pendingLevel.getFileName(), levelCost);
            if (levelCost <= 0) {
                ProgressRepository.getInstance().unlockLevel(pendingLevel.getFileName());
                showLevelUnlockedDialog();
            } else {
                EventBus.getDefault().post(new LevelUpdatedEvent(pendingLevel));
            }
            // Clearing the level means a later reward with no new unlock request changes nothing.
            pendingLevel = null;
            Analytics.logEvent(Analytics.Event.AdImpressionNewPicture);
        }
    }

    @Subscribe
    public void onRewardedVideoCanceledEvent(RewardedAdClosedEvent event) {
        // A closed ad without a reward drops the pending level, so the next reward event has
        // nothing to apply.
        if (pendingLevel != null) {
            pendingLevel = null;
        }
    }

    @Subscribe(sticky = true)
    public void onLevelFinishedEvent(LevelWonEvent event) {
        dismissDialogs();

        if (event.isKeyEarned() && RemoteConfigManager.getInstance().isDailyTabEnabled()) {
            // Exactly 3 keys, the amount unlockDailyImage spends, can pay for today's daily level;
            // with 2 or 4 keys NewKeyDialog is shown instead.
            boolean goodForDailyKey = AppPrefs.getKeys() == 3;
            boolean show = false;
            if (goodForDailyKey) {
                List<Pair<String, Level>> dailyLevels = AmazonApi.getInstance().getDailyLevels();
                // Daily levels are matched by a "yyyy.MM.dd" string in ASCII digits. Only
                // the first entry for today is considered, and it offers KeysDialog only while
                // that level is still locked and not finished.
                String today = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
                for (Pair<String, Level> pair : dailyLevels) {
                    if (today.equals(pair.first)) {
                        if (!ProgressRepository.getInstance().isUnlocked(pair.second.getFileName()) &&
                                !ProgressRepository.getInstance().isLevelFinished(pair.second)) {
                            show = true;
                            keysDialog = new KeysDialog(this, pair.second);
                            keysDialog.show();
                        }
                        break;
                    }
                }
            }
            // NewKeyDialog is the fallback whenever no KeysDialog was shown: fewer or more than 3
            // keys, no entry for today, or today's level already unlocked or finished.
            if (!show) {
                keysDialog = new NewKeyDialog(this);
                keysDialog.show();
            }
        } else {
            // Levels won without a new key can trigger a review request and, once per activity
            // instance, the login offer.
            requestReviewIfNeeded();
            if (!loginOfferShown) {
                showLoginOfferIfNeeded();
            }
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true)
    public void onHideTutorialHandEvent(HideTutorialHandEvent event) {
        // The hand is hidden only while a timer exists; the timer is cancelled and dropped so it
        // cannot show the hand again.
        if (tutorialHandTimer != null) {
            tutorialHand.setVisibility(View.GONE);
            tutorialHandTimer.cancel();
            tutorialHandTimer = null;
        }
    }

    @Subscribe
    public void onShowKeysInfoDialogEvent(OpenKeysShopEvent event) {
        // A second event while the dialog is showing is ignored; the dismiss listener clears the
        // field so the next event builds a new dialog.
        if (keysInfoDialog != null && keysInfoDialog.isShowing()) {
            return;
        }
        keysInfoDialog = new DialogKeysInfo(this);
        keysInfoDialog.setOnDismissListener(this::onKeysInfoDismissed);
        keysInfoDialog.show();
    }

    @Subscribe
    public void onShowPremiumDialogEvent(ShopOpenEvent event) {
        // Prevents stacking a second premium dialog when the shop event repeats.
        if (premiumDialog != null && premiumDialog.isShowing()) {
            return;
        }
        premiumDialog = new PremiumDialog(MainActivity.this);
        premiumDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The order matters: a visible ad overlay is dismissed first, and clearing waitingForAd
        // stops a later state event from showing an ad anyway.
        if (adLoadingRoot.getVisibility() == View.VISIBLE) {
            adLoadingRoot.setVisibility(View.GONE);
            waitingForAd = false;
            return;
        }
        // A category screen pushed by onOpenCategoryV2 is popped instead of asking to exit.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof CategoryFragmentV2) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        exitDialog = new ExitDialog(this, () -> exitApp());
        exitDialog.show();
    }

    private void exitApp() {
        // Pending names or ids start one more sync before the activity finishes.
        if (!PendingStrings.getPendingIds().isEmpty() || !PendingStrings.getPendingNames().isEmpty()) {
            SyncDataAsyncTask.startSync();
        }
        finish();
    }

    /**
     * The null and adLoading checks keep at most one request in flight. Both outcomes clear
     * adLoading and post RewardedAdStateChangedEvent, which also resumes a showRewardedAd call that was
     * waiting.
     */
    private void loadInterstitialAd() {
        if (interstitialAd == null && !adLoading) {
            adLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load uses the application context; both callbacks write straight into this
            // activity's fields.
            InterstitialAd.load(App.getInstance(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            super.onAdFailedToLoad(error);
                            interstitialAd = null;
                            adLoading = false;
                            EventBus.getDefault().post(new RewardedAdStateChangedEvent());
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            interstitialAd = ad;
                            adLoading = false;
                            EventBus.getDefault().post(new RewardedAdStateChangedEvent());
                        }
                    });
        }
    }

    /**
     * When isRewardedPending() is true, the method falls through to the end: it shows the loading
     * overlay and sets waitingForAd. onRewardedVideoStatusChanged then calls back in on the next
     * RewardedAdStateChangedEvent.
     */
    private void showRewardedAd() {
        // A pending rewarded request skips this whole block and falls through to the overlay and
        // waitingForAd at the end.
        if (!RewardedAdManager.getInstance().isRewardedPending()) {
            boolean rewardedLoaded = RewardedAdManager.getInstance().isRewardedLoaded();
            waitingForAd = false;
            // A loaded rewarded ad is shown at once; its reward or close events later decide what
            // happens to pendingLevel.
            if (rewardedLoaded) {
                RewardedAdManager.getInstance().showRewardedAd(this);
                adLoadingRoot.setVisibility(View.GONE);
                return;
            }
            adLoadingRoot.setVisibility(View.GONE);
            Analytics.logEvent(Analytics.Event.RewardedAdsNotAvailable);

            // With neither an interstitial nor a load in flight, the toast appears if
            // InterstitialLoader is already loaded or loading; otherwise InterstitialLoader.load
            // runs and onAdsInitializedForVideo continues from its callback.
            if (interstitialAd == null && !adLoading) {
                if (InterstitialLoader.getInstance().isLoaded() || InterstitialLoader.getInstance().isLoading()) {
                    Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                } else {
                    InterstitialLoader.getInstance().load(this::onAdsInitializedForVideo);
                }
                return;
            }
            // While adLoading is true, this block is skipped and the method falls through to
            // waiting for RewardedAdStateChangedEvent.
            if (!adLoading) {
                waitingForAd = false;
                // The interstitial stands in for the rewarded video: dismissing it posts
                // RewardedVideoRewardEvent, which lowers the pending level's cost by one just like
                // a watched video. A failure to show posts nothing, so pendingLevel stays set.
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            EventBus.getDefault().post(new RewardedVideoRewardEvent());
                            SoundManager.playRandomTrack(-1);
                            interstitialAd.setFullScreenContentCallback(null);
                            // The shown ad is dropped before loadInterstitialAd so a replacement
                            // is requested.
                            interstitialAd = null;
                            loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            SoundManager.stopMusic();
                            Analytics.logEvent(Analytics.Event.ReserveInterstitialAdsWatched);
                        }
                    });
                    AdsDataHelper.getInstance().reportAdEvent(AdsDataHelper.AdsType.interstitial);
                    interstitialAd.show(MainActivity.this);
                } else {
                    // No loaded interstitial, no load in flight and no rewarded ad leaves only the
                    // toast; pendingLevel stays set until a close or reward event.
                    Analytics.logEvent(Analytics.Event.ReserveInterstitialAdsNotAvailable);
                    Toast.makeText(this, R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        waitingForAd = true;
        adLoadingRoot.setVisibility(View.VISIBLE);
    }

    private void showLoginOfferIfNeeded() {
        if (loginOfferDialog != null && loginOfferDialog.isShowing()) {
            return;
        }
        // Users with a stored social login id are never offered login again.
        if (AppPrefs.getLoggedInFacebookId() != null) {
            return;
        }
        loginOfferShown = true;
        loginOfferDialog = new LoginOfferDialog(this);
        loginOfferDialog.setOnDismissListener(this::onLoginOfferDismissed);
        loginOfferDialog.show();
    }

    private void requestReviewIfNeeded() {
        if (AppPrefs.isRatingDone()) {
            // Counts wins after a completed rating and asks for a review at counts 3, 4, 11, 18,
            // 25 and every 7 after: 4 + 3 = 7 passes the modulo test, as does 11 + 3 = 14.
            int finishedImagesCounter = AppPrefs.getFinishedImagesAfterGoodRating() + 1;
            AppPrefs.setFinishedImagesAfterGoodRating(finishedImagesCounter);
            if (finishedImagesCounter == 3 || (finishedImagesCounter + 3) % 7 == 0) {
                ReviewManager reviewManager = ReviewManagerFactory.create(this);
                com.google.android.play.core.tasks.Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                request.addOnCompleteListener(reviewTask -> showReviewFlow(reviewManager, reviewTask));
            }
        }
    }

    private void setupMainScreen() {
        // Sign-in starts only while no Play Games id is stored; signInWithAccount saves one.
        if (AppPrefs.getPlayGamesUserId() == null) {
            startGoogleSignIn();
        }
        if (RemoteConfigManager.getInstance().isInAppUpdateEnabled()) {
            initInAppUpdate();
        }

        AppPrefs.setAlternativeReminderNotificationCounter(0);

        // Called directly so the tab bar becomes usable even when no sticky data event is posted.
        onUpdateData(new ColorDataLoadedEvent());

        // With the loader already loaded, the interstitial is requested at once; otherwise
        // onAdsInitialized requests it after the loader finishes.
        if (InterstitialLoader.getInstance().isLoaded()) loadInterstitialAd(); else InterstitialLoader.getInstance().load(this::onAdsInitialized);

        // A level named in the launch intent opens through onStartFreeLevelEvent so the
        // interstitial rule applies; since the interstitial load above is asynchronous,
        // interstitialAd is normally still null here, so the level usually starts at once while
        // the counter still rises.
        if (getIntent().getStringExtra("level_to_start") != null) {
            String levelName = getIntent().getStringExtra("level_to_start");
            Level level = new Level(levelName, ".webp");
            level.setExclusive(true);
            onStartFreeLevelEvent(new OpenLevelEvent(level));
        }
    }

    private void showReviewFlow(ReviewManager reviewManager, com.google.android.play.core.tasks.Task<ReviewInfo> request) {
        // A failed review request shows nothing and is not retried.
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = request.getResult();
            reviewManager.launchReviewFlow(MainActivity.this, reviewInfo);
        }
    }

    private void onAdsInitialized(InitializationStatus initializationStatus) {
        loadInterstitialAd();
    }

    private void showLevelUnlockedDialog() {
        // The dialog is built from pendingLevel before it is cleared.
        levelUnlockedDialog = new LevelUnlockedDialog(this, pendingLevel);
        levelUnlockedDialog.show();
        pendingLevel = null;
    }

    private void onKeysInfoDismissed(DialogInterface dialog) {
        keysInfoDialog = null;
    }

    /**
     * Nothing happens after finish starts. Otherwise the overlay is shown and an interstitial
     * requested, and its RewardedAdStateChangedEvent retries showRewardedAd.
     */
    private void onAdsInitializedForVideo(InitializationStatus initializationStatus) {
        // The overlay and waitingForAd make the interstitial's RewardedAdStateChangedEvent retry
        // showRewardedAd.
        if (isFinishing()) {
            return;
        }
        waitingForAd = true;
        adLoadingRoot.setVisibility(View.VISIBLE);
        loadInterstitialAd();
    }

    private static void unlockDailyImage(UnlockWithKeysEvent event) {
        // Spends the same 3 keys that onLevelFinishedEvent requires before offering KeysDialog,
        // then unlocks the level and tells listeners through UnlockDailyImageEvent.
        AppPrefs.spendKeys(3);
        ProgressRepository.getInstance().unlockLevel(event.getLevel().getFileName());
        EventBus.getDefault().post(new UnlockDailyImageEvent());
    }

    private void dismissDialogs() {
        // Each dialog is dismissed only if showing and its reference is then dropped, so later
        // isShowing checks start clean.
        if (levelUnlockedDialog != null) {
            if (levelUnlockedDialog.isShowing()) {
                levelUnlockedDialog.dismiss();
            }
            levelUnlockedDialog = null;
        }
        if (needMoreDiamondsDialog != null) {
            if (needMoreDiamondsDialog.isShowing()) {
                needMoreDiamondsDialog.dismiss();
            }
            needMoreDiamondsDialog = null;
        }
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }
        if (premiumDialog != null && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }
        premiumDialog = null;
        if (keysDialog != null && keysDialog.isShowing()) {
            keysDialog.dismiss();
        }
        keysDialog = null;
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        unlockDialog = null;
        if (keysInfoDialog != null && keysInfoDialog.isShowing()) {
            keysInfoDialog.dismiss();
        }
        keysInfoDialog = null;
    }

    /*-------------- Google Play Games --------------*/

    private void startGoogleSignIn() {
        // Requests the id, email and profile on top of the default games options;
        // signInWithAccount saves these three values.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        // An account that already holds every requested scope is used directly; otherwise silent
        // sign-in runs, and its activity-scoped listener is removed when the activity stops.
        if (GoogleSignIn.hasPermissions(account, signInOptions.getScopeArray())) {
            signInWithAccount(account);
        } else {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);
            signInClient.silentSignIn()
                    .addOnCompleteListener(this, this::onSignInResult);
        }
    }

    private void signInWithAccount(GoogleSignInAccount account) {
        // Play Games popups are drawn over the background view.
        Games.getGamesClient(this, account)
                .setViewForPopups(background);

        AppPrefs.savePlayGamesLogin(account.getId(), account.getEmail(), account.getDisplayName());
    }

    private void onSignInResult(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            GoogleSignInAccount signedInAccount = task.getResult();
            if (signedInAccount != null) {
                signInWithAccount(signedInAccount);
            }
        } else if (shouldShowGamesPrompt()) {
            launchGoogleSignInIntent();
        }
    }

    private void launchGoogleSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestId().requestEmail().requestProfile().build());
        startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    private boolean shouldShowGamesPrompt() {
        // Returns true at most once per two-day window: the first call stores the current time and
        // returns false. With the first try on day 0, a call on day 1 returns false; a call on day
        // 2.5 stores the new time and returns true, comparing against the old local value.
        if (!isPlayGamesInstalled() || AppPrefs.getLoggedInFacebookId() != null) {
            return false;
        }
        long firstTry = AppPrefs.getPlayGamesLoginFirstTry();
        if (firstTry == 0) {
            firstTry = System.currentTimeMillis();
            AppPrefs.setPlayGamesLoginFirstTry(firstTry);
        }

        if (System.currentTimeMillis() > firstTry + TimeUnit.DAYS.toMillis(2)) {
            AppPrefs.setPlayGamesLoginFirstTry(System.currentTimeMillis());
        }
        return System.currentTimeMillis() > firstTry + TimeUnit.DAYS.toMillis(2);
    }

    private boolean isPlayGamesInstalled() {
        // An intent with only a package set resolves when that package has a matching activity;
        // any exception counts as not installed.
        Intent playIntent = new Intent();
        playIntent.setPackage("com.google.android.play.games");
        try {
            return App.getInstance().getPackageManager().resolveActivity(playIntent, 0) != null;
        } catch (Exception ignored) {
        }
        return false;
    }

    /*-------------- End of Google Play Games -------*/

    private void initInAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(App.getInstance());
        // The listener is registered before the info request, so a download finishing later also
        // leads to showUpdateDialog.
        appUpdateManager.registerListener(state -> onInstallStateChanged(appUpdateManager, state));
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> onAppUpdateInfo(appUpdateManager, appUpdateInfo));
    }

    private void onAppUpdateInfo(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        // An available update that allows the flexible type starts that flow; otherwise an update
        // already downloaded goes straight to the install dialog.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, RC_APP_UPDATE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDialog(appUpdateManager);
        }
    }

    private void onInstallStateChanged(AppUpdateManager appUpdateManager, InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDialog(appUpdateManager);
        }
    }

    private void showUpdateDialog(AppUpdateManager appUpdateManager) {
        // Update calls completeUpdate to install the downloaded update; later only closes the
        // dialog, and the next downloaded state shows it again.
        new MaterialAlertDialogBuilder(MainActivity.this)
                .setTitle(com.jalsario.crosspromo.R.string.app_name)
                .setMessage(R.string.app_update_message)
                .setPositiveButton(R.string.update_app, (dialog, which) -> onUpdateConfirmed(appUpdateManager, dialog, which))
                .setNegativeButton(R.string.later, (dialog, which) -> onUpdateLater(dialog, which))
                .show();
    }

    private static void saveFcmToken(Task<String> task) {
        // A failed token request leaves the stored token null, so the next onCreate asks again.
        if (!task.isSuccessful()) {
            return;
        }

        String token = task.getResult();
        AppPrefs.setPushToken(token);
    }

    private static void onUpdateConfirmed(AppUpdateManager appUpdateManager, DialogInterface dialog, int which) {
        dialog.dismiss();
        appUpdateManager.completeUpdate();
    }

    private static void onUpdateLater(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onLoginOfferDismissed(DialogInterface dialogInterface) {
        // Clearing the field lets showLoginOfferIfNeeded and onSaveInstanceState see that no offer
        // is showing.
        loginOfferDialog = null;
    }
}
