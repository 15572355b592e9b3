package coloring;

/**
 * Fitting a picture into a frame.
 */
public class ScaleUtils {

    /**
     * The largest scale at which content still fits inside bounds. Example: content 1000x500 and
     * bounds 900x900 give 0.9.
     */
    public static float fitScale(FloatPoint content, FloatPoint bounds) {
        return Math.min(bounds.x / content.x, bounds.y / content.y);
    }

    /**
     * Writes into out the offset that centres content inside container. Example: content 900x900
     * and container 1000x1600 give (50, 350).
     */
    public static void computeOffset(FloatPoint content, FloatPoint container, FloatPoint out) {
        out.x = (container.x - content.x) / 2f;
        out.y = (container.y - content.y) / 2f;
    }
}
