/*
 * Shows a one-screen hint about switching control mode. It places a copy of the control button and
 * a bobbing arrow at the screen coordinates it is given, then closes on a tap on the root. The
 * button image follows the control type stored in preferences, and the arrow animation repeats
 * indefinitely.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;

import app.media.AppPrefs;

import animation.ViewAnimation;

public class DialogControlModeTutorial extends AppCompatDialog {

    @BindView
    ImageView arrow;
    @BindView
    ImageView btn;

    /**
     * coords holds the button's left and top offsets in pixels; only the first two entries are
     * read, so the array needs at least two.
     */
    public DialogControlModeTutorial(Context context, int[] coords) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_control_mode_tutorial);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) arrow.getLayoutParams();
            params.leftMargin = coords[0];
            // The arrow sits one 60dp step above the button. For example, with 60dp at 180 px and
            // the button top at 500, the arrow top margin becomes 320.
            params.topMargin = coords[1] - App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_60_dp);
            arrow.setLayoutParams(params);
        }
        {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btn.getLayoutParams();
            params.leftMargin = coords[0];
            params.topMargin = coords[1];
            btn.setLayoutParams(params);
            // The icon is chosen from the stored control type, so the hint matches the mode the
            // user currently has.
            btn.setImageResource(AppPrefs.isGoogleMapsControlType() ? R.drawable.vector_smart_object_copy_8 : R.drawable.vector_smart_object_copy_7);
        }

        // Over 2000 ms the arrow moves from 0 to minus half of 60dp (0 to -90 px when 60dp is 180
        // px), then reverses, repeating indefinitely. It is made visible only when the animation
        // starts.
        ViewAnimation
                .animate(arrow)
                .duration(2000)
                .translationY(
                        0,
                        -App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_60_dp) * .5f)
                .onStart(this::showArrow)
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.REVERSE)
                .start();
    }

    /**
     * Runs as the animation's start callback, so the arrow appears once it is already moving.
     */
    private void showArrow() {
        arrow.setVisibility(View.VISIBLE);
    }

    @OnClick
    void onRootClick() {
        dismiss();
    }
}
