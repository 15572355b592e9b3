package coloring;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * One area of a level: a connected part of the picture painted in one colour.
 */
public class ColorArea {

    private final short areaId;
    private final int colorId;
    private final List<Point> points = new ArrayList<>();
    private int x;
    private int y;
    private float size;

    ColorArea(short areaId, int colorId) {
        this.areaId = areaId;
        this.colorId = colorId;
    }

    /**
     * The id this area has in the per-pixel area map, from 1; 0 there marks pixels of no area.
     */
    public short getAreaId() {
        return areaId;
    }

    /**
     * The opaque ARGB colour of the area.
     */
    public int getColorId() {
        return colorId;
    }

    /**
     * The area's pixels as horizontal runs of flat pixel indices (y * width + x): Point.x is the
     * first index of a run and Point.y its last, inclusive.
     */
    public List<Point> getPoints() {
        return points;
    }

    /**
     * The label point, the pixel of the area farthest from its edge.
     */
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * The label size in bitmap pixels: the diameter of the largest circle around the label point
     * that stays inside the area.
     */
    public float getSize() {
        return size;
    }

    void setLabel(int x, int y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
