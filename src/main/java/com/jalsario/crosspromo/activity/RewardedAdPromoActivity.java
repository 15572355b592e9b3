/*
 * Plays a promoted app's long video full screen as a rewarded ad and reports the outcome to the
 * caller. onCreate resolves the app from the id extra, checks that its video file exists in the
 * temp dir and starts ExoPlayer. A main-thread handler polls the player to show a countdown and a
 * done animation. Leaving after playback has ended sets RESULT_OK; leaving earlier goes through a
 * cancel dialog and sets RESULT_CANCELED with a reason extra. pausePlayer and resumePlayer, driven
 * by the lifecycle and the dialog, start and stop both playback and the polling.
 */
package com.jalsario.crosspromo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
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
import com.jalsario.crosspromo.dialog.DialogCancelRewardedAd;
import com.jalsario.crosspromo.model.CrossPromoApp;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Locale;

public class RewardedAdPromoActivity extends AppCompatActivity {

    /**
     * Extra key in the result intent that carries one of the cancel reason codes below.
     */
    public static final String CANCEL_REASON_KEY = "cancel_reason_key";
    /**
     * onCreate returns this code for every setup failure: missing id, unknown app, missing video
     * file or missing player view.
     */
    public static final int CANCEL_REASON_PROMO_APP_IS_NULL = 0;
    public static final int CANCEL_REASON_USER_CANCELED = 1;
    /**
     * Intent extra holding the promo app id; newIntent writes it and onCreate reads it.
     */
    private static final String PROMO_APP_ID = "promo_app_id_key";

    private SimpleExoPlayer player;
    private StyledPlayerView playerView;
    private ImageView closeBtn;
    private ImageView promoAppIcon;
    private ImageView soundBtn;
    private TextView promoAppTitle;
    private TextView promoAppCounterTextView;
    private TextView promoAppInstallBtn;
    private ImageView doneIcon;
    private ViewGroup root;
    private Dialog cancelDialog;
    /**
     * Created with the no-argument constructor while the activity is built, so it binds to the
     * main looper and the runnable may touch views.
     */
    private final Handler handler = new Handler();
    // Refreshes the remaining-time counter every 100 ms until playback ends
    private Runnable updateCounterRunnable = new Runnable() {
        @Override
        public void run() {
            if (promoAppCounterTextView != null && player != null) {
                // Once playback has ended, the runnable shows the completed text and returns
                // without reposting, which ends the loop. The done animation hides the counter, so
                // a later pass after resumePlayer finds it gone and does not replay the animation.
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    promoAppCounterTextView.setText(R.string.rewarded_completed);
                    handler.removeCallbacks(this);
                    if (promoAppCounterTextView.getVisibility() == View.VISIBLE) {
                        showDoneIcon();
                    }
                    return;
                } else if (player.isPlaying()) {
                    // Integer division truncates, e.g. duration 30000 ms and position 12500 ms
                    // give 17500 / 1000 = 17 seconds. When the player is neither ended nor
                    // playing, the text is left unchanged but polling continues.
                    promoAppCounterTextView.setText(String.format(Locale.getDefault(), getString(R.string.rewarded_counter_text), (player.getDuration() - player.getContentPosition()) / 1000));
                }
            }
            handler.postDelayed(this, 100);
        }
    };


    private void bindViews() {
        root = findViewById(R.id.rewardedRoot);
        playerView = findViewById(R.id.videoView);
        soundBtn = findViewById(R.id.soundBtn);
        closeBtn = findViewById(R.id.closeBtn);
        promoAppCounterTextView = findViewById(R.id.counterTextView);
        promoAppIcon = findViewById(R.id.promoAppIcon);
        promoAppTitle = findViewById(R.id.promoAppTitle);
        promoAppInstallBtn = findViewById(R.id.promoAppInstallBtn);
        doneIcon = findViewById(R.id.doneIcon);
    }

    /**
     * Every early exit ends here: the reason code goes into the result intent before finish().
     */
    private void cancelActivity(int cancelReason) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(CANCEL_REASON_KEY, cancelReason);
        setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    }

    /**
     * The reference is also cleared, so onBackPressed and onResume treat the dialog as gone.
     */
    private void dismissCancelDialog() {
        if (cancelDialog != null) {
            if (cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            cancelDialog = null;
        }
    }

    /**
     * Shrinks the icon from its current scale to 0 over 500 ms at a constant rate. Only then does
     * it set GONE, inside a delayed transition on root so the layout change is animated too.
     */
    private void hideDoneIcon() {
        if (doneIcon != null) {
            ValueAnimator scaleOut = ValueAnimator.ofFloat(doneIcon.getScaleX(), 0);
            scaleOut.setInterpolator(new LinearInterpolator());
            scaleOut.setDuration(500);
            scaleOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (doneIcon != null) {
                        TransitionManager.beginDelayedTransition(root);
                        doneIcon.setVisibility(View.GONE);
                    }
                }
            });
            scaleOut.addUpdateListener(animation -> {
                if (doneIcon != null) {
                    doneIcon.setScaleX((Float) animation.getAnimatedValue());
                    doneIcon.setScaleY((Float) animation.getAnimatedValue());
                }
            });
            scaleOut.start();
        }
    }

    /**
     * Makes the icon visible when the animation starts, then grows it to scale 1 with an overshoot
     * over 500 ms. On end it hides the counter and chains hideDoneIcon, so both are gone once the
     * two animations finish.
     */
    private void showDoneIcon() {
        if (doneIcon != null) {
            ValueAnimator scaleOut = ValueAnimator.ofFloat(doneIcon.getScaleX(), 1);
            scaleOut.setInterpolator(new OvershootInterpolator());
            scaleOut.setDuration(500);
            scaleOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (doneIcon != null) {
                        doneIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (promoAppCounterTextView != null) {
                        promoAppCounterTextView.setVisibility(View.GONE);
                    }
                    hideDoneIcon();
                }
            });
            scaleOut.addUpdateListener(animation -> {
                if (doneIcon != null) {
                    doneIcon.setScaleX((Float) animation.getAnimatedValue());
                    doneIcon.setScaleY((Float) animation.getAnimatedValue());
                }
            });
            scaleOut.start();
        }
    }

    /**
     * Removing the runnable stops the 100 ms polling while the video is not meant to be playing.
     */
    private void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(updateCounterRunnable);
    }

    private void resumePlayer() {
        if (player != null) {
            if (!player.isPlaying()) {
                player.play();
            }
            // If playback has already ended, the player is sent a seek to its current position as
            // well as the play request.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(player.getContentPosition());
            }
        }
        // Posted even when player is null; the runnable checks for null and keeps rescheduling
        // itself.
        handler.post(updateCounterRunnable);
    }

    /**
     * Only the id is passed, so CrossPromoManager must still know the app when onCreate runs, or
     * the activity cancels.
     */
    public static Intent newIntent(Activity activity, CrossPromoApp promoApp) {
        Intent intent = new Intent(activity, RewardedAdPromoActivity.class);
        intent.putExtra(PROMO_APP_ID, promoApp.getId());
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back after the video has ended is the reward path and returns RESULT_OK with no extras.
        if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
            setResult(RESULT_OK);
            finish();
        } else if (!(cancelDialog != null && cancelDialog.isShowing())) {
            pausePlayer();
            cancelDialog = new DialogCancelRewardedAd(this, new DialogCancelRewardedAd.ClickListener() {
                @Override
                public void onClose() {
                    // The dialog is dismissed before finish() so its window is closed while the
                    // activity still owns it.
                    dismissCancelDialog();
                    cancelActivity(CANCEL_REASON_USER_CANCELED);
                }

                @Override
                public void onResume() {
                    // Continue resumes playback and restarts the counter polling, then closes the
                    // dialog.
                    resumePlayer();
                    dismissCancelDialog();
                }
            });

            cancelDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_ad);

        String promoAppId = getIntent().getStringExtra(PROMO_APP_ID);
        if (promoAppId == null) {
            cancelActivity(CANCEL_REASON_PROMO_APP_IS_NULL);
            return;
        }
        CrossPromoApp promoApp = CrossPromoManager.get().getPromoAppById(promoAppId);
        if (promoApp == null) {
            cancelActivity(CANCEL_REASON_PROMO_APP_IS_NULL);
            return;
        }
        // The long video is expected to be on disk already under the temp dir; nothing here
        // downloads it.
        File videoFile = new File(MiscUtils.getTmpDir(this), promoApp.getVideoLong());
        if (!videoFile.exists()) {
            cancelActivity(CANCEL_REASON_PROMO_APP_IS_NULL);
            return;
        }
        player = new SimpleExoPlayer.Builder(this).build();
        // Starts at the device volume, forced to 0 when the device is muted.
        player.setVolume(player.getDeviceVolume());
        if (player.isDeviceMuted()) {
            player.setVolume(0);
        }
        // Views are bound after the player is built. If the player view is missing, the activity
        // cancels, and onDestroy later releases the player.
        bindViews();
        if (playerView == null) {
            cancelActivity(CANCEL_REASON_PROMO_APP_IS_NULL);
            return;
        }

        if (soundBtn != null) {
            // Selected means sound is on, matching the nonzero volume set above.
            soundBtn.setSelected(player.getVolume() != 0);
            soundBtn.setOnClickListener(v -> {
                if (player != null) {
                    if (soundBtn != null) {
                        // Selected (on) switches the volume to 0; otherwise it restores the device
                        // volume. The selected state is then flipped to match.
                        player.setVolume(soundBtn.isSelected() ? 0 : player.getDeviceVolume());
                        soundBtn.setSelected(!soundBtn.isSelected());
                    }
                }
            });
        }
        if (closeBtn != null) {
            // Close acts like back: it finishes with OK after the video ends and opens the cancel
            // dialog before then. It does nothing if the player has been released.
            closeBtn.setOnClickListener(v -> {
                if (player != null) {
                    if (player.getPlaybackState() == Player.STATE_ENDED) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        onBackPressed();
                    }
                }
            });
        }

        if (promoAppIcon != null) {
            Picasso.get()
                    .load(MiscUtils.getAppIconUrl(this, promoApp))
                    .into(promoAppIcon);
        }
        if (promoAppTitle != null) {
            promoAppTitle.setText(promoApp.getName());
        }

        if (promoAppInstallBtn != null) {
            promoAppInstallBtn.setOnClickListener(view ->
                    MiscUtils.goToPlayStore(RewardedAdPromoActivity.this, promoApp));
        }

        playerView.setPlayer(player);
        // The local file path is parsed straight into a Uri for the media item.
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoFile.getPath()));
        player.setMediaItem(mediaItem);
        player.prepare();
        // Playback starts here, but the countdown polling starts only in onResume, which follows
        // onCreate.
        player.play();
    }

    @Override
    protected void onPause() {
        // Pauses playback and stops the counter polling whenever the activity leaves the
        // foreground.
        pausePlayer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // While the cancel dialog shows, its continue choice resumes the video.
        if (!(cancelDialog != null && cancelDialog.isShowing())) {
            resumePlayer();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed first so it does not outlive its activity window.
        dismissCancelDialog();

        // Releasing the player frees its decoder resources; clearing the field makes the runnable
        // and listeners skip it.
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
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
        root = null;
        promoAppTitle = null;
        doneIcon = null;
        promoAppCounterTextView = null;
        promoAppIcon = null;
        // Callbacks are removed before the field is nulled, because removeCallbacks needs the same
        // runnable instance to find what is pending.
        handler.removeCallbacks(updateCounterRunnable);
        updateCounterRunnable = null;

        super.onDestroy();
    }
}
