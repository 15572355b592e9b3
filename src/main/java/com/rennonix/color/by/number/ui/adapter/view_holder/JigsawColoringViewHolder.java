/*
 * Lays out a jigsaw level as a two-by-two grid of previews, or a single top row when the bottom
 * levels are absent. When the grid has just been completed, it plays a closing animation followed
 * by a particle burst. bind records which tiles are finished and sets pendingAnimation. Each
 * PreviewView's bitmap-loaded callback sets its own flag, and the last tile to report runs
 * animateTilesIn, which clears pendingAnimation so the sequence plays at most once per bind.
 * RefreshEvent re-runs bind on the stored level while the holder is registered on the default
 * EventBus.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.JigsawLevel;
import com.rennonix.color.by.number.ui.view.PreviewView;

import animation.ViewAnimation;

import org.greenrobot.eventbus.EventBus;

import i4.d_2;
import i4.f_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

import data.ProgressRepository;

import events.RefreshEvent;

import app.media.AppPrefs;
import app.media.RotatedBitmapSticker;

public class JigsawColoringViewHolder extends RecyclerView.ViewHolder {

    @BindView
    PreviewView topLeftLevel;
    @BindView
    PreviewView topRightLevel;
    @BindView
    PreviewView bottomLeftLevel;
    @BindView
    PreviewView bottomRightLevel;
    @BindView
    View border;
    @BindView
    View horizontalDivider;
    @BindView
    View verticalDivider;
    @BindView
    FrameLayout animationView;

    /**
     * One flag per tile, set by its load callback. The callback that finds the other three already
     * set clears them and starts the animation instead of setting its own flag.
     */
    private boolean topLeftLoaded;
    private boolean topRightLoaded;
    private boolean bottomLeftLoaded;
    private boolean bottomRightLoaded;
    /**
     * Set by bind. It decides whether tiles move vertically and which particle speed value is
     * used.
     */
    private boolean hasBottomLevels;
    /**
     * Set by bind only for a freshly completed grid, and consumed by animateTilesIn.
     */
    private boolean pendingAnimation;

    private JigsawLevel level;
    private int padding;

    /**
     * Particle factories cached by key. Only key -1 is used, so the bitmap is built on the first
     * burst and reused afterwards.
     */
    private Map<Integer, d_2> animationFactories;
    private Interpolator scaleInterpolator;

    public JigsawColoringViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind locates JigsawColoringViewHolder_ViewBinding by name and fills the
        // @BindView fields, so the listeners below are attached to non-null views.
        ButterKnife.bind(this, itemView);

        padding = itemView.getResources().getDimensionPixelSize(R.dimen.preview_image_padding);
        animationFactories = new HashMap<>();
        scaleInterpolator = JigsawColoringViewHolder::interpolateScale;

        // Listeners are attached once here and survive rebinding; bind only resets the flags they
        // update.
        topLeftLevel.setBitmapLoadedListener(this::onTopLeftLoaded);
        topRightLevel.setBitmapLoadedListener(this::onTopRightLoaded);
        bottomLeftLevel.setBitmapLoadedListener(this::onBottomLeftLoaded);
        bottomRightLevel.setBitmapLoadedListener(this::onBottomRightLoaded);
    }

    /**
     * Returns early unless bind queued an animation, so bitmap reloads for an unfinished or
     * already celebrated grid do nothing.
     */
    private void animateTilesIn() {
        if (!pendingAnimation) {
            return;
        }

        pendingAnimation = false;
        // Translations are zeroed first so each tile starts from its laid-out position, even when
        // a recycled holder animated earlier.
        topLeftLevel.setTranslationX(0);
        topRightLevel.setTranslationX(0);
        bottomLeftLevel.setTranslationX(0);
        bottomRightLevel.setTranslationX(0);

        topLeftLevel.setTranslationY(0);
        topRightLevel.setTranslationY(0);
        bottomLeftLevel.setTranslationY(0);
        bottomRightLevel.setTranslationY(0);

        border.setScaleX(1);

        Context context = itemView.getContext();
        int distanceBetweenJigsaw = context.getResources().getDimensionPixelSize(R.dimen.distance_between_jigsaw);
        // The gap is split so the two halves always add up to it: a gap of 41 px gives topDistance
        // 20 and bottomDistance 21. Left tiles move right by topDistance and right tiles move left
        // by bottomDistance, which closes the gap. The rows close the same way vertically.
        int topDistance = distanceBetweenJigsaw / 2;
        int bottomDistance = distanceBetweenJigsaw - topDistance;
        // Vertical movement only happens when there is a bottom row
        int topDistanceY;
        int bottomDistanceY;
        if (hasBottomLevels) {
            topDistanceY = topDistance;
            bottomDistanceY = bottomDistance;
        } else {
            topDistanceY = 0;
            bottomDistanceY = 0;
        }

        // Shrinks the border by the gap so it matches the closed-up tiles. It reads the measured
        // width, so the border must already be laid out. With width 1000 and gap 40, the scale is
        // 960 / 1000 = 0.96.
        float scale = (border.getWidth() - distanceBetweenJigsaw * 1.0f) / border.getWidth();

        // All five animations share a 200 ms delay and a 300 ms duration so they move together.
        // The particle burst starts only when they stop.
        ViewAnimation.animate(topLeftLevel)
                .translationX(0, topDistance)
                .translationY(0, topDistanceY)
                .startDelay(200)
                .duration(300)
                .andAnimate(topRightLevel)
                .translationX(0, -bottomDistance)
                .translationY(0, topDistanceY)
                .startDelay(200)
                .duration(300)
                .andAnimate(bottomLeftLevel)
                .translationX(0, topDistance)
                .translationY(0, -bottomDistanceY)
                .startDelay(200)
                .duration(300)
                .andAnimate(bottomRightLevel)
                .translationX(0, -bottomDistance)
                .translationY(0, -bottomDistanceY)
                .startDelay(200)
                .duration(300)
                .andAnimate(border)
                .scale(1, scale)
                .startDelay(200)
                .duration(300)
                .onStop(() -> {
                    startParticleAnimation(context);
                })
                .start();
    }

    /**
     * The second argument lies between 0.33 and just under 1.0, and the third between 0 and just
     * under 360. Both are drawn independently for each particle.
     */
    private static particles.Particle createParticle(Bitmap bitmap, Random random) {
        return new RotatedBitmapSticker(bitmap, 0.33f + random.nextFloat() * 0.67f, random.nextFloat() * 360f);
    }

    private void startParticleAnimation(Context context) {
        float particleSpeed = 0.3f;

        // Particles travel up to 30 percent of the overlay height, for example 150 px for a 500 px
        // tall animationView.
        float translation = animationView.getHeight() * particleSpeed;
        // A two-row grid gets the value 1000 and a single row gets 500.
        float speed = hasBottomLevels ? 1000 : 500;
        i4.b_2 bounds = new i4.b_2(0, 0, animationView.getWidth(), animationView.getHeight());

        // The cache check keeps f_2.a from being called again on later bursts from this holder.
        if (animationFactories.get(-1) == null) {
            Bitmap star = f_2.a(-1, padding);
            d_2 factory = rand -> createParticle(star, rand);

            animationFactories.put(-1, factory);
        }

        // Bounds span the whole overlay, and the factory comes from the cache, so every burst
        // shares the same bitmap.
        new i4.a_2(context, animationFactories.get(-1), bounds, animationView)
                .p(200)
                .q(speed)
                .l(scaleInterpolator)
                .r(360, 360)
                .t(0, translation)
                .u(0, translation)
                .s(1000)
                .h();
    }

    /**
     * Holds 0.75 for the first three quarters, then returns 1 - t: t = 0.8 gives 0.2 and t = 1.0
     * gives 0.
     */
    private static float interpolateScale(float interpolatedTime) {
        if (interpolatedTime < 0.75) {
            return 0.75f;
        } else {
            return 1 - interpolatedTime;
        }
    }

    /**
     * Whichever tile loads last triggers the animation. Its own flag stays false, so after the
     * trigger all four flags are false again. The three sibling callbacks follow the same pattern.
     */
    private void onTopLeftLoaded() {
        if (topRightLoaded && bottomLeftLoaded && bottomRightLoaded) {
            topRightLoaded = false;
            bottomLeftLoaded = false;
            bottomRightLoaded = false;

            animateTilesIn();
        } else {
            topLeftLoaded = true;
        }
    }

    private void onTopRightLoaded() {
        if (topLeftLoaded && bottomLeftLoaded && bottomRightLoaded) {
            topLeftLoaded = false;
            bottomLeftLoaded = false;
            bottomRightLoaded = false;

            animateTilesIn();
        } else {
            topRightLoaded = true;
        }
    }

    private void onBottomLeftLoaded() {
        if (topLeftLoaded && topRightLoaded && bottomRightLoaded) {
            topLeftLoaded = false;
            topRightLoaded = false;
            bottomRightLoaded = false;

            animateTilesIn();
        } else {
            bottomLeftLoaded = true;
        }
    }

    private void onBottomRightLoaded() {
        if (topLeftLoaded && topRightLoaded && bottomLeftLoaded) {
            topLeftLoaded = false;
            topRightLoaded = false;
            bottomLeftLoaded = false;

            animateTilesIn();
        } else {
            bottomRightLoaded = true;
        }
    }

    /**
     * Resets the load flags first so callbacks for the previous level do not count toward the new
     * one.
     */
    public void bind(JigsawLevel level) {
        this.level = level;

        topLeftLoaded = false;
        topRightLoaded = false;
        bottomLeftLoaded = false;
        bottomRightLoaded = false;

        topLeftLevel.setLevel(level.getTopLeftLevel());
        topRightLevel.setLevel(level.getTopRightLevel());

        boolean isTopLeftFinished = ProgressRepository.getInstance().isLevelFinished(level.getTopLeftLevel());
        boolean isTopRightFinished = ProgressRepository.getInstance().isLevelFinished(level.getTopRightLevel());
        boolean isBottomLeftFinished;
        boolean isBottomRightFinished;

        // A missing bottom-left level hides the whole bottom row. Both bottom flags are marked
        // loaded and finished, so the two top tiles alone can complete the grid and trigger the
        // animation.
        if (level.getBottomLeftLevel() == null) {
            hasBottomLevels = false;

            bottomLeftLevel.setLevel(null);
            bottomRightLevel.setLevel(null);

            bottomLeftLevel.setVisibility(View.GONE);
            bottomRightLevel.setVisibility(View.GONE);

            bottomLeftLoaded = true;
            bottomRightLoaded = true;

            isBottomLeftFinished = true;
            isBottomRightFinished = true;
        } else {
            hasBottomLevels = true;

            bottomLeftLevel.setVisibility(View.VISIBLE);
            bottomRightLevel.setVisibility(View.VISIBLE);

            bottomLeftLevel.setLevel(level.getBottomLeftLevel());
            bottomRightLevel.setLevel(level.getBottomRightLevel());

            isBottomLeftFinished = ProgressRepository.getInstance().isLevelFinished(level.getBottomLeftLevel());
            isBottomRightFinished = ProgressRepository.getInstance().isLevelFinished(level.getBottomRightLevel());
        }

        // The id of the last finished image. It is compared against each tile's file name to tell
        // a just-completed grid from one completed earlier.
        String lastFinishedImageId = AppPrefs.getLastFinishedImageId();

        // Reset here too, so a recycled holder that was mid-animation or already closed up shows
        // its tiles at their laid-out positions.
        topLeftLevel.setTranslationX(0);
        topRightLevel.setTranslationX(0);
        bottomLeftLevel.setTranslationX(0);
        bottomRightLevel.setTranslationX(0);
        topLeftLevel.setTranslationY(0);
        topRightLevel.setTranslationY(0);
        bottomLeftLevel.setTranslationY(0);
        bottomRightLevel.setTranslationY(0);

        // Dividers stay visible and the animation is queued only when every tile is finished and
        // one matches the last finished image id. All finished with no match hides the dividers.
        if (isTopLeftFinished && isTopRightFinished && isBottomLeftFinished &&
                isBottomRightFinished) {
            if (level.getTopLeftLevel().getFileName().equals(lastFinishedImageId) ||
                    level.getTopRightLevel().getFileName().equals(lastFinishedImageId) ||
                    (level.getBottomLeftLevel() != null && level.getBottomLeftLevel().getFileName().equals(lastFinishedImageId)) ||
                    (level.getBottomRightLevel() != null && level.getBottomRightLevel().getFileName().equals(lastFinishedImageId))) {
                border.setScaleX(1);
                verticalDivider.setVisibility(View.VISIBLE);
                horizontalDivider.setVisibility(View.VISIBLE);

                // Clearing the stored id means the next bind of this or any other grid will not
                // replay the animation.
                AppPrefs.setLastFinishedImageId(null);

                pendingAnimation = true;
            } else {
                border.setScaleX(1);
                verticalDivider.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);

                pendingAnimation = false;
            }
        } else {
            verticalDivider.setVisibility(View.VISIBLE);
            horizontalDivider.setVisibility(View.VISIBLE);
            border.setScaleX(1);

            pendingAnimation = false;
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Skipped until bind has run at least once.
        if (level != null) {
            bind(level);
        }
    }

    /**
     * Greenrobot EventBus rejects registering the same subscriber twice, so calls must alternate
     * with unregisterEventBus. onEvent receives RefreshEvent only while the holder is registered.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
