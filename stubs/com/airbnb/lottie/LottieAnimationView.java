/* Stand-in for com.airbnb.lottie.LottieAnimationView (AAR-only library): a plain ImageView that
 * keeps the animation resource it is given. */
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private int animationResId;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(int rawRes) {
        animationResId = rawRes;
    }
}
