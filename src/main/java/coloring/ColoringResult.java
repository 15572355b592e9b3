package coloring;

import android.graphics.Bitmap;

import java.util.List;

/**
 * What the replay of a finished picture needs: the bitmap to draw into, the outline drawn over it,
 * the areas with their per-pixel id map, a pixel array of its own and the texture pixels or null.
 */
public class ColoringResult {

    private final Bitmap fillBitmap;
    private final Bitmap baseBitmap;
    private final List<ColorArea> regions;
    private final short[] regionIds;
    private final int[] pixels;
    private final int[] originalPixels;

    public ColoringResult(Bitmap fillBitmap, Bitmap baseBitmap, List<ColorArea> regions, short[] regionIds, int[] pixels, int[] originalPixels) {
        this.fillBitmap = fillBitmap;
        this.baseBitmap = baseBitmap;
        this.regions = regions;
        this.regionIds = regionIds;
        // A copy, as the replay overwrites it while the game still holds the original.
        this.pixels = pixels.clone();
        this.originalPixels = originalPixels;
    }

    public Bitmap getFillBitmap() {
        return fillBitmap;
    }

    public Bitmap getBaseBitmap() {
        return baseBitmap;
    }

    public List<ColorArea> getRegions() {
        return regions;
    }

    public short[] getRegionIds() {
        return regionIds;
    }

    public int[] getPixels() {
        return pixels;
    }

    public int[] getOriginalPixels() {
        return originalPixels;
    }
}
