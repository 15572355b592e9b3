package styles;

import com.color.swipe.jalsario.R;

/**
 * Attribute arrays for obtainStyledAttributes, read by index. They point at the styleables in
 * res/values/attrs.xml, whose declaration order fixes the indices.
 */
public final class Styleables {
    /** Index 0: previewType. */
    public static final int[] PreviewView = R.styleable.PreviewView;
    /** Index 2: strokeColor, index 3: strokeWidth (dp). */
    public static final int[] StrokedTextView = R.styleable.StrokedTextView;

    private Styleables() {
    }
}
