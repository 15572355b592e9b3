/* Stand-in for transform.RoundedCornersBuilder (also roundedcorners.RoundedCornersBuilder and
 * gc.b_2 in the code), the project's name for a renamed rounded-image library's transformation
 * builder (no served artifact): builds a Picasso Transformation that rounds the corners (in px; per
 * corner 0 top left, 1 top right, 2 bottom right, 3 bottom left) or cuts an oval, with an optional
 * border. */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

/**
 * Setters record corner radii, an oval flag and a border width; build() copies them, so later
 * setter calls leave built transformations unchanged. The transformation paints the source clipped
 * to an oval or rounded rectangle, strokes a black border along that path when the width is
 * positive, and encodes the copied values in its key.
 */
public class RoundedCornersBuilder {
    private final float[] radii = new float[4];
    private float borderWidth;
    private boolean oval;

    public RoundedCornersBuilder borderWidth(float width) {
        borderWidth = width;
        return this;
    }

    public RoundedCornersBuilder cornerRadius(float radius) {
        Arrays.fill(radii, radius);
        return this;
    }

    public RoundedCornersBuilder cornerRadiusAt(int corner, float radius) {
        radii[corner] = radius;
        return this;
    }

    public RoundedCornersBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        final float[] r = radii.clone();
        final float border = borderWidth;
        final boolean isOval = oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                Path path = new Path();
                if (isOval) {
                    path.addOval(rect, Path.Direction.CW);
                } else {
                    path.addRoundRect(rect, new float[]{r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]},
                            Path.Direction.CW);
                }
                canvas.drawPath(path, paint);
                if (border > 0) {
                    Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(border);
                    stroke.setColor(Color.BLACK);
                    canvas.drawPath(path, stroke);
                }
                return out;
            }

            @Override
            public String key() {
                return "r:" + Arrays.toString(r) + "b:" + border + "o:" + isOval;
            }
        };
    }
}
