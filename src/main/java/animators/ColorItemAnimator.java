package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The palette's item animator: finished colours slide out as in DefaultItemAnimator, while a
 * colour whose selection or progress changes is redrawn in place instead of cross-faded.
 */
public class ColorItemAnimator extends DefaultItemAnimator {

    public ColorItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
