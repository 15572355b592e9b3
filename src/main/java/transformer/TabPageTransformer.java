package transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The My colorings tab pages: the page moving out fades and shrinks a little, the page coming in
 * grows back to full size.
 */
public class TabPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            return;
        }
        float visible = 1f - Math.abs(position);
        float scale = MIN_SCALE + (1f - MIN_SCALE) * visible;
        page.setAlpha(visible);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
