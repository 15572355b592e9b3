package coloring;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a level's coloured image into the areas the player fills, on the caller's thread.
 * <p>
 * An area is a 4-connected part of one colour. Pixels that are transparent or near black in the
 * coloured image are the lines of the drawing and belong to no area (the lines are what keeps two
 * neighbouring parts of the same colour apart). Parts too thin to hold a label, such as the blended
 * pixels along the lines, join the nearest area they touch.
 * <p>
 * Results: the areas with their pixel runs and label points, the area id of every pixel (0 for no
 * area), the working pixels (0 = unpainted for every area pixel, the image's own colour elsewhere)
 * and the texture's pixels, or null without a texture.
 */
public class ColoringData {

    public interface ProgressListener {

        void onProgress(double progress);
    }

    /** Chamfer 3-4 distance: 3 for a step along a row or column, 4 for a diagonal step. */
    private static final int STEP = 3;
    private static final int DIAGONAL = 4;
    /** A part of one colour is an area only if some pixel of it lies two steps from its edge. */
    private static final int MIN_LABEL_DISTANCE = 2 * STEP;
    /** Opaque pixels whose red + green + blue is below this are lines. */
    private static final int LINE_BRIGHTNESS = 120;
    /** Working value of transparent pixels outside the areas: nonzero, so never taken for unpainted. */
    private static final int CLEAR = 0x00FFFFFF;

    private final List<ColorArea> areas = new ArrayList<>();
    private final short[] colorIdMap;
    private final int[] pixelColors;
    private final int[] originalPixels;
    private final ProgressListener listener;
    private double reported = -1;

    public ColoringData(Bitmap colorBitmap, Bitmap textureBitmap, ProgressListener listener) {
        this.listener = listener;
        int width = colorBitmap.getWidth();
        int height = colorBitmap.getHeight();
        int n = width * height;

        int[] pixels = new int[n];
        colorBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        progress(0);

        // 1. Parts of one colour, numbered from 1 in scan order, by a breadth-first flood fill.
        int[] part = new int[n];
        // The fill's queue; later the distance of every pixel to the edge of its part.
        int[] work = new int[n];
        int parts = 0;
        int[] partColor = new int[64];
        int[] centerX = new int[64];
        int[] centerY = new int[64];
        for (int start = 0; start < n; start++) {
            if (start % width == 0) {
                progress(0.5 * start / n);
            }
            int color = key(pixels[start]);
            if (part[start] != 0 || color == 0) {
                continue;
            }
            parts++;
            if (parts == partColor.length) {
                partColor = Arrays.copyOf(partColor, parts * 2);
                centerX = Arrays.copyOf(centerX, parts * 2);
                centerY = Arrays.copyOf(centerY, parts * 2);
            }
            partColor[parts] = color;
            part[start] = parts;
            work[0] = start;
            int head = 0;
            int tail = 1;
            long sumX = 0;
            long sumY = 0;
            while (head < tail) {
                int i = work[head++];
                int x = i % width;
                sumX += x;
                sumY += i / width;
                if (x > 0 && part[i - 1] == 0 && key(pixels[i - 1]) == color) {
                    part[i - 1] = parts;
                    work[tail++] = i - 1;
                }
                if (x < width - 1 && part[i + 1] == 0 && key(pixels[i + 1]) == color) {
                    part[i + 1] = parts;
                    work[tail++] = i + 1;
                }
                if (i >= width && part[i - width] == 0 && key(pixels[i - width]) == color) {
                    part[i - width] = parts;
                    work[tail++] = i - width;
                }
                if (i + width < n && part[i + width] == 0 && key(pixels[i + width]) == color) {
                    part[i + width] = parts;
                    work[tail++] = i + width;
                }
            }
            centerX[parts] = (int) (sumX / tail);
            centerY[parts] = (int) (sumY / tail);
        }

        // 2. Distance of every pixel to the nearest pixel outside its part (or outside the image),
        // in two chamfer passes.
        for (int y = 0; y < height; y++) {
            progress(0.5 + 0.15 * y / height);
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int p = part[i];
                if (p == 0) {
                    work[i] = 0;
                    continue;
                }
                int d = near(part, work, p, x > 0, i - 1) + STEP;
                d = Math.min(d, near(part, work, p, y > 0, i - width) + STEP);
                d = Math.min(d, near(part, work, p, x > 0 && y > 0, i - width - 1) + DIAGONAL);
                d = Math.min(d, near(part, work, p, x < width - 1 && y > 0, i - width + 1) + DIAGONAL);
                work[i] = d;
            }
        }
        for (int y = height - 1; y >= 0; y--) {
            progress(0.8 - 0.15 * y / height);
            for (int x = width - 1; x >= 0; x--) {
                int i = y * width + x;
                int p = part[i];
                if (p == 0) {
                    continue;
                }
                int d = work[i];
                d = Math.min(d, near(part, work, p, x < width - 1, i + 1) + STEP);
                d = Math.min(d, near(part, work, p, y < height - 1, i + width) + STEP);
                d = Math.min(d, near(part, work, p, x < width - 1 && y < height - 1, i + width + 1) + DIAGONAL);
                d = Math.min(d, near(part, work, p, x > 0 && y < height - 1, i + width - 1) + DIAGONAL);
                work[i] = d;
            }
        }

        // 3. The label point of each part: its pixel farthest from the edge, the one nearest the
        // part's centre among equals.
        int[] best = new int[parts + 1];
        int[] bestAt = new int[parts + 1];
        for (int i = 0; i < n; i++) {
            int p = part[i];
            if (p == 0 || work[i] < best[p]) {
                continue;
            }
            if (work[i] == best[p] && offset(i, width, centerX[p], centerY[p]) >= offset(bestAt[p], width, centerX[p], centerY[p])) {
                continue;
            }
            best[p] = work[i];
            bestAt[p] = i;
        }

        // 4. Parts that hold a label become areas, with ids from 1.
        short[] areaOfPart = new short[parts + 1];
        for (int p = 1; p <= parts && areas.size() < Short.MAX_VALUE; p++) {
            if (best[p] < MIN_LABEL_DISTANCE) {
                continue;
            }
            ColorArea area = new ColorArea((short) (areas.size() + 1), partColor[p]);
            area.setLabel(bestAt[p] % width, bestAt[p] / width, 2f * best[p] / STEP - 1);
            areas.add(area);
            areaOfPart[p] = area.getAreaId();
        }
        progress(0.85);

        // 5. The area id of every pixel. The other coloured pixels join the nearest area reached
        // through them, breadth-first from all areas at once.
        colorIdMap = new short[n];
        int tail = 0;
        for (int i = 0; i < n; i++) {
            colorIdMap[i] = areaOfPart[part[i]];
            if (colorIdMap[i] != 0) {
                work[tail++] = i;
            }
        }
        for (int head = 0; head < tail; head++) {
            int i = work[head];
            int x = i % width;
            short id = colorIdMap[i];
            if (x > 0) {
                tail = join(part, work, tail, i - 1, id);
            }
            if (x < width - 1) {
                tail = join(part, work, tail, i + 1, id);
            }
            if (i >= width) {
                tail = join(part, work, tail, i - width, id);
            }
            if (i + width < n) {
                tail = join(part, work, tail, i + width, id);
            }
        }
        progress(0.9);

        // 6. Each area's horizontal runs, and the working pixels.
        for (int y = 0; y < height; y++) {
            int end = (y + 1) * width;
            for (int i = y * width; i < end; i++) {
                short id = colorIdMap[i];
                int from = i;
                while (i + 1 < end && colorIdMap[i + 1] == id) {
                    i++;
                }
                if (id != 0) {
                    areas.get(id - 1).getPoints().add(new Point(from, i));
                }
            }
        }
        for (int i = 0; i < n; i++) {
            if (colorIdMap[i] != 0) {
                pixels[i] = 0;
            } else {
                pixels[i] = (pixels[i] >>> 24) >= 0x80 ? pixels[i] | 0xFF000000 : CLEAR;
            }
        }
        pixelColors = pixels;

        if (textureBitmap != null) {
            originalPixels = new int[n];
            textureBitmap.getPixels(originalPixels, 0, width, 0, 0, width, height);
        } else {
            originalPixels = null;
        }
        progress(1);
    }

    /**
     * The colour an area pixel is grouped by (made opaque), or 0 for a line pixel.
     */
    private static int key(int color) {
        if ((color >>> 24) < 0x80) {
            return 0;
        }
        int brightness = ((color >> 16) & 0xFF) + ((color >> 8) & 0xFF) + (color & 0xFF);
        return brightness < LINE_BRIGHTNESS ? 0 : color | 0xFF000000;
    }

    /**
     * The distance at neighbour j if it lies in the image and in part p, else 0.
     */
    private static int near(int[] part, int[] distance, int p, boolean inImage, int j) {
        return inImage && part[j] == p ? distance[j] : 0;
    }

    private static long offset(int i, int width, int x, int y) {
        long dx = i % width - x;
        long dy = i / width - y;
        return dx * dx + dy * dy;
    }

    /**
     * Gives pixel j area id when it is a coloured pixel of no area yet, and queues it.
     */
    private int join(int[] part, int[] queue, int tail, int j, short id) {
        if (colorIdMap[j] == 0 && part[j] != 0) {
            colorIdMap[j] = id;
            queue[tail++] = j;
        }
        return tail;
    }

    private void progress(double progress) {
        if (progress - reported >= 0.01 || progress >= 1) {
            reported = progress;
            listener.onProgress(progress);
        }
    }

    public List<ColorArea> getAreas() {
        return areas;
    }

    /**
     * The area id of every pixel (y * width + x), 0 for pixels of no area.
     */
    public short[] getColorIdMap() {
        return colorIdMap;
    }

    /**
     * The working pixels, this instance's own: 0 for every unpainted area pixel.
     */
    public int[] getPixelColors() {
        return pixelColors;
    }

    /**
     * The texture's pixels, painted instead of the area colour, or null.
     */
    public int[] getOriginalPixels() {
        return originalPixels;
    }
}
