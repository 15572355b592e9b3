/* Stand-in for transform.CornerCropTransform, the project's name for a renamed Picasso
 * transformation library's rounded-corners transformation (no served artifact): rounds the two
 * corners of one side with the given radius, inside the given margin. */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Draws the source through a clamped bitmap shader into a new ARGB bitmap of the same size, shaped
 * as a rectangle inset by the margin on every edge, with only the two corners on the chosen side
 * rounded.
 */
public class CornerCropTransform implements Transformation {
    private final int radius;
    private final int margin;
    private final Side side;

    public enum Side {
        LEFT,
        RIGHT
    }

    public CornerCropTransform(int radius, int margin, Side side) {
        this.radius = radius;
        this.margin = margin;
        this.side = side;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        float[] radii = side == Side.LEFT
                ? new float[]{r, r, 0, 0, 0, 0, r, r}
                : new float[]{0, 0, r, r, r, r, 0, 0};
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, w - margin, h - margin), radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }

    @Override
    public String key() {
        return "CornerCropTransform(radius=" + radius + ", margin=" + margin + ", side=" + side + ")";
    }
}
