/* Stand-in for transform.BackgroundTransformation, the project's name for a renamed Picasso
 * transformation library's blur transformation (no served artifact): scales the image down by the
 * sampling factor and blurs it with a box blur of the given radius. */
package transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BackgroundTransformation implements Transformation {
    private final int radius;
    private final int sampling;

    public BackgroundTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = blur(pixels, w, h, 1, w);
        pixels = blur(pass, h, w, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /* One box blur pass along lines of the given length; step goes along a line, stride to the next. */
    private int[] blur(int[] in, int length, int lines, int step, int stride) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public String key() {
        return "BackgroundTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
