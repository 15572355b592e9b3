/*
 * Runs the launch screen: on the first resume it inflates its layout off the main thread, then
 * starts SDKs and a color-data refresh, plays a muted intro video and animates a progress bar. The
 * bar animates toward 0 until a sticky ColorDataLoadedEvent arrives through EventBus. That event
 * sets dataReady and restarts the animation toward 100. When an animation ends with the bar full,
 * a privacy-policy check gates the move to MainActivity, which may carry an extra naming a
 * tutorial level. onDestroy unregisters from EventBus and releases the animator and player.
 */
package com.rennonix.color.by.number.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.ui.dialog.DialogPrivacyPolicy;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.jalsario.crosspromo.CrossPromoManager;

import events.ColorDataLoadedEvent;

import androidx.core.content.res.ResourcesCompat;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.media.Analytics;
import app.media.AppPrefs;
import app.media.InstallTips;
import app.media.RemoteConfigManager;

public class LoadingActivity extends AppCompatActivity {

    /**
     * Set inside the inflation callback, so later resumes skip inflation once the layout is in
     * place.
     */
    private boolean initialized;
    /**
     * Decides the animation target: false gives 0, true gives 100.
     */
    private boolean dataReady;
    private ProgressBar progressBar;
    private StyledPlayerView playerView;
    private SimpleExoPlayer player;
    private ObjectAnimator progressAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resume after inflation has finished, such as returning from another app, keeps the
        // existing screen.
        if (initialized) return;

        new AsyncLayoutInflater(this).inflate(R.layout.activity_loading, null, (view, resid, parent) -> {
            initialized = true;

            App.getInstance().initSdks();
            setContentView(view);
            progressBar = view.findViewById(R.id.loadingProgressBar);
            playerView = view.findViewById(R.id.videoView);

            TextView textView = view.findViewById(R.id.loadingText);
            if (textView != null) {
                textView.setTypeface(ResourcesCompat.getFont(this, R.font.lobster));
            }

            // Registering a sticky subscriber can deliver an already posted ColorDataLoadedEvent
            // at once, so progressBar has to be assigned before this point.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            AmazonApi.getInstance().refreshColorData();
            // If the event was delivered during registration, this call cancels that animation and
            // starts a new one, still toward 100 because dataReady is true.
            startProgressAnimation();

            if (getIntent().getBooleanExtra("from_reminder", false) && getIntent().getStringExtra("notification_analytics_name_key") != null) {
                Analytics.logEvent(Analytics.Event.NotificationClicked, getIntent().getStringExtra("notification_analytics_name_key"));
            }
            CrossPromoManager.get().init(App.getInstance());

            Uri videoUri = RawResourceDataSource.buildRawResourceUri(R.raw.intro_compressed);
            player = new SimpleExoPlayer.Builder(this).build();
            player.setVolume(0);
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(videoUri));
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Shows the progress bar whenever playback stops, for example when the intro
                    // video ends.
                    if (!isPlaying && progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            player.prepare();
            player.play();
        });
    }

    private void acceptPrivacyAndRun(Runnable onAccept) {
        // Stores acceptance keyed by the first-install time, so the stored state is compared
        // against that same value later.
        AppPrefs.setPrivacyPolicyAccepted(InstallTips.getFirstInstallTime());
        if (!isFinishing()) {
            onAccept.run();
        }
    }

    private void checkPrivacyPolicy(Runnable onAccept) {
        if (!AppPrefs.isPrivacyPolicyAccepted(InstallTips.getFirstInstallTime())) {
            // The dialog only persists acceptance and continues if the user accepts; the else
            // branch continues at once.
            Dialog dialogPrivacyPolicy = new DialogPrivacyPolicy(this, () -> acceptPrivacyAndRun(onAccept));
            if (!isFinishing()) {
                dialogPrivacyPolicy.show();
            }
        } else {
            onAccept.run();
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Copies every extra of the launching intent, such as from_reminder, so MainActivity sees
        // the same data. finish() keeps Back from returning to this screen.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void startProgressAnimation() {
        if (progressBar == null) {
            openMainActivity();
            return;
        }
        // Duration is target × 20 ms: 0 gives an instant animation, 100 gives 2000 ms.
        int progressInt = dataReady ? 100 : 0;
        if (progressAnimator != null) {
            // Cancelling also fires onAnimationEnd, but the full-bar check below stops that from
            // navigating unless the bar is already at max.
            progressAnimator.cancel();
            progressAnimator = null;
        }
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressInt);
        progressAnimator.setDuration(progressInt * 20);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a finished run that filled the bar continues. A run toward 0 never does, so
                // navigation waits for the data.
                if (progressBar != null && progressBar.getProgress() == progressBar.getMax()) {
                    checkPrivacyPolicy(new Runnable() {
                        @Override
                        public void run() {
                            // Remote-config value 2, while the first tutorial has not been shown,
                            // sends the user straight into a fixed level through the
                            // level_to_start extra.
                            if (RemoteConfigManager.getInstance().getShowSwipeTutorial() == 2 && !AppPrefs.isFirstGameTutorialShown()) {
                                Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                                intent.putExtras(getIntent());
                                intent.putExtra("level_to_start", "exclusive/2021.11.07_17.00.00.011");
                                startActivity(intent);
                                finish();
                            } else {
                                openMainActivity();
                            }
                        }
                    });
                }
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stopped here so a pending end callback cannot start navigation after destruction.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = null;
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateDataEvent(ColorDataLoadedEvent event) {
        // Consume the sticky event so it is not delivered again
        EventBus.getDefault().removeStickyEvent(event);
        // Marks the data as ready so the restarted animation runs to 100 and can lead on to
        // MainActivity.
        dataReady = true;
        startProgressAnimation();
    }
}
