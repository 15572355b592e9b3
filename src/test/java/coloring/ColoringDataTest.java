package coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** How a coloured image is cut into the areas the player fills. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringDataTest {

    private static final int RED = Color.rgb(220, 40, 60);
    private static final int BLUE = Color.rgb(70, 150, 220);
    private static final int BLEND = Color.rgb(145, 95, 140);
    private static final int LINE = Color.rgb(20, 20, 20);
    private static final int W = 30;

    /**
     * 30x20: a red left part split by a black line at x = 7; a blue right part from x = 16 split by
     * a transparent line at y = 8 (from x = 15); between them a one-pixel column of a blended
     * colour at x = 15, too thin for a label.
     */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(W, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < W; x++) {
                int colour = x < 15 ? RED : x == 15 ? BLEND : BLUE;
                if (x == 7) colour = LINE;
                if (x >= 15 && y == 8) colour = Color.TRANSPARENT;
                bitmap.setPixel(x, y, colour);
            }
        }
        return bitmap;
    }

    @Test
    public void linesSplitAreasAndEachLabelLiesInsideItsArea() {
        List<Double> progress = new ArrayList<>();
        ColoringData data = new ColoringData(picture(), null, progress::add);
        List<ColorArea> areas = data.getAreas();
        short[] ids = data.getColorIdMap();

        assertEquals(4, areas.size());
        int red = 0;
        for (int i = 0; i < areas.size(); i++) {
            ColorArea area = areas.get(i);
            assertEquals(i + 1, area.getAreaId());
            red += area.getColorId() == RED ? 1 : 0;
            assertTrue(area.getColorId() == RED || area.getColorId() == BLUE);
            assertEquals(area.getAreaId(), ids[area.getY() * W + area.getX()]);
            assertTrue(area.getSize() > 0);
            for (Point run : area.getPoints()) {
                for (int p = run.x; p <= run.y; p++) assertEquals(area.getAreaId(), ids[p]);
            }
        }
        assertEquals(2, red);
        // a black line and a transparent line each part one colour into two areas and belong to none
        assertNotEquals(ids[3 * W + 3], ids[3 * W + 11]);
        assertNotEquals(ids[3 * W + 20], ids[15 * W + 20]);
        assertEquals(0, ids[3 * W + 7]);
        assertEquals(0, ids[8 * W + 20]);
        // the thin blended column is no area of its own but joins a neighbour
        assertNotEquals(0, ids[3 * W + 15]);

        // area pixels start unpainted, lines keep their colour
        int[] pixels = data.getPixelColors();
        assertEquals(0, pixels[3 * W + 3]);
        assertEquals(0, pixels[3 * W + 15]);
        assertEquals(LINE, pixels[3 * W + 7]);
        assertNull(data.getOriginalPixels());
        assertEquals(1.0, progress.get(progress.size() - 1), 0);
    }
}
