package coloring;

/**
 * A mutable pair of floats: a size, a position or an offset on screen.
 */
public class FloatPoint {

    public float x;
    public float y;

    public FloatPoint() {
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
