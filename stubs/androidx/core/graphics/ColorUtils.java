/* Stand-in for androidx.core.graphics.ColorUtils (androidx core, AAR-only library): the relative
 * luminance that the palette uses to pick dark or white text. */
package androidx.core.graphics;

public final class ColorUtils {

    /**
     * Relative luminance of an sRGB colour, 0 for black to 1 for white (alpha ignored).
     */
    public static double calculateLuminance(int color) {
        return 0.2126 * linear((color >> 16) & 0xFF) + 0.7152 * linear((color >> 8) & 0xFF) + 0.0722 * linear(color & 0xFF);
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
