/* Stand-in for com.airbnb.lottie.LottieAnimationView (AAR-only library): a plain ImageView that
 * plays nothing, so the animation resource it is given goes unused. */
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(int rawRes) {
    }
}
