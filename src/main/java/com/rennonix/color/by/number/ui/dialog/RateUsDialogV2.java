/*
 * Star-rating dialog that reacts to the chosen score and passes the outcome to a RateUsListener.
 * Tapping a star fills every star up to it, logs the rating and reveals the yes button. Five stars
 * mark the rating done, lock the stars and send yes to onFiveStars, while a lower score sends yes
 * to onLowRating and can still be changed. The listener is cleared on detach, so callbacks go out
 * only while the dialog is attached.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.media.Analytics;
import app.media.AppPrefs;

public class RateUsDialogV2 extends AppCompatDialog {
    /**
     * Exactly one method is called per dismissal path: close, yes after five stars, or yes after a
     * lower rating.
     */
    public interface RateUsListener {
        void onFiveStars();

        void onLowRating();

        void onClose();
    }

    /**
     * Nulled in onDetachedFromWindow, which is why each use checks for null.
     */
    private RateUsListener listener;

    @BindView
    ViewGroup rateUsRoot;

    @BindView
    ImageView background;

    @BindView
    TextView title;

    @BindView
    TextView bottomText;

    @BindViews
    List<ImageView> stars;

    @BindView
    TextView yesBtn;

    public RateUsDialogV2(Context context, RateUsListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_rate_us_v2);
        // Not cancelable, so back press cannot bypass the onClose callback.
        setCancelable(false);

        ButterKnife.bind(this);

        this.listener = listener;

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Fetching both drawables warms Picasso's cache so swapping stars on tap shows without a
        // load delay.
        Picasso.get().load(R.drawable.star_v_2_full).fetch();
        Picasso.get().load(R.drawable.star_v_2_empty).fetch();

        for (int i = 0; i < stars.size(); ++i) {
            ImageView starView = stars.get(i);
            // Tags run 1 to the star count in list order; onStarClick reads them as the rating.
            starView.setTag(i + 1);
            Picasso.get().load(R.drawable.star_v_2_empty).into(starView);
        }

    }

    @OnClick
    void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        this.listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick
    void onStarClick(View v) {
        // The clicked view's tag is the rating; it must be an Integer set in the constructor, or
        // the cast fails.
        int i = (int) v.getTag();
        for (ImageView star : stars) {
            int tag = (int) star.getTag();
            // Example: tapping the third star (tag 3) fills stars tagged 1 to 3 and empties the
            // rest.
            Picasso.get().load(tag <= i ? R.drawable.star_v_2_full : R.drawable.star_v_2_empty).into(star);
        }
        applyRating(i);
    }

    private void applyRating(int value) {
        // Logged on every tap, so changing a low rating logs each value chosen.
        Analytics.logEventWithValue(Analytics.Event.RatingGiven, value);

        // Animates the next layout changes, such as the yes button appearing.
        TransitionManager.beginDelayedTransition(rateUsRoot);
        yesBtn.setVisibility(View.VISIBLE);

        yesBtn.setText(App.getInstance().getString(R.string.stars_pattern, value));

        // Only a full score takes this branch; any other value keeps the stars clickable.
        if (value == 5) {
            background.setImageResource(R.drawable.rate_bg_v2_5_stars);

            title.setText(R.string.rate_us_title_v_2_1);
            bottomText.setText(R.string.rate_us_subtitle_v_2_1);

            AppPrefs.setRatingDone();
            Analytics.logEvent(Analytics.Event.RateUs5StarsGiven);
            for (ImageView starView : stars) {
                // Removing the listeners locks a five-star rating so it cannot be lowered.
                starView.setOnClickListener(null);
            }
            // Each applyRating call replaces the yes button's listener, so the latest rating
            // decides the outcome.
            yesBtn.setOnClickListener(this::onRateNowClick);
        } else {
            yesBtn.setOnClickListener(this::onFeedbackClick);
        }
    }

    /**
     * Calls the listener before dismissing, because dismissal detaches the dialog and clears it.
     */
    private void onRateNowClick(View view) {
        if (listener != null) {
            listener.onFiveStars();
        }
        dismiss();
    }

    /**
     * Same order as onRateNowClick, reporting a rating below five.
     */
    private void onFeedbackClick(View view) {
        if (listener != null) {
            listener.onLowRating();
        }
        dismiss();
    }

}
