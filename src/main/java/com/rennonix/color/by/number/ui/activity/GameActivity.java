/*
 * Runs one coloring level from download to win. The activity asks AmazonApi for the level's parts
 * and collects their download events through EventBus. Once every required file is present, it
 * hands them to a LevelLoader, whose result sets up the GameView and the color palette. During
 * play, board events (areas filled, colors completed, hints, milestones) update the palette,
 * counters, tutorials and a timed hint-for-video offer, while the buttons spend buckets and hints
 * or fall back to the shop and rewarded ads. When every color is done, checkLevelFinished builds a
 * queue of runnables that each step pops in turn until the activity finishes; the level itself
 * travels in a static field set by createIntent, which onCreate depends on.
 */
package com.rennonix.color.by.number.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.ads.analytics.AdsDataHelper;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.game.GameView;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.adapter.ColorAdapter;
import com.rennonix.color.by.number.ui.dialog.DialogControlModeTutorial;
import com.rennonix.color.by.number.ui.dialog.DialogFeedback;
import com.rennonix.color.by.number.ui.dialog.DialogShop;
import com.rennonix.color.by.number.ui.dialog.PremiumDialog;
import com.rennonix.color.by.number.ui.dialog.RateUsDialogV2;
import com.rennonix.color.by.number.ui.dialog.WinDialog;
import com.rennonix.color.by.number.ui.view.StrokedTextView;
import com.rennonix.color.by.number.ui.view.TipView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.play.core.review.ReviewInfo;
import com.jalsario.crosspromo.CrossPromoManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;

import admob.BannerSize;

import ads.AdClosedListener;
import ads.AdmobInterstitial;
import ads.CrossPromoInterstitial;
import ads.InterstitialAd;
import ads.InterstitialLoader;
import ads.RewardedAdManager;

import animation.ViewAnimation;

import animators.ColorItemAnimator;

import coloring.ColorCount;
import coloring.ColoringData;
import coloring.HighlightPattern;

import org.greenrobot.eventbus.EventBus;

import events.AnimateTextEvent;
import events.BucketsChangedEvent;
import events.BwDownloadedEvent;
import events.BwProgressEvent;
import events.ColorCompletedEvent;
import events.ColorDownloadedEvent;
import events.ColorHintEvent;
import events.ColorProgressEvent;
import events.ColorSelectedEvent;
import events.DownloadErrorEvent;
import events.FacebookShareEvent;
import events.FinishGameActivityEvent;
import events.HintFinishedEvent;
import events.HintsChangedEvent;
import events.LevelWonEvent;
import events.MessengerShareEvent;
import events.MilestoneEvent;
import events.RequestPermissionsEvent;
import events.PermissionGrantedEvent;
import events.RewardedVideoRewardEvent;
import events.RewardedAdStateChangedEvent;
import events.ShopOpenEvent;
import events.ShowShopDialogEvent;
import events.TextureDownloadedEvent;
import events.TextureProgressEvent;
import events.VectorDownloadedEvent;
import events.VectorProgressEvent;
import events.ZoomInEvent;
import events.ZoomOutEvent;

import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;


import data.ProgressRepository;

import com.google.android.play.core.review.ReviewManager;

import com.facebook.share.widget.ShareDialog;

import com.facebook.share.model.ShareLinkContent;

import com.google.android.play.core.tasks.Task;

import app.media.Analytics;
import app.media.AppPrefs;
import app.media.InstallTips;
import app.media.LevelLoader;
import app.media.RemoteConfigManager;
import app.media.SoundManager;

public class GameActivity extends ShopActivity {

    /**
     * Request code that ties permission results back to onRequestPermissionsResult; both the
     * event-driven request and the re-request from the rationale dialog use it.
     */
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 9247;

    /**
     * ButterKnife fills these views in onCreate right after setContentView, and every handler that
     * touches them relies on that having run.
     */
    @BindView
    ViewGroup adContainer;
    @BindView
    GameView gameView;
    @BindView
    ProgressBar progressBar;
    @BindView
    ViewGroup progressRoot;
    @BindView
    TextView progressText;
    @BindView
    TextView bucketsCount;
    @BindView
    TextView hintsCount;
    @BindView
    ImageView colorBackground;
    @BindView
    RecyclerView recyclerView;
    @BindView
    View anim1;
    @BindView
    View anim2;
    @BindView
    View circleAnimationView;
    @BindView
    View animContainer;
    @BindView
    View useHint;
    @BindView
    View useBucket;
    @BindView
    View zoomBtn;
    @BindView
    TextView colorNumberAnim1;
    @BindView
    View colorBackgroundAnim1;
    @BindView
    StrokedTextView textAnimationView;
    @BindView
    ViewGroup textAnimationFrame;
    @BindView
    ViewGroup particleContainer;
    @BindView
    ViewGroup hintOfferContainer;
    @BindView
    ViewGroup adLoadingRoot;
    @BindView
    ProgressBar finishColorProgressBar;
    @BindView
    TextView finishColorProgressText;
    @BindView
    ViewGroup finishColorProgressRoot;
    @BindView
    View colorContainer;
    @BindView
    ImageView changeControlTypeButton;
    @BindView
    ProgressBar hintOfferProgressBar;
    @BindView
    ImageView tutorialHand;
    @BindView
    TipView tipView;
    @BindView
    ViewGroup backContainer;
    @BindView
    ViewGroup boostsContainer;
    @BindView
    ViewGroup setColorTutorialRoot;

    /**
     * Main-thread handler that drives the hint offer countdown; its queue is cleared when the
     * offer is tapped and in onDestroy.
     */
    private final Handler handler = new Handler();
    /**
     * Downloaded level parts; each stays null until its download event arrives, and
     * startLevelLoader waits for the ones this level needs.
     */
    private File bwLevelFile;
    private File colorLevelFile;
    private File textureLevelFile;
    private File vectorLevelFile;
    /**
     * Set by the first download progress event. It makes updateLoadProgress use the weighted
     * per-part sums and moves the loader's share of the bar from 0..90% to 50..90%.
     */
    private boolean hasLevelProgress = false;
    /**
     * Per-part download progress in 0..1, set to 1 when that part's file arrives.
     */
    private float bwProgress;
    private float colorProgress;
    private float textureProgress;
    private float vectorProgress;
    private DialogShop shopDialog;
    private PremiumDialog premiumDialog;
    /**
     * True while a rewarded ad was requested but the ad manager was still loading it; the next
     * RewardedAdStateChangedEvent retries the request.
     */
    private boolean rewardPending;
    /**
     * Set when the timed hint offer started the rewarded ad, so the reward grants two hints
     * instead of one.
     */
    private boolean hintOfferClicked;
    /**
     * Milliseconds left on the hint offer countdown; while above zero it also keeps a new
     * milestone from showing the offer again.
     */
    private int hintOfferTimeLeft;
    private CrossPromoInterstitial adLoader;
    /**
     * Static so that createIntent can hand the level to the new activity without putting it in the
     * Intent; it outlives the activity, and stays null if the activity is started any other way.
     */
    private static Level level;
    /**
     * Time at which onCreate ran; the loader holds the preview back until about three seconds
     * after it.
     */
    private long levelStartTime;
    private final Random random = new Random(System.currentTimeMillis());
    /**
     * One of these three sounds is picked at random for each filled area, so taps don't all sound
     * the same.
     */
    private final SoundManager.SoundEffect[] tapEvents = new SoundManager.SoundEffect[]{SoundManager.SoundEffect.TAP_1, SoundManager.SoundEffect.TAP_2, SoundManager.SoundEffect.TAP_3};
    /**
     * Count of filled areas, seeded from this level's saved steps; it drives the finish progress
     * bar.
     */
    private int finishedColorCount;
    /**
     * Tutorial phase: where it is 3, choosing a color moves it to 5, and three filled areas in
     * phase 5 reset it to 0.
     */
    private int tutorialStep;
    private int tutorialTapCount;
    /**
     * Set once the win flow starts, so the finish logic runs a single time and later download
     * events are ignored.
     */
    private boolean levelFinished;
    /**
     * Starts true so the hint countdown can't tick down before onResume.
     */
    private boolean paused = true;
    /**
     * Interstitial sources in the order they are tried. It stays null until loadInterstitialAd
     * runs, and showInterstitialThen skips ads while it is null.
     */
    private List<InterstitialAd> adLoaders;
    /**
     * Enabled in onCreate for players who have finished at least one level and haven't seen the
     * set-color tutorial; it lets filled areas count toward that tutorial.
     */
    private boolean filledTutorialEnabled;
    private int filledAreaCount;
    private boolean tutorialActive;
    private ViewAnimation tutorialHandAnimator;

    /**
     * Logs a level start and picks the tablet activity when the tablet resource flag is set. It
     * stores the level in the static field rather than in the Intent, so the returned Intent
     * carries no level data.
     */
    public static Intent createIntent(Context context, Level level) {
        Analytics.logEvent(Analytics.Event.LevelStarted);
        Intent intent = App.getInstance().getResources().getBoolean(R.bool.tablet) ? new Intent(context, TabletGameActivity.class) : new Intent(context, GameActivity.class);
        GameActivity.level = level;
        return intent;
    }

    /**
     * Shows 100% on the loading bar, then waits 200 ms so the full bar is visible before the board
     * replaces it.
     */
    private void onLevelPreviewReady(Bitmap bitmap, Picture picture, ColoringData coloringData) {
        setLoadProgress(1f);
        progressRoot.postDelayed(() -> startGameWithPreview(bitmap, picture, coloringData), 200);
    }

    private void startGameWithPreview(Bitmap bitmap, Picture picture, ColoringData coloringData) {
        progressRoot.setVisibility(View.GONE);
        // If the board's bitmaps don't fit in memory, the app switches to low resolution for good
        // and restarts this activity with the same level; the rest of the setup is skipped.
        try {
            gameView.setup(level, bitmap, picture, coloringData, App.getInstance().getResources().getDimensionPixelSize(R.dimen.preview_size));
            selectHighlightPattern();
        } catch (OutOfMemoryError err) {
            switchToLowRes();
            restartGame();
            return;
        }
        // The palette must be set up before checkLevelFinished, which reads the palette adapter;
        // with no adapter set, a level that is already complete would not be detected.
        setupColorPalette();
        checkLevelFinished();
        refreshBuckets();
        gameView.invalidate();
        useHint.setEnabled(true);
        useBucket.setEnabled(true);
        startTutorialIfNeeded();
        // Ads load only once the board is ready and only for players without the premium purchase;
        // for everyone else adLoaders stays null and interstitials are skipped.
        if (!AppPrefs.hasPremiumSku()) {
            loadInterstitialAd();
            loadBannerAd();
        }
        animateBoardIn();
    }

    private void animateBoardIn() {
        // The board grows from 75% to full size, then the panels and the control button return
        // from their current offsets to 0. The duration set on an AnimatorSet applies to all of
        // its children, so each of the five steps takes 300 ms, about 1.5 s in total.
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(ObjectAnimator.ofFloat(gameView, "scaleX", 0.75f, 1f),
                ObjectAnimator.ofFloat(gameView, "scaleY", 0.75f, 1f));
        scaleSet.setInterpolator(new AccelerateInterpolator());
        scaleSet.setDuration(300);
        // The board scales in first, then each control panel slides back into place one after another
        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(scaleSet,
                ObjectAnimator.ofFloat(colorContainer, "translationY", colorContainer.getTranslationY(), 0f),
                ObjectAnimator.ofFloat(boostsContainer, "translationY", boostsContainer.getTranslationY(), 0f),
                ObjectAnimator.ofFloat(backContainer, "translationY", backContainer.getTranslationY(), 0f),
                ObjectAnimator.ofFloat(changeControlTypeButton, "translationX", changeControlTypeButton.getTranslationX(), 0f));
        sequence.setInterpolator(new AccelerateInterpolator());
        sequence.setDuration(300);
        sequence.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void startTutorialIfNeeded() {
        // The swipe tutorial appears only on the very first level, only once, and only when remote
        // config enables it. The shown flag is saved before the hand appears, so leaving early
        // doesn't bring it back. The board focuses the next area, and the hand follows 1.5 s
        // later.
        if (AppPrefs.getFinishedLevelsCount() != 0) {
            return;
        }
        if (AppPrefs.isFirstGameTutorialShown()) {
            return;
        }
        if (RemoteConfigManager.getInstance().getShowSwipeTutorial() == 0) {
            return;
        }
        AppPrefs.setFirstGameTutorialShown();
        gameView.focusNextArea(true);
        tutorialHand.postDelayed(this::showTutorialHand, 1500);
    }

    /**
     * While isRewardedPending is true, the request is parked: rewardPending is set and the loading
     * overlay stays up. The next RewardedAdStateChangedEvent calls this method again.
     */
    private void showRewardedAd() {
        if (RewardedAdManager.getInstance().isRewardedPending()) {
            rewardPending = true;
            showAdLoading();
            return;
        }
        // When an ad is loaded, it is shown and the overlay is removed; otherwise the user is told
        // that no video is available, and the miss is logged.
        if (RewardedAdManager.getInstance().isRewardedLoaded()) {
            RewardedAdManager.getInstance().showRewardedAd(this);
            rewardPending = false;
            hideAdLoading();
        } else {
            hideAdLoading();
            rewardPending = false;
            Analytics.logEvent(Analytics.Event.RewardedAdsNotAvailable);
            Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
        }
    }

    private void showAdLoading() {
        adLoadingRoot.setVisibility(View.VISIBLE);
    }

    private void hideAdLoading() {
        adLoadingRoot.setVisibility(View.GONE);
    }

    private static void ignorePermissionDenied(DialogInterface dialogInterface, int i) {
    }

    /**
     * Opens this app's system settings page, where a permission the user has denied for good can
     * still be granted.
     */
    private void openAppSettings(DialogInterface dialogInterface, int i) {
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(myAppSettings);
    }

    /**
     * Asks again for the same permission set with the same request code, so the answer returns to
     * onRequestPermissionsResult.
     */
    private void requestWritePermissionAgain(String[] permissions, DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(GameActivity.this, permissions, PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    private static void doNothingOnClick(DialogInterface dialogInterface, int i) {
    }

    /**
     * Clearing the reference lets onShowShopDialogEvent open a new shop once this one has closed.
     */
    private void onShopDismissed(DialogInterface dialogInterface) {
        shopDialog = null;
    }

    /**
     * Returning false leaves the touch to GameView, so the first touch both hides the hand and
     * acts on the board; the listener removes itself, so it runs once.
     */
    private boolean onTutorialTouched(View view, MotionEvent motionEvent) {
        tutorialHand.setVisibility(View.GONE);
        gameView.setOnTouchListener(null);
        return false;
    }

    /**
     * Starts the swipe hint: it grants one hint, hides the hand on the first touch of the board,
     * and places the hand at 37.5% of the board's width and height, shifted left by a third of its
     * own width. Example: a 1000x1200 board with a 90 px hand gives x = 375 - 30 = 345 and y =
     * 450.
     */
    private void showTutorialHand() {
        // This runs from a delayed post, so the activity may already be closing.
        if (isFinishing()) return;
        tutorialActive = true;
        tutorialHand.setImageResource(R.drawable.tutorial_hand);
        AppPrefs.addHints(1);
        gameView.setOnTouchListener(this::onTutorialTouched);
        int margin = (int) (gameView.getWidth() * 0.375f);
        positionTutorialHand(margin - tutorialHand.getWidth() / 3, (int) (gameView.getHeight() * 0.375f));
    }

    private void showColorTutorialPanelInstant() {
        setColorTutorialRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the set-color panel up by its own height and hides it when the slide ends.
     */
    private void hideColorTutorialPanel() {
        if (isFinishing()) return;
        ViewAnimation.animate(setColorTutorialRoot)
                .duration(500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .onStop(() -> setColorTutorialRoot.setVisibility(View.GONE))
                .translationY(0, -setColorTutorialRoot.getHeight())
                .start();
    }

    /**
     * Leaves the panel on screen for 8 s before sliding it away.
     */
    private void scheduleColorTutorialHide() {
        gameView.postDelayed(this::hideColorTutorialPanel, 8000);
    }

    /**
     * Makes the panel visible as the slide starts, slides it down from one panel height above into
     * place, and then schedules its hide.
     */
    private void slideInColorTutorial() {
        if (isFinishing()) return;
        ViewAnimation.animate(setColorTutorialRoot)
                .duration(500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .onStart(this::showColorTutorialPanelInstant)
                .onStop(this::scheduleColorTutorialHide)
                .translationY(-setColorTutorialRoot.getHeight(), 0)
                .start();
    }

    private void loadBannerAd() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Adaptive banners take a width in dp, which is the pixel width divided by density; for
        // example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        BannerSize adSize = BannerSize.getAdaptiveSize(this, adWidth);

        // The banner is added to adContainer so that onDestroy can find it there and destroy it.
        AdView adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Analytics.logEvent(Analytics.Event.GameBannerClicked);
            }

            @Override
            public void onAdImpression() {
                // Impressions, not loads, are reported to the ads data helper.
                AdsDataHelper.getInstance().reportAdEvent(AdsDataHelper.AdsType.banner);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        // Starts a fresh list on each call. If the shared InterstitialLoader is neither loaded nor
        // loading, it is started, and this method runs again from its callback. Otherwise the
        // AdMob interstitial and then the cross-promo interstitial are added, which is the order
        // in which showInterstitialThen tries them.
        adLoaders = new ArrayList<>();
        if (!InterstitialLoader.getInstance().isLoaded() && !InterstitialLoader.getInstance().isLoading()) {
            InterstitialLoader.getInstance().load(this::onAdsInitialized);
        } else {
            adLoader = new CrossPromoInterstitial();
            adLoaders.add(new AdmobInterstitial("YOUR_INTERSTITIAL_AD_UNIT_ID"));
            adLoaders.add(adLoader);
        }
    }

    private void onAdsInitialized(InitializationStatus initializationStatus) {
        loadInterstitialAd();
    }

    private void selectHighlightPattern() {
        // Applies the saved highlight pattern by id; when no pattern matches, GameView keeps its
        // current one.
        int highlightPatternId = AppPrefs.getHighlightPatternId();

        for (HighlightPattern pattern : GameView.getHighlightAreaPatterns()) {
            if (pattern.getId() == highlightPatternId) {
                gameView.setSelectPattern(pattern.getPattern());
                break;
            }
        }
    }

    private void startLevelLoader() {
        if (isFinishing()) return;
        // Called after every downloaded part, it proceeds only once all the parts this level needs
        // are present: the black-and-white and color files always, the texture for exclusive
        // levels, and the vector file for vector levels. The last file to arrive therefore starts
        // the loader.
        if (bwLevelFile == null || colorLevelFile == null) {
            return;
        }
        if (level.isExclusive() && textureLevelFile == null) {
            return;
        }
        if (level.isVector() && vectorLevelFile == null) {
            return;
        }
        LevelLoader levelLoader = new LevelLoader(level, bwLevelFile, colorLevelFile, textureLevelFile, vectorLevelFile, new LevelLoader.LoadListener() {
            @Override
            public void onProgress(Float progress) {
                // Loader progress is posted to the UI thread and fills the bar above what the
                // downloads already covered. With download progress it maps 0..1 to 50..90%;
                // without any it maps to 0..90%. Example: a value of 0.5 shows 70% or 45%.
                if (hasLevelProgress) {
                    runOnUiThread(() -> updateProgressLate(progress));
                } else {
                    runOnUiThread(() -> updateProgressEarly(progress));
                }
            }

            @Override
            public void onError() {
                if (isFinishing()) return;
                // A failed load restarts the activity with the same level.
                restartGame();
            }

            @Override
            public void onLoaded(Bitmap preview, Picture contour, ColoringData coloringData) {
                runOnUiThread(() -> onPreviewLoaded(preview, coloringData, contour));
            }

            private void updateProgressEarly(Float progress) {
                setLoadProgress(0.9f * progress);
            }

            private void updateProgressLate(Float progress) {
                setLoadProgress(0.5f + 0.4f * progress);
            }

            private void onPreviewLoaded(Bitmap preview, ColoringData coloringData, Picture contour) {
                if (isFinishing()) return;
                // Without a preview or coloring data the level can't be played, so the activity
                // closes.
                if (preview == null || coloringData == null) {
                    finish();
                    return;
                }

                // The loading screen stays up until about 3 s after onCreate. Past 2300 ms the
                // game starts at once; before that it waits out the rest of 3000 ms. Example:
                // loaded at 1000 ms, it waits 2000 ms; loaded at 2500 ms, it starts now, and
                // onLevelPreviewReady then adds its 200 ms.
                if (System.currentTimeMillis() > levelStartTime + 2300) {
                    onLevelPreviewReady(preview, contour, coloringData);
                } else {
                    progressRoot.postDelayed(() -> showPreview(preview, contour, coloringData), 3000 - (System.currentTimeMillis() - levelStartTime));
                }
            }

            private void showPreview(Bitmap preview, Picture contour, ColoringData coloringData) {
                onLevelPreviewReady(preview, contour, coloringData);
            }
        });
        levelLoader.start();
    }

    private void updateColorsAfterFill(int colorId, Pair<Integer, Integer> bounds) {
        // Each visible palette item updates against the chosen color and the bounds pair from
        // GameView.selectColor; items off screen are not touched here. The bucket count is
        // refreshed afterwards.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            holder.updateState(colorId, bounds);
        }
        refreshBuckets();
    }

    private void onLevelWon(boolean keyCollected) {
        // Posting the win as sticky lets subscribers that register after this activity closes
        // still receive it. If the interstitial was already offered at the head of the win queue,
        // the activity just finishes; otherwise the interstitial is offered now, and finish runs
        // when it closes or is skipped.
        EventBus.getDefault().postSticky(new LevelWonEvent(level, keyCollected));
        if (RemoteConfigManager.getInstance().isShowInterstitialBeforeWinDialog()) {
            finish();
        } else {
            showInterstitialThen(this::finish);
        }
    }

    private void showWinDialog(int winKeys, boolean keyCollected, LinkedList<Runnable> callbacks) {
        final Dialog dialog = new WinDialog(this, level, gameView.getWinPreview(), gameView.getColoringProcessResult(), winKeys, AppPrefs.getPictureKeysCount(), keyCollected);
        // The win dialog's dismissal pops the next task from the shared win queue, so the queue
        // moves on only after the user closes it.
        dialog.setOnDismissListener(dialog1 -> onWinDismissed(callbacks, dialog1));
        dialog.show();
    }

    private void onWinDismissed(LinkedList<Runnable> queue, DialogInterface dialogInterface) {
        runNextInQueue(queue);
    }

    private void refreshBuckets() {
        updateBucketsCount();
    }

    private void showRateUs(LinkedList<Runnable> callbacks, Runnable winDialogTask, Runnable levelWonTask) {
        // Rate-us takes the place of the win-dialog and level-won tasks in the queue. However it
        // closes, it appends those two tasks and pops the next one, and a low rating first queues
        // the feedback dialog, whose dismissal continues the queue.
        Dialog rateUsDialog = new RateUsDialogV2(this, new RateUsDialogV2.RateUsListener() {
            @Override
            public void onFiveStars() {
                // Five stars opens the Play in-app review flow; the win dialog and level-won tasks
                // follow once the flow completes, or at once if the review request fails.
                ReviewManager manager = com.google.android.play.core.review.ReviewManagerFactory.create(GameActivity.this);
                Task request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                        Task flow = manager.launchReviewFlow(GameActivity.this, reviewInfo);
                        flow.addOnCompleteListener(task2 -> {
                            callbacks.add(winDialogTask);
                            callbacks.add(levelWonTask);
                            runNextInQueue(callbacks);
                        });
                    } else {
                        callbacks.add(winDialogTask);
                        callbacks.add(levelWonTask);
                        runNextInQueue(callbacks);
                    }
                });
            }

            @Override
            public void onLowRating() {
                Runnable onDismiss = () -> showFeedbackDialog(callbacks);
                callbacks.add(onDismiss);
                callbacks.add(winDialogTask);
                callbacks.add(levelWonTask);
                runNextInQueue(callbacks);
            }

            private void showFeedbackDialog(LinkedList<Runnable> callbacks) {
                final Dialog feedbackDialog = new DialogFeedback(GameActivity.this);
                feedbackDialog.setOnDismissListener(dialog -> onFeedbackDismissed(callbacks, dialog));
                feedbackDialog.show();
            }

            @Override
            public void onClose() {
                callbacks.add(winDialogTask);
                callbacks.add(levelWonTask);
                runNextInQueue(callbacks);
            }

            private void onFeedbackDismissed(LinkedList<Runnable> callbacks, DialogInterface dialog) {
                runNextInQueue(callbacks);
            }
        });
        rateUsDialog.show();
    }

    private void showInterstitialThenQueue(LinkedList<Runnable> callbacks) {
        // A queue task that offers an interstitial and resumes the queue once the ad closes or is
        // skipped.
        showInterstitialThen(() -> runQueue(callbacks));
    }

    private void runQueue(LinkedList<Runnable> callbacks) {
        runNextInQueue(callbacks);
    }

    private void runNextInQueue(LinkedList<Runnable> callbacks) {
        // Pops and runs the next win-flow task. Each task ends by leading back here through a
        // dialog dismissal or an ad close, so one step runs at a time. A finishing activity drops
        // the remaining tasks, and an empty queue finishes the activity.
        if (isFinishing()) {
            callbacks.clear();
            return;
        }
        if (callbacks.isEmpty()) {
            finish();
            return;
        }
        Runnable nextTask = callbacks.removeFirst();
        nextTask.run();
    }

    private void showInterstitialThen(final AdClosedListener listener) {
        // Offers one interstitial and makes sure the listener is reached, either by calling it
        // directly when no ad is shown or by handing it to the ad. Ads are skipped for premium
        // players, before ads were loaded (adLoaders null), and until GameView reports a
        // milestone.
        if (AppPrefs.hasPremiumSku() || adLoaders == null || !gameView.isMilestoneReached()) {
            listener.onAdClosed();
            return;
        }

        int daysPassed = InstallTips.getDaysSinceInstall();
        int firstDay = RemoteConfigManager.getInstance().getInterstitialFirstDay();
        // Ads begin on the remote firstDay, counting the install day as day 1, and a value of 0
        // turns them off. Example: with firstDay 3, daysPassed 0 or 1 skips the ad, and daysPassed
        // 2 onward shows it.
        if (firstDay == 0 || daysPassed + 1 < firstDay) {
            listener.onAdClosed();
            return;
        }

        boolean adShown = false;
        // The first loaded source in list order wins, and the cross-promo source must also allow
        // showing.
        for (final InterstitialAd loader : adLoaders) {
            if (!loader.isLoaded()) {
                continue;
            }
            try {
                if (loader instanceof CrossPromoInterstitial) {
                    if (!((CrossPromoInterstitial) loader).canShow()) {
                        continue;
                    }
                    loader.setListener(listener);
                } else {
                    loader.setListener(listener);
                }
                loader.show(this);
                AppPrefs.countAdShown();
            } catch (RuntimeException e) {
                // A TransactionTooLargeException wrapped in the runtime error is logged and
                // treated as a closed ad, so the caller continues; any other runtime error
                // propagates. In both cases the loop stops after this source.
                if (e.getCause() != null && e.getCause() instanceof TransactionTooLargeException) {
                    listener.onAdClosed();
                    Analytics.logEvent(Analytics.Event.AdmobTransactionTooLargeException);
                } else {
                    throw e;
                }
            }
            adShown = true;
            break;
        }

        if (!adShown) {
            Analytics.logEvent(Analytics.Event.AdsNotAvailable);
            listener.onAdClosed();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showControlModeTutorial() {
        if (!RemoteConfigManager.getInstance().isControlModeTutorialEnabled()) return;

        final int[] positions = new int[2];
        // The tutorial dialog gets the control button's position in the window so it can point at
        // the button.
        changeControlTypeButton.getLocationInWindow(positions);
        Dialog dialog = new DialogControlModeTutorial(this, positions);
        dialog.show();
    }

    private void updateBucketsCount() {
        bucketsCount.setText(String.valueOf(AppPrefs.getBuckets()));
    }

    public void updateFinishProgress() {
        // The percentage is the floor of finished/areas times 100, but at least 1 once anything is
        // filled. Example: 1 of 200 areas gives 0.5, which floors to 0 and shows as 1%; 150 of 200
        // shows 75%.
        finishColorProgressBar.setProgress(finishedColorCount);

        int colorAreasCount = gameView.getColorAreasCount();
        float fraction = 100f / colorAreasCount;
        int progress = Math.max((int) (fraction * finishedColorCount), finishedColorCount == 0 ? 0 : 1);
        finishColorProgressText.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    private void updateHintsCount() {
        // Premium players see the locale's infinity sign. With no hints left the label reads AD,
        // because tapping the hint button then starts a rewarded ad.
        String sign;
        if (AppPrefs.hasPremiumSku()) {
            sign = DecimalFormatSymbols.getInstance().getInfinity();
            hintsCount.setText(sign);
        } else {
            int hints = AppPrefs.getHints();
            if (hints > 0) {
                hintsCount.setText(String.valueOf(hints));
            } else {
                hintsCount.setText("AD");
            }
        }
    }

    private void scheduleHintOfferTutorial() {
        // Runs once: the shown flag is saved at once, and the panel slides in 3 s later.
        if (AppPrefs.isSetColorTutorialShown()) return;
        gameView.postDelayed(this::slideInColorTutorial, 3000);
        AppPrefs.setSetColorTutorialShown(true);
    }

    private void playColorAreaAnimation(ColorCount selectedColor) {
        // Pops two views over the palette showing the removed color and its count. Both scale in
        // over 70 ms; after 200 ms the first shrinks, then the second, and the container hides.
        // The count is drawn in a fixed dark color on colors with luminance above 0.5 and in white
        // otherwise, so pure white (luminance 1) gets dark text.
        anim1.setScaleX(0);
        anim1.setScaleY(0);
        anim2.setScaleX(0);
        anim2.setScaleY(0);
        colorNumberAnim1.setText(String.valueOf(selectedColor.getCount()));
        double lum = ColorUtils.calculateLuminance(selectedColor.getColor());
        colorNumberAnim1.setTextColor(Color.parseColor(lum > 0.5 ? "#722776" : "#FFFFFF"));
        final GradientDrawable drawable = (GradientDrawable) colorBackgroundAnim1.getBackground();
        drawable.setColor(selectedColor.getColor());
        animContainer.setVisibility(View.VISIBLE);
        ViewAnimation.animate(anim1)
                .scale(0f, 1f)
                .duration(70)
                .andAnimate(anim2)
                .scale(0f, 1f)
                .duration(70)
                .andAnimate(anim1)
                .startDelay(200)
                .scale(1f, 0f)
                .duration(70)
                .thenAnimate(anim2)
                .scale(1f, 0f)
                .duration(70)
                .onStop(this::hideColorAnimation)
                .start();
    }

    private void hideColorAnimation() {
        animContainer.setVisibility(View.GONE);
    }

    private void updateControlTypeIcon() {
        boolean googleMapsControlType = AppPrefs.isGoogleMapsControlType();
        applyControlType(googleMapsControlType);
    }

    private void applyControlType(boolean googleMapsControlType) {
        // Keeps the button icon and GameView's gesture mode in step; both onCreate and the toggle
        // go through here.
        changeControlTypeButton.setImageResource(googleMapsControlType ? R.drawable.vector_smart_object_copy_8 : R.drawable.vector_smart_object_copy_7);
        gameView.setGoogleMapsControlType(googleMapsControlType);
    }

    private void hideHintOffer() {
        // Disables the offer so it can't be tapped while it slides back out to its start offset.
        hintOfferContainer.setEnabled(false);
        ObjectAnimator animator = ObjectAnimator.ofFloat(hintOfferContainer, "translationX", hintOfferContainer.getTranslationX(), App.getInstance().getResources().getDimension(R.dimen.ads_hint_start_translation));
        animator.setDuration(300);
        animator.start();
    }

    private void setupColorPalette() {
        Picasso.get().load(R.drawable.bg_palette).into(colorBackground);

        // The palette is built from GameView's colors; with no colors the level can't be played,
        // so the activity closes.
        final List<ColorCount> colors = gameView.getColors();
        float chunkLength = gameView.getMinUnfinishedColors();
        if (colors == null || colors.isEmpty()) {
            finish();
            return;
        }

        ColorAdapter adapter = new ColorAdapter(colors, chunkLength);
        adapter.setListener(new ColorAdapter.OnColorSelectListener() {
            @Override
            public void onColorSelected(ColorCount selectedColor, boolean directlySelected) {
                Pair<Integer, Integer> bounds = gameView.selectColor(selectedColor.getColor());
                ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    // The choose sound plays only on a direct tap that changes the selection to a
                    // color that isn't done yet.
                    if (directlySelected && adapter.getSelectedId() != selectedColor.getColor()) {
                        if (!selectedColor.isDone()) {
                            SoundManager.playEffect(SoundManager.SoundEffect.CHOOSE_COLOR);
                        }
                    }
                    adapter.setSelectedColor(selectedColor.getColor(), bounds);
                    updateColorsAfterFill(selectedColor.getColor(), bounds);
                    // In tutorial phase 3, choosing a color stops the hand, moves to phase 5,
                    // grants one hint and focuses the next area.
                    if (tutorialStep == 3) {
                        if (tutorialHandAnimator != null) {
                            tutorialHandAnimator.cancel();
                        }
                        tutorialStep = 5;
                        AppPrefs.addHints(1);
                        gameView.focusNextArea(true);
                    }
                }
            }

            @Override
            public void onColorRemoved(ColorCount removedColor, ColorCount selectedColor) {
                playColorAreaAnimation(removedColor);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new ColorItemAnimator());
        // The palette starts with an unfinished color selected.
        adapter.selectNextIncomplete();
        // Preloads two palette drawables into Picasso's cache without a target view.
        Picasso.get().load(R.drawable.shadow_on_color_circle).fetch();
        Picasso.get().load(R.drawable.selected_color).fetch();

        // Progress resumes from the saved steps, each counting as one filled area, and the bar's
        // maximum is the total number of areas.
        finishedColorCount = ProgressRepository.getInstance().getSteps(level.getFileName()).size();
        finishColorProgressBar.setMax(gameView.getColorAreasCount());
        updateFinishProgress();
    }

    @OnClick
    void onShopClick() {
        onShowShopDialogEvent(null);
    }

    @OnClick
    void onBucketClick() {
        // Without buckets, the shop opens instead. With no adapter, or with a finished color
        // selected, a toast asks for a color and nothing is spent. The bucket is spent before the
        // fill, and the button stays disabled through its 300 ms wobble (0°, -90°, back) so a
        // double tap can't spend two buckets.
        if (AppPrefs.getBuckets() <= 0) {
            onShowShopDialogEvent(null);
            return;
        }
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter == null || adapter.isSelectedCompleted()) {
            Toast.makeText(this, R.string.select_color, Toast.LENGTH_SHORT).show();
            return;
        }
        AppPrefs.spendBuckets(1);
        useBucket();
        ObjectAnimator animator = ObjectAnimator.ofFloat(useBucket, "rotation", useBucket.getRotation(), useBucket.getRotation() - 90, useBucket.getRotation());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                useBucket.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                useBucket.setEnabled(true);
            }
        });
        animator.start();
    }

    @OnClick
    void onChangeControlTypeButton() {
        SoundManager.playEffect(SoundManager.SoundEffect.MODE_SWITCH);
        // Flips and saves the control mode, then applies it to both the icon and the board.
        boolean selectedControlType = !AppPrefs.isGoogleMapsControlType();
        AppPrefs.setGoogleMapsControlType(selectedControlType);
        applyControlType(selectedControlType);
    }

    @OnClick
    void onZoomOutClick() {
        SoundManager.playEffect(SoundManager.SoundEffect.MODE_SWITCH);
        gameView.resetView();
    }

    @OnClick
    void useHintClick() {
        // With no hints and no premium purchase, the hint button plays a rewarded ad instead.
        // Otherwise GameView focuses the next area; if it finds none, a toast asks for a color. On
        // success the zoom button appears and the hint count is redrawn.
        if (AppPrefs.getHints() < 1 && !AppPrefs.hasPremiumSku()) {
            showRewardedAd();
            return;
        }
        if (gameView.focusNextArea(false)) {
            onShowZoomBtnEvent(null);
            Analytics.logEvent(Analytics.Event.UseHint);
            updateHintsCount();
            SoundManager.playEffect(SoundManager.SoundEffect.HINT);
        } else {
            Toast.makeText(this, R.string.select_color, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    void onHintOfferClick() {
        hintOfferClicked = true;
        Analytics.logEvent(Analytics.Event.HintForVideoOfferClick);
        showRewardedAd();
        hideHintOffer();
        handler.removeCallbacksAndMessages(null);
        // The countdown is over, so a later milestone may offer hints again.
        hintOfferTimeLeft = 0;
    }

    @Override
    public void onBackPressed() {
        // The back action offers an interstitial and then finishes. A running tutorial hand is
        // torn down as well, so neither its animation nor its touch listener stays active.
        onBackClick();
        if (tutorialActive) {
            tutorialHand.setVisibility(View.GONE);
            if (tutorialHandAnimator != null) {
                tutorialHandAnimator.cancel();
                tutorialHandAnimator = null;
            }
            tutorialActive = false;
            gameView.setOnTouchListener(null);
        }
    }

    @OnClick
    void onBackClick() {
        showInterstitialThen(this::finish);
    }

    @OnClick
    void onLoadingClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the cross-promo interstitial and the cross-promo
        // manager.
        if (adLoader != null) {
            adLoader.onActivityResult(requestCode, resultCode, data);
        }
        CrossPromoManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onColorLevelLoad(ColorDownloadedEvent event) {
        // Downloads that finish after the win are ignored.
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        // Stores the file, marks the part complete, and tries to start the loader.
        colorLevelFile = event.getFile();
        colorProgress = 1f;
        updateLoadProgress();
        startLevelLoader();
    }

    @Subscribe
    public void onBwLevelLoad(BwDownloadedEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        bwLevelFile = event.getFile();
        bwProgress = 1f;
        updateLoadProgress();
        startLevelLoader();
    }

    @Subscribe
    public void onTextureLevelLoad(TextureDownloadedEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        textureLevelFile = event.getFile();
        textureProgress = 1f;
        updateLoadProgress();
        startLevelLoader();
    }

    @Subscribe
    public void onVectorLevelLoad(VectorDownloadedEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        // Vector events are matched to this level by file name, and events for other levels are
        // dropped.
        if (level != null && event.getLevelName().equals(level.getFileName())) {
            vectorLevelFile = event.getFile();
            vectorProgress = 1f;
            updateLoadProgress();
            startLevelLoader();
        }
    }

    @Subscribe
    public void onColorLevelProgress(ColorProgressEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        // The first progress event switches the loading bar to the weighted download mapping.
        hasLevelProgress = true;
        colorProgress = event.getProgress();
        updateLoadProgress();
    }

    @Subscribe
    public void onBwLevelProgress(BwProgressEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        hasLevelProgress = true;
        bwProgress = event.getProgress();
        updateLoadProgress();
    }

    @Subscribe
    public void onTextureLevelProgress(TextureProgressEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        hasLevelProgress = true;
        textureProgress = event.getProgress();
        updateLoadProgress();
    }

    @Subscribe
    public void onVectorLevelProgress(VectorProgressEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        if (level != null && event.getLevelName().equals(level.getFileName())) {
            hasLevelProgress = true;
            vectorProgress = event.getProgress();
            updateLoadProgress();
        }
    }

    @Subscribe
    public void onLevelFailedToLoad(DownloadErrorEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) return;
        // Any download error closes the level with a no-connection toast.
        Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Subscribe
    public void onAreaFilledEvent(ColorSelectedEvent colorSelectedEvent) {
        // For each filled area, the palette counts down, visible items of the filled color redraw,
        // the finish bar advances and, if the setting is on, a random tap sound plays.
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.decrementProgress();

            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder.color.getColor() == colorSelectedEvent.getColor()) {
                    adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                }
            }
            finishedColorCount++;
            updateFinishProgress();
            if (AppPrefs.isSelectSettings()) {
                SoundManager.playEffect(tapEvents[random.nextInt(tapEvents.length)]);
            }
        }
        // Tutorial phase 5 ends after three filled areas.
        if (tutorialStep == 5) {
            if (++tutorialTapCount >= 3) {
                if (tutorialHandAnimator != null) {
                    tutorialHandAnimator.cancel();
                }
                tutorialStep = 0;
            }
        }
        // Any fill while the swipe tutorial is active stops the hand animation.
        if (tutorialActive) {
            if (tutorialHandAnimator != null) {
                tutorialHandAnimator.cancel();
                tutorialHandAnimator = null;
            }
        }
        if (filledTutorialEnabled) {
            filledAreaCount++;
        }
        // This fires when the count reaches exactly 5, so later fills pass it by, and the saved
        // tutorial flag keeps it to a single run.
        if (filledAreaCount == 5) {
            scheduleHintOfferTutorial();
        }
    }

    @Subscribe
    public void onAnimateTextEvent(AnimateTextEvent event) {
        if (AppPrefs.isShoutsSettings()) {
            throw null;
        }
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedAdStateChangedEvent event) {
        // Retries a parked rewarded ad request once the ad manager's state changes.
        if (rewardPending) {
            rewardPending = false;
            showRewardedAd();
        }
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        // Grants 2 hints for a reward started from the timed offer and 1 otherwise, then clears
        // the offer flag.
        AppPrefs.addHints(hintOfferClicked ? 2 : 1);
        Analytics.logEvent(Analytics.Event.AdImpressionHint);
        hintOfferClicked = false;
    }

    @Subscribe
    public void onShowZoomBtnEvent(ZoomInEvent event) {
        // zoomBtn is null when onCreate returned early without binding views while the activity
        // was still registered for events.
        if (zoomBtn != null) {
            zoomBtn.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onHideZoomBtnEvent(ZoomOutEvent event) {
        if (zoomBtn != null) {
            zoomBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The level comes only from the static field set by createIntent; without it there is
        // nothing to play, so the activity closes before any view is bound.
        if (level == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the download; its progress and downloaded events come back through the subscribe
        // handlers below.
        AmazonApi.getInstance().downloadLevel(level, false);

        levelStartTime = System.currentTimeMillis();
        updateHintsCount();
        updateBucketsCount();
        // The hint and bucket buttons stay disabled until the board is set up in
        // startGameWithPreview.
        useHint.setEnabled(false);
        useBucket.setEnabled(false);
        progressText.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        setLoadProgress(0);
        filledTutorialEnabled = AppPrefs.getFinishedLevelsCount() >= 1 && !AppPrefs.isSetColorTutorialShown();

        if (RemoteConfigManager.getInstance().isColoringProgressbarEnabled()) {
            finishColorProgressRoot.setVisibility(View.VISIBLE);
            finishColorProgressText.setText("0%");
        }
        updateControlTypeIcon();
        tipView.setTip(InstallTips.nextTip());
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that no event handler runs against views being torn down. Then it
        // destroys the interstitial sources, stops the tutorial animation, detaches the palette
        // adapter, dismisses open dialogs, destroys banner views and clears pending countdown
        // posts.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adLoaders != null && adLoaders.size() > 0) {
            for (InterstitialAd loader : adLoaders) {
                loader.onDestroy();
            }
            adLoaders.clear();
        }
        adLoader = null;
        if (tutorialHandAnimator != null) {
            tutorialHandAnimator.cancel();
            tutorialHandAnimator = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setItemAnimator(null);
        }
        if (shopDialog != null) {
            if (shopDialog.isShowing()) {
                shopDialog.dismiss();
            }
            shopDialog = null;
        }
        if (premiumDialog != null) {
            if (premiumDialog.isShowing()) {
                premiumDialog.dismiss();
            }
            premiumDialog = null;
        }
        if (adContainer != null) {
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                if (adContainer.getChildAt(i) instanceof AdView) {
                    ((AdView) adContainer.getChildAt(i)).destroy();
                }
            }
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused gates the hint countdown, which stops losing time while the activity is in the
        // background.
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    private void restartGame() {
        // Closes this instance and opens a new one through createIntent, which logs another level
        // start and keeps the same static level.
        finish();
        Intent intent = createIntent(this, level);
        startActivity(intent);
    }

    private void switchToLowRes() {
        // Low-res mode is saved, and logged only on the first switch.
        if (!AppPrefs.isLowResVersion()) {
            Analytics.logEvent(Analytics.Event.BecomeLowRes);
            AppPrefs.setLowResVersion();
        }
    }

    private void updateLoadProgress() {
        if (isFinishing()) return;
        float progress;
        // The download weights add up to 0.5 in every branch (0.125x4, 0.166+0.167+0.167, 0.25x2),
        // so downloads fill the bar to 50% and the loader takes it on to 90%. Example: for a plain
        // level with bw done and color half done, 0.25 + 0.125 = 0.375, shown as 37%.
        if (hasLevelProgress) {
            // Each downloaded part of the level contributes its share to the overall loading progress
            if (level.isExclusive()) {
                if (level.isVector()) {
                    progress = bwProgress * 0.125f + colorProgress * 0.125f + textureProgress * 0.125f + vectorProgress * 0.125f;
                } else {
                    progress = bwProgress * 0.166f + colorProgress * 0.167f + textureProgress * 0.167f;
                }
            } else if (!level.isVector()) {
                progress = bwProgress * 0.25f + colorProgress * 0.25f;
            } else {
                progress = bwProgress * 0.166f + colorProgress * 0.167f + vectorProgress * 0.167f;
            }
        } else {
            progress = 0f;
        }
        setLoadProgress(progress);
    }

    private void setLoadProgress(float pr) {
        // Takes a fraction from 0 to 1; both the bar and the text truncate, so 0.999 shows as 99%.
        progressBar.setProgress((int) (pr * 100));
        progressText.setText(String.format(Locale.getDefault(), "%d%%", (int) (100 * pr)));
    }

    private void checkLevelFinished() {
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        // Runs once the board is set up and after each completed color or bucket fill;
        // levelFinished makes the win flow start only once.
        if (!levelFinished && adapter != null && adapter.areAllColorsDone()) {
            levelFinished = true;
            gameView.setGameFinished(true);
            // The key count is read before a key is awarded, so the win dialog receives the count
            // from before this level.
            int keys = AppPrefs.getPictureKeysCount();
            boolean keyCollected = AppPrefs.awardKeyForPicture();
            AppEventsLogger.newLogger(this).logEvent("level_achieved");
            Analytics.logEvent(Analytics.Event.LevelFinished);
            ProgressRepository.getInstance().saveLevelProgress(level.getFileName());
            AppPrefs.setLastFinishedImageId(level.getFileName());
            SoundManager.playEffect(SoundManager.SoundEffect.WIN_LEVEL);
            // The finished count is read before the countLevelFinished call, so milestone logging
            // and rate-us timing both use the value from before that call.
            int finishedLevelsCount = AppPrefs.getFinishedLevelsCount();
            if (finishedLevelsCount == 3
                    || finishedLevelsCount == 5
                    || finishedLevelsCount == 10
                    || finishedLevelsCount == 15
                    || finishedLevelsCount == 20
                    || finishedLevelsCount == 25
                    || finishedLevelsCount == 50
                    || finishedLevelsCount == 100) {
                Analytics.logEventWithValue(Analytics.Event.ImagesFinished, finishedLevelsCount);
            }

            AppPrefs.countLevelFinished();

            // The win flow is a queue popped by runNextInQueue: an optional interstitial, then
            // either the rate-us dialog, which appends the rest itself, or the win dialog and
            // level-won tasks.
            LinkedList<Runnable> callbacks = new LinkedList<>();
            Runnable showInterstitialRunnable = () -> showInterstitialThenQueue(callbacks);
            Runnable showWinDialogRunnable = () -> showWinDialog(keys, keyCollected, callbacks);
            Runnable onLevelWonRunnable = () -> onLevelWon(keyCollected);
            if (RemoteConfigManager.getInstance().isShowInterstitialBeforeWinDialog()) {
                callbacks.add(showInterstitialRunnable);
            }

            // Rate-us shows when rating isn't done and the count is 3 or 3 plus a multiple of the
            // remote interval; with an interval of 5, that is 3, 8, 13 and so on.
            if (AppPrefs.isRatingDone()
                    || (finishedLevelsCount != 3
                    && (finishedLevelsCount - 3) % RemoteConfigManager.getInstance().getRateUsDialogInterval() != 0)) {
                callbacks.add(showWinDialogRunnable);
                callbacks.add(onLevelWonRunnable);
            } else {
                Runnable showRateUsDialogRunnable = () -> showRateUs(callbacks, showWinDialogRunnable, onLevelWonRunnable);
                callbacks.add(showRateUsDialogRunnable);
            }

            runNextInQueue(callbacks);
        }
    }

    private void positionTutorialHand(int x, int y) {
        // Places the hand at (x, y) and moves it along a widening zigzag whose step is a tenth of
        // the smaller screen side, e.g. 108 px on a 1080x1920 screen. Over the eight strokes the
        // hand ends 2 steps left of and 5 steps below its start. The 5 s animation is kept in
        // tutorialHandAnimator so the tutorial handlers can cancel it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tutorialHand.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        tutorialHand.setLayoutParams(params);
        DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
        int displacement = Math.min(dm.widthPixels / 10, dm.heightPixels / 10);

        Path path = new Path();
        path.moveTo(x, y);
        path.rLineTo(displacement, -displacement / 2f);
        path.rLineTo(-displacement * 1.5f, 1.5f * displacement);
        path.rLineTo(displacement * 2.5f, -displacement);
        path.rLineTo(-displacement * 3, displacement * 2);
        path.rLineTo(displacement * 4, -displacement * 1.5f);
        path.rLineTo(-displacement * 4.5f, 3 * displacement);
        path.rLineTo(displacement * 5.5f, -displacement * 2.5f);
        path.rLineTo(-displacement * 6, displacement * 4);
        tutorialHandAnimator = ViewAnimation.animate(tutorialHand)
                .duration(5000)
                .path(path)
                .repeatMode(1)
                .repeatCount(-1)
                .onStart(this::showTutorialHandView)
                .onStop(this::hideTutorialHandView)
                .start();
    }

    private void showTutorialHandView() {
        tutorialHand.setVisibility(View.VISIBLE);
    }

    private void hideTutorialHandView() {
        tutorialHand.setVisibility(View.GONE);
    }

    @Subscribe
    public void onFinishGameActivity(FinishGameActivityEvent event) {
        // Lets other screens close the game through an event.
        finish();
    }

    @Subscribe
    public void onFacebookShareEvent(FacebookShareEvent event) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            new ShareDialog(this);
            throw null;
        }
        // When sharing isn't available, the store page opens through the market scheme, with the
        // web address as a fallback if no app handles that scheme.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Subscribe
    public void onMessengerShareEvent(MessengerShareEvent event) {
        throw null;
    }

    @Subscribe
    public void onPermissionCheckEvent(RequestPermissionsEvent event) {
        // Permission requests from elsewhere run here, so the result arrives in
        // onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(this, event.getPermissions(), PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each denied permission gets its own dialog. When Android won't show a rationale, which
        // includes a permanent denial, the dialog points to app settings. When it would show one,
        // only the storage-write permission gets a rationale with Allow, which asks again. Each
        // granted permission posts a sticky PermissionGrantedEvent.
        if (requestCode == PERMISSION_WRITE_EXTERNAL_STORAGE) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder builder;
                    int positiveText;
                    DialogInterface.OnClickListener positiveListener;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_denied_text))
                                .setNegativeButton(R.string.deny, GameActivity::ignorePermissionDenied);
                        positiveText = R.string.open_settings;
                        positiveListener = this::openAppSettings;
                    } else {
                        if (!"android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                            continue;
                        }
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_rationale_text))
                                .setNegativeButton(R.string.deny, GameActivity::doNothingOnClick);
                        positiveText = R.string.allow;
                        positiveListener = (dialog, which) -> requestWritePermissionAgain(permissions, dialog, which);
                    }
                    builder.setPositiveButton(positiveText, positiveListener).create().show();
                } else {
                    EventBus.getDefault().postSticky(new PermissionGrantedEvent());
                }
            }
        }
    }

    public void useBucket() {
        // Fills every area of the selected color and drops that color from the palette; when
        // finished colors stay listed, it marks the visible items complete. It then checks for a
        // win.
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            Analytics.logEvent(Analytics.Event.UseBucket);
            int selectedId = adapter.getSelectedId();
            gameView.fillColorAreas(selectedId);
            adapter.removeColor(selectedId);
            if (!AppPrefs.isRemoveFinishedColors()) {
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    holder.markCompleted(selectedId);
                }
            }

            // Scrolling one pixel and back leaves the list where it was but gives RecyclerView a
            // scroll pass over its visible items after the removal.
            recyclerView.scrollBy(1, 0);
            recyclerView.scrollBy(-1, 0);
        }

        checkLevelFinished();

        SoundManager.playEffect(SoundManager.SoundEffect.BUCKET_USE);
    }

    @Subscribe
    public void onColorFinished(ColorCompletedEvent event) {
        // GameView reports a color as done. The palette is updated the same way as after a bucket
        // fill, then the win is checked and the bucket count refreshed.
        int selectedId = event.getColor();
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.removeColor(selectedId);
        }

        if (!AppPrefs.isRemoveFinishedColors()) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                holder.markCompleted(selectedId);
            }
        }
        if (adapter != null) {
            recyclerView.scrollBy(1, 0);
            recyclerView.scrollBy(-1, 0);
        }

        checkLevelFinished();

        refreshBuckets();

        SoundManager.playEffect(SoundManager.SoundEffect.COLOR_DONE);
    }

    @Subscribe
    public void onHintsCountChangedEvent(HintsChangedEvent event) {
        updateHintsCount();
    }

    @Subscribe
    public void onBucketsCountChangedEvent(BucketsChangedEvent event) {
        updateBucketsCount();
    }

    @Subscribe
    public void onShowHintForVideoOfferEvent(MilestoneEvent event) {
        // A new milestone is ignored while an offer is counting down. The countdown starts only
        // after the 300 ms slide-in, with its length taken from remote config and the progress bar
        // starting empty.
        if (hintOfferTimeLeft > 0) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(hintOfferContainer, "translationX", hintOfferContainer.getTranslationX(), 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hintOfferTimeLeft = RemoteConfigManager.getInstance().getHintAdsTimeMillis();
                hintOfferProgressBar.setMax(hintOfferTimeLeft);
                hintOfferProgressBar.setProgress(0);
                startHintOfferCountdown();
            }
        });
        animator.start();
    }

    @Subscribe
    public void onShowShopDialogEvent(ShowShopDialogEvent event) {
        // Only one shop opens at a time, and shopDialog is cleared when it is dismissed.
        if (shopDialog != null && shopDialog.isShowing()) return;

        DialogShop dialog = new DialogShop(this);
        shopDialog = dialog;
        dialog.setOnDismissListener(this::onShopDismissed);
        shopDialog.show();
    }

    @Subscribe
    public void onShowPremiumDialogEvent(ShopOpenEvent event) {
        // Only one premium dialog opens at a time, and the reference is kept until onDestroy.
        if (premiumDialog != null && premiumDialog.isShowing()) return;

        premiumDialog = new PremiumDialog(this);
        premiumDialog.show();
    }

    private void startHintOfferCountdown() {
        // Ticks every 50 ms: each tick shows the time left, re-posts itself, and pulses the offer
        // when the time left is above 1000 and a multiple of 4000 (reached exactly when the start
        // is a multiple of 50). Time comes off after each tick only while not paused. Once the
        // value drops below 0, the offer hides and the loop stops. Example: 10000 pulses at 8000
        // and 4000 and hides after about 10 s.
        hintOfferContainer.setEnabled(true);
        Runnable countdown = new Runnable() {
            @Override
            public void run() {
                if (hintOfferTimeLeft < 0) {
                    hintOfferTimeLeft = 0;
                    hintOfferProgressBar.setProgress(0);
                    hideHintOffer();
                } else {
                    hintOfferProgressBar.setProgress(hintOfferTimeLeft);
                    handler.postDelayed(this, 50);
                    if (hintOfferTimeLeft > 1000) {
                        if (hintOfferTimeLeft % 4000 == 0) {
                            ViewAnimation.animate(hintOfferContainer).duration(100).pulse().start();
                        }
                    }
                }
                if (!paused) {
                    hintOfferTimeLeft -= 50;
                }
            }
        };
        handler.post(countdown);
    }

    @Subscribe
    public void onTutorialSelectColorEvent(ColorHintEvent event) {
        // Color 0 means no color and is ignored. Otherwise the hinted color is selected on the
        // board and in the palette, and the palette scrolls to it.
        if (event.getColor() == 0) {
            return;
        }
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            Pair<Integer, Integer> bounds = gameView.selectColor(event.getColor());
            adapter.setSelectedColor(event.getColor(), bounds);
            updateColorsAfterFill(event.getColor(), bounds);
            int position = adapter.indexOfColor(adapter.getSelectedId());
            recyclerView.smoothScrollToPosition(position);
            SoundManager.playEffect(SoundManager.SoundEffect.CHOOSE_COLOR);

            if (RemoteConfigManager.getInstance().isShowShouts()) {
                // With shouts and vibration both on, a short buzz follows: 30 ms at amplitude 1
                // from API 26 on, and 10 ms on older versions.
                if (AppPrefs.isVibrationSettings()) {
                    Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null && vibrator.hasVibrator()) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator.vibrate(VibrationEffect.createOneShot(30, 1));
                        } else {
                            vibrator.vibrate(10);
                        }
                    }
                }

            }
        }
    }

    @Subscribe
    public void onShowControlTypeTutorialEvent(HintFinishedEvent event) {
        // Shows the control-mode tutorial once a hint finishes, if remote config enables it.
        showControlModeTutorial();
    }
}
