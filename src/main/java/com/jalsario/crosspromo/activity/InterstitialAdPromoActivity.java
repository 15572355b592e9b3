/*
 * Shows a full-screen cross-promotion ad for one app, looked up by the id that newIntent puts in
 * the launching Intent, as either a static banner or a short local video. A countdown runnable on
 * the main-thread Handler ticks about every 100 ms from onResume, pauses in onPause and, once it
 * runs out, reveals the close button and sets canClose. Back presses and the close area finish
 * with RESULT_OK only after that, while a missing id, app, media or player view finishes at once
 * with RESULT_CANCELED. onDestroy releases the player, detaches listeners and drops pending ticks.
 */
package com.jalsario.crosspromo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.MiscUtils;
import com.jalsario.crosspromo.R;
import com.jalsario.crosspromo.model.CrossPromoApp;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Random;

public class InterstitialAdPromoActivity extends AppCompatActivity {
    private static final String PROMO_APP_ID = "promo_app_id_key";
    private static final int MODE_BANNER = 0;
    private static final int MODE_SHORT_VIDEO = 1;

    private ViewGroup root;
    private StyledPlayerView playerView;
    private ImageView soundBtn;
    private ImageView closeBtn;
    private TextView promoAppCounterTextView;
    private ImageView promoAppIcon;
    private TextView promoAppTitle;
    private TextView promoAppInstallBtn;
    private View closeClickArea;
    private ImageView interstitialView;

    private int adMode;

    private long lastUpdateMillis;
    /**
     * Remaining wait in milliseconds before closing is allowed; each tick subtracts real elapsed
     * time, so it can end slightly below zero.
     */
    private long millisToCanClose = 6000;

    /**
     * Created with the thread that builds the activity, so the countdown runnable runs on the UI
     * thread and may touch views directly.
     */
    private final Handler handler = new Handler();
    /**
     * Set only by the countdown once it expires; it gates onBackPressed and, through it, the close
     * click area.
     */
    private boolean canClose;
    private SimpleExoPlayer player;

    private void bindViews() {
        root = findViewById(R.id.rewardedRoot);

        playerView = findViewById(R.id.videoView);
        soundBtn = findViewById(R.id.soundBtn);
        closeBtn = findViewById(R.id.closeBtn);
        promoAppCounterTextView = findViewById(R.id.counterTextView);
        promoAppIcon = findViewById(R.id.promoAppIcon);
        promoAppTitle = findViewById(R.id.promoAppTitle);
        promoAppInstallBtn = findViewById(R.id.promoAppInstallBtn);
        interstitialView = findViewById(R.id.interstitialView);
        closeClickArea = findViewById(R.id.closeClickArea);
    }

    private void cancelActivity() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Before the countdown ends, back presses are swallowed. Clearing the flag makes a second
        // quick press do nothing instead of finishing again.
        if (canClose) {
            canClose = false;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        // The extra is written by newIntent; without it there is nothing to promote.
        String appId = getIntent().getStringExtra(PROMO_APP_ID);
        if (appId == null) {
            cancelActivity();
            return;
        }
        CrossPromoApp app = CrossPromoManager.get().getPromoAppById(appId);
        if (app == null) {
            cancelActivity();
            return;
        }

        //decide between banner (70%) and short video (30%), falling back to the other if missing
        adMode = new Random(System.currentTimeMillis()).nextInt(100) < 70 ? MODE_BANNER : MODE_SHORT_VIDEO;
        // Holds the banner URL or the short video's name, whichever mode finally won; it is null
        // only when the app has neither, and then the activity cancels.
        String imageUrl;
        if (adMode == MODE_BANNER) {
            imageUrl = app.getIntImage();
            if (imageUrl == null) {
                adMode = MODE_SHORT_VIDEO;
                imageUrl = app.getVideoShort();
            }
        } else {
            imageUrl = app.getVideoShort();
            if (imageUrl == null) {
                adMode = MODE_BANNER;
                imageUrl = app.getIntImage();
            }
        }

        if (imageUrl == null) {
            cancelActivity();
            return;
        }

        // Views are bound only after every early-exit check, so a cancelled launch never wires
        // listeners.
        bindViews();

        if (adMode == MODE_BANNER) {
            setupInterstitialAd(app);
        } else {
            setupShortVideoAd(app);
        }

        // findViewById returns null when the layout lacks an id, so each optional view is checked
        // before use.
        if (promoAppIcon != null) {
            Picasso.get().load(MiscUtils.getAppIconUrl(this, app)).into(promoAppIcon);
        }

        if (promoAppTitle != null) {
            promoAppTitle.setText(app.getName());
        }

        if (promoAppInstallBtn != null) {
            promoAppInstallBtn.setOnClickListener(v -> MiscUtils.goToPlayStore(this, app));
        }

        if (closeClickArea != null) {
            // Routed through onBackPressed so tapping here obeys the same canClose gate as the
            // back key.
            closeClickArea.setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the view lets go of it, so no surface stays attached to a
        // live player.
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView.setOnClickListener(null);
            playerView = null;
        }

        if (soundBtn != null) {
            soundBtn.setOnClickListener(null);
            soundBtn = null;
        }
        if (closeBtn != null) {
            closeBtn.setOnClickListener(null);
            closeBtn = null;
        }
        if (promoAppInstallBtn != null) {
            promoAppInstallBtn.setOnClickListener(null);
            promoAppInstallBtn = null;
        }

        if (closeClickArea != null) {
            closeClickArea.setOnClickListener(null);
            closeClickArea = null;
        }

        if (interstitialView != null) {
            interstitialView.setOnClickListener(null);
            interstitialView = null;
        }

        root = null;
        promoAppCounterTextView = null;
        promoAppIcon = null;
        promoAppTitle = null;

        // Dropping queued ticks keeps the runnable from touching nulled views after destruction.
        handler.removeCallbacks(updateCounterRunnable);
        updateCounterRunnable = null;

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        pausePlayer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumePlayer();
        super.onResume();
    }

    /**
     * Stopping the tick here freezes the countdown, so time spent paused or in the background does
     * not count toward the wait.
     */
    private void pausePlayer() {
        if (adMode == MODE_SHORT_VIDEO) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        }

        handler.removeCallbacks(updateCounterRunnable);
    }

    private void resumePlayer() {
        if (adMode == MODE_SHORT_VIDEO) {
            if (player != null) {
                if (!player.isPlaying()) {
                    player.play();
                }
                // If the video had already finished, seeking to its current position asks the
                // player to leave the ended state.
                int playbackState = player.getPlaybackState();
                if (playbackState == Player.STATE_ENDED) {
                    player.seekTo(player.getContentPosition());
                }
            }
        }

        // Resetting the reference time makes the first tick after resume measure from now rather
        // than from the last tick before the pause. onResume also follows onCreate, which is where
        // the countdown first starts.
        lastUpdateMillis = System.currentTimeMillis();
        handler.post(updateCounterRunnable);
    }

    public static Intent newIntent(Activity activity, CrossPromoApp app) {
        Intent intent = new Intent(activity, InterstitialAdPromoActivity.class);
        intent.putExtra(PROMO_APP_ID, app.getId());
        return intent;
    }

    private void setupInterstitialAd(CrossPromoApp app) {
        if (interstitialView != null) {
            interstitialView.setVisibility(View.VISIBLE);
            Picasso.get().load(MiscUtils.getInterstitialUrl(this, app)).into(interstitialView);
            interstitialView.setOnClickListener(v -> {
                MiscUtils.goToPlayStore(this, app);
            });
        }
    }

    private void setupShortVideoAd(CrossPromoApp app) {
        Uri videoUri;
        // getVideoShort is used as a file name inside the temp directory. If that file is absent,
        // the ad cannot play and the activity cancels.
        File file = new File(MiscUtils.getTmpDir(this), app.getVideoShort());
        if (file.exists()) {
            videoUri = Uri.parse(file.getPath());
        } else {
            cancelActivity();
            return;
        }

        player = new SimpleExoPlayer.Builder(this).build();
        // Starts at the device volume, or silent when the device is muted.
        player.setVolume(player.getDeviceVolume());
        if (player.isDeviceMuted()) {
            player.setVolume(0);
        }

        // The player is already built here; if the layout has no player view the activity cancels,
        // and onDestroy still releases the player.
        if (playerView == null) {
            cancelActivity();
            return;
        }

        if (soundBtn != null) {
            soundBtn.setVisibility(View.VISIBLE);
            // Selected means sound on, so the button starts selected unless the volume is zero.
            soundBtn.setSelected(player.getVolume() != 0);
            soundBtn.setOnClickListener(v -> {
                if (player != null && soundBtn != null) {
                    // Toggles between mute and device volume, then flips the selected state to
                    // match.
                    player.setVolume(soundBtn.isSelected() ? 0 : player.getDeviceVolume());
                    soundBtn.setSelected(!soundBtn.isSelected());
                }
            });
        }

        playerView.setOnClickListener(v -> {
            MiscUtils.goToPlayStore(this, app);
        });

        playerView.setVisibility(View.VISIBLE);

        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    private void showCloseIcon() {
        if (promoAppCounterTextView == null || closeBtn == null) {
            return;
        }

        // Animates the close button's scale, not its alpha, from its current scaleX to 1 over 500
        // ms. The overshoot briefly pushes it past full size.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(closeBtn.getScaleX(), 1);
        alphaAnimator.setInterpolator(new OvershootInterpolator());
        alphaAnimator.setDuration(500);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (promoAppCounterTextView == null || root == null) {
                    return;
                }
                // Delayed transition animates the swap from counter to close button in the root
                // layout.
                TransitionManager.beginDelayedTransition(root);
                promoAppCounterTextView.setVisibility(View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
            }
        });
        alphaAnimator.addUpdateListener(animation -> {
            if (closeBtn != null) {
                closeBtn.setScaleX((float) animation.getAnimatedValue());
                closeBtn.setScaleY((float) animation.getAnimatedValue());
            }
        });
        alphaAnimator.start();
    }

    private Runnable updateCounterRunnable = new Runnable() {
        @Override
        public void run() {
            // Time since the previous tick, normally about 100 ms given the postDelayed below.
            long elapsedTime = System.currentTimeMillis() - lastUpdateMillis;
            if (millisToCanClose >= 0) {
                millisToCanClose -= elapsedTime;
            }
            lastUpdateMillis = System.currentTimeMillis();

            // Shows whole seconds left by integer division. For example, 6000 ms shows 6, 5900
            // shows 5 and 950 shows 0. The next subtraction that goes negative, say to -50, takes
            // the else branch instead.
            if (millisToCanClose >= 0 && promoAppCounterTextView != null) {
                promoAppCounterTextView.setText(String.valueOf(millisToCanClose / 1000));
                handler.postDelayed(this, 100);
            } else {
                // Countdown finished: the counter reads 0, the close icon animates in, no more
                // ticks are queued, and closing becomes possible.
                promoAppCounterTextView.setText(String.valueOf(0));
                showCloseIcon();
                handler.removeCallbacks(this);
                canClose = true;
            }
        }
    };
}
